package app.scan;

import android.graphics.Bitmap;

/**
 * What a decoder found in a bitmap.
 */
public class ScanResult<T> {
    public final Bitmap bitmap;
    public final T data;

    public ScanResult(Bitmap bitmap, T data) {
        this.bitmap = bitmap;
        this.data = data;
    }
}
