package app.qrcode.wechat.helper;

import android.content.Context;

import app.detector.QrCodeDetector;

import org.opencv.wechat_qrcode.WeChatQRCode;

public class WeChatQr {
    /**
     * Makes QrCodeDetector's detector ready; the detector needs no model files here.
     */
    public static synchronized void copyModelFiles(Context context) {
        if (QrCodeDetector.weChatQRCode == null) {
            QrCodeDetector.weChatQRCode = new WeChatQRCode();
        }
    }
}
