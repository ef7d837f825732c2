/*
 * Holds a fixed public array of four integer style attribute identifiers.
 */
package app.ids.style;

public final class StyleAttrIds {

  public static final int[] ids = new int[] {
          2130903209,
          2130903210,
          2130903211,
          2130903212
  };
}
