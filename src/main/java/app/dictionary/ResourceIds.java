/*
 * Holds one fixed integer resource id, vpi__tab, inside the nested TabIds class.
 */
package app.dictionary;

public final class ResourceIds {
    public static final class TabIds {
        public static final int vpi__tab = 2130903062;
    }
}
