/*
 * Declares an empty base class with no fields or methods.
 */
package app.scan.marker;

public class BaseMarker {
}
