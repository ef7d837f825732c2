/*
 * Declares an empty callback interface with no methods at all.
 */
package app.callback;

public interface Bounceable {
}
