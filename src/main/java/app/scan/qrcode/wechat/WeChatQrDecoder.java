/*
 * Decodes QR codes from a bitmap using the OpenCV WeChatQRCode detector held in
 * QrCodeDetector.weChatQRCode. The bitmap is converted to a native Mat and passed to a native
 * detectAndDecode call. When result points are requested, a second native Mat receives one packed
 * native Mat address per detected code, and each address is wrapped as a Mat. The method returns a
 * DecodedResult when at least one string decoded, otherwise null.
 */
package app.scan.qrcode.wechat;

import android.graphics.Bitmap;

import app.detector.QrCodeDetector;
import app.scan.ScanResult;
import app.scan.api.Decoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.wechat_qrcode.WeChatQRCode;

public class WeChatQrDecoder implements Decoder<List<String>> {
    /**
     * Adds an optional list of point Mats to the scan result; this list is null when the result is
     * built without points.
     */
    public static class DecodedResult<T> extends ScanResult<T> {
        public List<Mat> points;

        public DecodedResult(Bitmap bitmap, T data) {
            super(bitmap, data);
        }

        public DecodedResult(Bitmap bitmap, T data, List<Mat> points) {
            super(bitmap, data);
            this.points = points;
        }
    }

    public final ScanResult<List<String>> decode(Bitmap bitmap, boolean enableResultPoints) {
        if (enableResultPoints) {
            List<Mat> points = new ArrayList<>();
            Mat matOrg = new Mat();
            Utils.bitmapToMat(bitmap, matOrg);
            WeChatQRCode detector = QrCodeDetector.weChatQRCode;
            Objects.requireNonNull(detector);
            Mat m = new Mat();
            List<String> result = WeChatQRCode.detectAndDecode_0(detector.nativeObj, matOrg.nativeObj, m.nativeObj);

            // Convert the single-column two-channel int points Mat into a list of native Mat handles
            int rows = Mat.n_rows(m.nativeObj);
            // The handles Mat must be one column of CV_32SC2. Each row holds one 64-bit address
            // split into two ints.
            if (CvType.CV_32SC2 != m.type() || Mat.n_cols(m.nativeObj) != 1) {
                throw new IllegalArgumentException("CvType.CV_32SC2 != m.type() ||  m.cols()!=1\n" + m);
            }
            points.clear();
            // Each row holds two ints, so 3 codes give a 6-int buffer.
            int count = rows * 2;
            int[] buffer = new int[count];
            int type = m.type();
            // Channel count is derived from the type code: CV_32SC2 is 12, and 12 >> 3 is 1, plus
            // 1 gives 2 channels.
            int channels = (type >> 3) + 1;
            if (count % channels != 0) {
                throw new UnsupportedOperationException("Provided data element number (" + count
                        + ") should be multiple of the Mat channels count (" + channels + ")");
            }
            // Depth 4 is 32-bit signed int
            if ((type & 7) != 4) {
                throw new UnsupportedOperationException("Mat data type is not compatible: " + type);
            }
            Mat.nGetI(m.nativeObj, 0, 0, count, buffer);
            for (int row = 0; row < rows; row++) {
                int index = row * 2;
                // Joins the high and low ints into one address. Masking the low int stops sign
                // extension: with a high int of 1 and a low int of -16, the result is 0x1FFFFFFF0,
                // not all ones in the top half.
                long address = (long) buffer[index] << 32 | buffer[index + 1] & 0xffffffffL;
                points.add(new Mat(address));
            }
            // Releases only the input and handles Mats. The wrapped point Mats stay alive in the
            // points list.
            Mat.n_release(m.nativeObj);
            Mat.n_release(matOrg.nativeObj);

            // A null or empty decode list falls through to the final null return.
            if (result != null && result.size() > 0) {
                return new DecodedResult<>(bitmap, result, points);
            }

        } else {
            // Same conversion and decode without points, using the single-output native call.
            Mat matOrg = new Mat();
            Utils.bitmapToMat(bitmap, matOrg);
            List<String> result = WeChatQRCode.detectAndDecode_1(QrCodeDetector.weChatQRCode.nativeObj, matOrg.nativeObj);
            Mat.n_release(matOrg.nativeObj);
            if (result != null && result.size() > 0) {
                return new DecodedResult<>(bitmap, result);
            }
        }
        return null;
    }
}
