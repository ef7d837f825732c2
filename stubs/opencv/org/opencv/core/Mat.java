/*
 * Stand-in for OpenCV's Mat: OpenCV's Android natives can't be had on this host. A "native"
 * handle here is a key into a table of Mats whose values live in Java: rows, cols, type and
 * data, one int a channel (an image's pixel is one ARGB int).
 */
package org.opencv.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Mat {
    private static final Map<Long, Mat> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public final long nativeObj;
    public int rows;
    public int cols;
    public int type;
    public int[] data = new int[0];

    public Mat() {
        nativeObj = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(nativeObj, this);
    }

    /**
     * Wraps a handle that another Mat holds.
     */
    public Mat(long addr) {
        // Takes a zero handle without complaint; OpenCV's Mat(long) throws
        // UnsupportedOperationException for it.
        nativeObj = addr;
    }

    /**
     * The Mat that holds a handle's values.
     */
    public static Mat of(long handle) {
        return HANDLES.get(handle);
    }

    public int type() {
        return of(nativeObj).type;
    }

    public static int n_rows(long self) {
        return of(self).rows;
    }

    public static int n_cols(long self) {
        return of(self).cols;
    }

    public static int nGetI(long self, int row, int col, int count, int[] vals) {
        Mat mat = of(self);
        int start = (row * mat.cols + col) * ((mat.type >> 3) + 1);
        System.arraycopy(mat.data, start, vals, 0, count);
        return count;
    }

    public static void n_release(long self) {
        HANDLES.remove(self);
    }
}
