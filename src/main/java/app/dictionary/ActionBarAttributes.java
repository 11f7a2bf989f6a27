/*
 * Holds a one-entry attribute array and the index of its title slot.
 */
package app.dictionary;

public final class ActionBarAttributes {
	public static final int ActionBar_title = 0;
	public static final int[] ActionBar = {2130771968};
}
