/*
 * Stand-in for OpenCV's Utils: copies a bitmap's pixels into a Mat, one ARGB int a pixel.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        Mat target = Mat.of(mat.nativeObj);
        target.rows = bitmap.getHeight();
        target.cols = bitmap.getWidth();
        target.type = CvType.CV_8UC4;
        target.data = new int[target.rows * target.cols];
        // Any bitmap config is read here; OpenCV asserts ARGB_8888 or RGB_565.
        bitmap.getPixels(target.data, 0, target.cols, 0, 0, target.cols, target.rows);
    }
}
