/*
 * Receives the OpenCV load status, logs it, and finishes the activity it was built with when the
 * status is not zero.
 */
package cv.loader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Told how loading OpenCV went: 0 when it loaded; otherwise the activity can't decode and closes.
 */
public class LoadCallback {
    public final Context context;

    public LoadCallback(Context context) {
        this.context = context;
    }

    public void onInitResult(int status) {
        Log.i("OpenCV", "init result " + status);
        // A non-zero status with a context that is not an activity is only logged; nothing is
        // closed.
        if (status != 0 && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
