/*
 * Fixed arrays of attribute resource ids, one list for theme attributes and one holding a single
 * accent attribute.
 */
package app.ui.click;

public final class ResourceIds {
    public static final int[] THEME_ATTR_IDS = {
            2130903131,
            2130903132,
            2130903133,
            2130903587,
            2130903823,
    };
    public static final int[] ACCENT_ATTR_IDS = {
            2130903157
    };
}
