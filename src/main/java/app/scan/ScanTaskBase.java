package app.scan;

import android.graphics.Bitmap;
import android.hardware.Camera;

import app.scan.api.Decoder;

/**
 * Decodes the camera's preview frames (NV21) and reports each frame that holds a result.
 */
public abstract class ScanTaskBase<T> implements Camera.PreviewCallback {
    public Decoder<T> decoder;

    public abstract Decoder<T> createDecoder();

    public abstract void onResult(ScanResult<T> result);

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoder == null) {
            decoder = createDecoder();
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame's first width * height bytes are its luminance: enough for a QR code.
        int[] pixels = new int[size.width * size.height];
        for (int i = 0; i < pixels.length; i++) {
            int luminance = data[i] & 0xff;
            pixels[i] = 0xff000000 | luminance << 16 | luminance << 8 | luminance;
        }
        ScanResult<T> result = decoder.decode(Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888), false);
        if (result != null) {
            onResult(result);
        }
    }
}
