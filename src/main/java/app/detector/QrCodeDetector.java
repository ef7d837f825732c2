package app.detector;

import org.opencv.wechat_qrcode.WeChatQRCode;

/**
 * Holds the one QR detector; WeChatQr.copyModelFiles makes it.
 */
public class QrCodeDetector {
    public static WeChatQRCode weChatQRCode;
}
