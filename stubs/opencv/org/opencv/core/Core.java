/*
 * Stand-in for OpenCV's Core: only the build information that PopupTip logs.
 */
package org.opencv.core;

public class Core {
    public static String getBuildInformation_0() {
        // Returns fixed text; OpenCV returns its native build configuration.
        return "OpenCV stand-in (Java); QR decoding: ZXing " + com.google.zxing.Result.class.getPackage().getName();
    }
}
