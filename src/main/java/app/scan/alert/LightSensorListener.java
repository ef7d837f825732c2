/*
 * Filters ambient light sensor readings for a registered callback. Events are ignored while
 * disabled, within 200 ms of the last accepted event, or when no callback is set. A reading of 45
 * or less, or 100 or more, counts as out of range. In that case the callback must be a
 * LightAlertHandler, and its target is required to be non-null.
 */
package app.scan.alert;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.scan.LightAlertHandler;

import java.util.Objects;

public class LightSensorListener implements SensorEventListener {

    public interface Listener {

    }

    public SensorManager sensorManager;
    public Sensor lightSensor;
    public Listener callback;
    public boolean enabled;
    /**
     * Starts at zero, so the first event always passes the 200 ms check.
     */
    public long lastEventTime;

    public LightSensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        enabled = true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (!enabled) {
            return;
        }
        long now = System.currentTimeMillis();
        // For example, with accepted events at 1000 ms, one at 1150 ms is dropped (150 < 200) and
        // one at 1200 ms is accepted.
        if (now - lastEventTime < 200) {
            return;
        }
        lastEventTime = now;
        if (callback == null) {
            return;
        }
        // The first value of a light sensor event is the illuminance.
        float ambientLight = sensorEvent.values[0];
        if (ambientLight <= 45.0f || ambientLight >= 100.0F) {
            Objects.requireNonNull(((LightAlertHandler) callback).target);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }
}
