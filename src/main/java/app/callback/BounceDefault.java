/*
 * Empty BounceTrigger implementation; its no-argument constructor does nothing.
 */
package app.callback;

public class BounceDefault implements BounceTrigger {
    public BounceDefault(){

    }
}
