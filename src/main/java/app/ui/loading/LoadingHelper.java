package app.ui.loading;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a loading dialog with a text until a LoadedRunnable closes it.
 */
public class LoadingHelper {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AlertDialog dialog;

    public LoadingHelper(Context context) {
        this.context = context;
    }

    public void show(String text) {
        dialog = new AlertDialog.Builder(context).setMessage(text).setCancelable(false).show();
    }
}
