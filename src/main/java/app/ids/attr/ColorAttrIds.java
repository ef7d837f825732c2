/*
 * Holds a fixed public array of three integer attribute identifiers.
 */
package app.ids.attr;

public final class ColorAttrIds {

  public static final int[] ids = new int[] {
    2130903482,
    2130903582,
    2130903835
  };
}
