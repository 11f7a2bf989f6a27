/*
 * Integer view identifiers for the action bar's parts and for the screen, held as constants. Two
 * are assigned where they are declared and the rest in the static initializer, so every field is
 * set once the class loads.
 */
package app.dictionary;

public final class ActionBarIds {
    public static final int actionbar_actions;
    public static final int actionbar_home = 2131230726;
    public static final int actionbar_home_bg;
    public static final int actionbar_home_btn;
    public static final int actionbar_home_is_back;
    public static final int actionbar_home_logo;
    public static final int actionbar_item;
    public static final int actionbar_progress;
    public static final int actionbar_title;
    public static final int screen = 2131230725;

    static {
        // Each blank final field must be assigned exactly once in this block, or the class does
        // not compile.
        actionbar_home_logo = 2131230727;
        actionbar_home_bg = 2131230728;
        actionbar_home_btn = 2131230729;
        actionbar_home_is_back = 2131230730;
        actionbar_actions = 2131230731;
        actionbar_progress = 2131230732;
        actionbar_title = 2131230733;
        actionbar_item = 2131230734;
    }
}
