package app.ui.loading;

import android.widget.Toast;

/**
 * Closes the helper's loading dialog and shows the success text.
 */
public class LoadedRunnable implements Runnable {
    public final LoadingHelper helper;
    public final String text;

    public LoadedRunnable(LoadingHelper helper, String text) {
        this.helper = helper;
        this.text = text;
    }

    @Override
    public void run() {
        helper.dialog.dismiss();
        Toast.makeText(helper.context, text, Toast.LENGTH_SHORT).show();
    }
}
