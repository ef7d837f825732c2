/*
 * Stand-in for OpenCV's CvType: the type codes that the app and the stand-in use
 * (depth in the low three bits, channels - 1 above them).
 */
package org.opencv.core;

public final class CvType {
    public static final int CV_32SC2 = 4 + (1 << 3);
    public static final int CV_32FC2 = 5 + (1 << 3);
    public static final int CV_8UC4 = 3 << 3;
}
