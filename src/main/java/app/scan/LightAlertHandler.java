package app.scan;

import android.app.Activity;

import app.scan.alert.LightSensorListener;

/**
 * The light sensor's callback, for the activity that is scanning.
 */
public class LightAlertHandler implements LightSensorListener.Listener {
    public final Activity target;

    public LightAlertHandler(Activity target) {
        this.target = target;
    }
}
