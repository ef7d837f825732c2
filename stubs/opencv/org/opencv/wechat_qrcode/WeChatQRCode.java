/*
 * Stand-in for OpenCV's wechat_qrcode module, which isn't served: it hands the image's pixels to
 * ZXing and returns the texts that ZXing decodes.
 */
package org.opencv.wechat_qrcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class WeChatQRCode {
    public final long nativeObj = new Mat().nativeObj;

    public static List<String> detectAndDecode_1(long self, long img) {
        List<String> texts = new ArrayList<>();
        for (Result result : decode(Mat.of(img))) {
            texts.add(result.getText());
        }
        return texts;
    }

    /**
     * Also fills points with one row a code: the handle of a Mat of its corners, as two ints.
     */
    public static List<String> detectAndDecode_0(long self, long img, long points) {
        List<String> texts = new ArrayList<>();
        Mat handles = Mat.of(points);
        Result[] results = decode(Mat.of(img));
        handles.rows = results.length;
        handles.cols = 1;
        handles.type = CvType.CV_32SC2;
        handles.data = new int[results.length * 2];
        for (int i = 0; i < results.length; i++) {
            texts.add(results[i].getText());
            Mat corners = new Mat();
            // ZXing's result points are finder pattern centres plus an alignment point when one is
            // found, so there are three or four of them. OpenCV's detector gives the code's four
            // corners.
            ResultPoint[] resultPoints = results[i].getResultPoints();
            corners.rows = resultPoints.length;
            corners.cols = 1;
            corners.type = CvType.CV_32FC2;
            corners.data = new int[resultPoints.length * 2];
            for (int p = 0; p < resultPoints.length; p++) {
                corners.data[p * 2] = Float.floatToIntBits(resultPoints[p].getX());
                corners.data[p * 2 + 1] = Float.floatToIntBits(resultPoints[p].getY());
            }
            handles.data[i * 2] = (int) (corners.nativeObj >>> 32);
            handles.data[i * 2 + 1] = (int) corners.nativeObj;
        }
        return texts;
    }

    private static Result[] decode(Mat image) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.cols, image.rows, image.data)));
        try {
            return new QRCodeMultiReader().decodeMultiple(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (NotFoundException e) {
            return new Result[0];
        }
    }
}
