/*
 * Layout identifiers for the action bar and for one action bar item, fixed when the class loads.
 */
package app.dictionary;

public final class ActionBarLayouts {
    public static final int actionbar;
    public static final int actionbar_item;

    static {
        actionbar = 2130903040;
        actionbar_item = 2130903041;
    }
}
