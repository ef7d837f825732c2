/*
 * Declares a generic decoder that turns a bitmap into a typed scan result.
 */
package app.scan.api;

import android.graphics.Bitmap;

import app.scan.ScanResult;

public interface Decoder<T> {
    ScanResult<T> decode(Bitmap bitmap, boolean enableResultPoints);

    interface ScanCallback<T> {
    }
}
