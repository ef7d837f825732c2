package app.sign;

import app.ui.click.DismissClickListener;

/**
 * DismissClickListener for dialogs outside the user tab.
 */
public class DismissListener extends DismissClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    public DismissListener() {
        super(null);
    }
}
