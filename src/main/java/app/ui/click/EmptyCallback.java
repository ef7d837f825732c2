/*
 * A shared RefreshCallback instance that declares no members of its own.
 */
package app.ui.click;

import app.callback.RefreshCallback;

public final class EmptyCallback implements RefreshCallback {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
