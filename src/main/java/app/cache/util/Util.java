/*
 * Static helpers for bitmap byte sizes, hex formatting, main-thread checks, list copying and
 * dimension checks.
 */
package app.cache.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Util {

    public static final char[] HEX_CHAR_ARRAY = "0123456789abcdef".toCharArray();
    /**
     * Shared scratch buffer for bytesToHex, touched only while holding its own lock; its 64 chars
     * hold the hex for exactly 32 bytes.
     */
    public static final char[] TEMP_CHARS = new char[64];

    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        // For example, 100 by 50 in RGB_565 gives 100 * 50 * 2 = 10000 bytes.
        return width * height * getBytesPerPixel(config);
    }

    public static String bytesToHex(byte[] bytes) {
        synchronized (TEMP_CHARS) {
            for (int j = 0; j < bytes.length; j++) {
                int v = bytes[j] & 0xFF;
                // Each byte becomes two lowercase hex digits, high nibble first, after masking
                // with 0xFF so negative bytes map to 0 to 255.
                TEMP_CHARS[j * 2] = HEX_CHAR_ARRAY[v >>> 4];
                TEMP_CHARS[j * 2 + 1] = HEX_CHAR_ARRAY[v & 0x0F];
            }
            return new String(TEMP_CHARS);
        }
    }

    private static int getBytesPerPixel(Bitmap.Config config) {
        // A null config is counted as ARGB_8888, and every config not listed below, ARGB_8888
        // included, takes four bytes per pixel.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            default:
                return 4;
        }
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    @TargetApi(19)
    public static int getAllocationByteSize(Bitmap bitmap) {
        // If getAllocationByteCount throws a NullPointerException, the size falls back to the
        // height times the row bytes.
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            // Fall back to the row-based size below.
        }
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static <T> List<T> copyToList(Collection<T> collection) {
        List<T> result = new ArrayList<>(collection.size());
        for (T t : collection) {
            result.add(t);
        }
        return result;
    }

    public static boolean isNotMainThread() {
        return !isOnMainThread();
    }

    public static boolean isOnMainThread() {
        // The caller is on the main thread only when its Looper is the main Looper;
        // assertMainThread throws IllegalArgumentException otherwise.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isValidDimensions(int width, int height) {
        // Integer.MIN_VALUE is accepted as well as positive sizes; zero and other negative values
        // are rejected.
        boolean isWidthValid = width > 0 || width == Integer.MIN_VALUE;
        boolean isHeightValid = height > 0 || height == Integer.MIN_VALUE;
        return isWidthValid && isHeightValid;
    }
}
