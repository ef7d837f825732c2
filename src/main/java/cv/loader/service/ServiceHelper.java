/*
 * Builds a service connection that reports status 0 to the load callback as soon as a service
 * connects, and offers a static path that reports failure at once. Both paths end in
 * LoadCallback.onInitResult, so the callback decides whether the activity stays open.
 */
package cv.loader.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import cv.loader.LoadCallback;

/**
 * The connection to the OpenCV engine service, used when the bundled libraries don't load.
 */
public class ServiceHelper {
    public final ServiceConnection serviceConnection;

    public ServiceHelper(String version, Context context, LoadCallback callback) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Any connection counts as success, whatever service it binds; disconnection
                // reports nothing.
                callback.onInitResult(0);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * No engine can be installed from here: loading has failed.
     */
    public static void installService(Context context, LoadCallback callback) {
        // Status 1 is non-zero, so LoadCallback finishes the activity when its context is one.
        callback.onInitResult(1);
    }
}
