/*
 * Stand-in for OpenCV's StaticHelper: the stand-in is plain Java, so there is no native library
 * to list or load, and loading always succeeds.
 */
package org.opencv.android;

public class StaticHelper {
    public static String getLibraryList() {
        return "";
    }

    public static boolean loadLibrary(String name) {
        return true;
    }
}
