/*
 * Specializes the scan task base for lists of decoded strings; each createDecoder call returns a
 * new WeChat QR decoder.
 */
package app.scan.qrcode;

import app.scan.ScanTaskBase;
import app.scan.api.Decoder;
import app.scan.qrcode.wechat.WeChatQrDecoder;

import java.util.List;

public abstract class AbstractQrScanner extends ScanTaskBase<List<String>> {

    @Override
    public Decoder<List<String>> createDecoder() {
        return new WeChatQrDecoder();
    }
}
