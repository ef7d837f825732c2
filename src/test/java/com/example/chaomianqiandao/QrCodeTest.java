/*
 * Robolectric tests of PopupTip. A code read from an album image, typed into the key dialog or
 * scanned from a camera frame by WeChatQRCodeActivity comes back as the "result" extra. Another
 * link, an unreadable file or an image with no code only toasts. Images are made with ZXing's
 * QRCodeWriter, and camera frames are built as NV21 luminance over neutral chroma.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;

import com.example.chaomianqiandao.utils.PopupTip;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {
    /**
     * This is the sign link used as the valid code throughout; SignTest sends the same link for
     * activity 5003.
     */
    public static final String LINK = "https://mobilelearn.chaoxing.com/widget/sign/e?id=5003&enc=8F2C1A77";

    /**
     * A white image of the given size with the text's QR code in it, or no code for null text.
     */
    public static Bitmap qrImage(String text, int width, int height) throws Exception {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        if (text != null) {
            // The code is square, sized to the shorter side and drawn from the top-left corner,
            // and the rest of the image stays white.
            int size = Math.min(width, height);
            // encode is asked for a size by size matrix, so it covers the square that the loop
            // reads.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    image.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        return image;
    }

    /**
     * Opens PopupTip, taps the album button and checks that it asked for a result with request
     * code 151. It then answers with a file uri to a 300 by 300 PNG that holds the text's code, or
     * no code for null.
     */
    public static PopupTip pickFromAlbum(String text) throws Exception {
        PopupTip popup = Robolectric.buildActivity(PopupTip.class).setup().get();
        popup.findViewById(R.id.popup_tip_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(popup).getNextStartedActivityForResult();
        assertEquals(151, pick.requestCode);
        File file = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qrImage(text, 300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the pick to PopupTip's onActivityResult as the system would.
        shadowOf(popup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return popup;
    }

    @Test
    public void albumImageAndTypedLinkComeBackAsResult() throws Exception {
        PopupTip album = pickFromAlbum(LINK);
        // A valid code finishes PopupTip and returns the link as the result extra.
        assertTrue(album.isFinishing());
        assertEquals(LINK, shadowOf(album).getResultIntent().getStringExtra("result"));

        PopupTip typed = Robolectric.buildActivity(PopupTip.class).setup().get();
        typed.findViewById(R.id.popup_tip_enc).performClick();
        typed.inputField.setText(LINK);
        // The typed link is confirmed with the key dialog's positive button, and the finish is
        // awaited because it may come after the click returns.
        typed.keyDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(typed::isFinishing);
        assertEquals(LINK, shadowOf(typed).getResultIntent().getStringExtra("result"));

        PopupTip cancelled = Robolectric.buildActivity(PopupTip.class).setup().get();
        // Cancel finishes PopupTip, and no result is checked.
        cancelled.findViewById(R.id.popup_tip_cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void cameraFrameWithACodeComesBackAsResult() throws Exception {
        PopupTip popup = Robolectric.buildActivity(PopupTip.class).setup().get();
        popup.findViewById(R.id.popup_tip_camera).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(popup).getNextStartedActivityForResult();
        // The scanner is built from the intent PopupTip started, so it gets the same extras.
        WeChatQRCodeActivity scanner = Robolectric.buildActivity(WeChatQRCodeActivity.class, scan.intent).setup().get();

        // Frames must match the camera's preview size, because the frame is read as width by
        // height luminance.
        Camera.Size size = scanner.camera.getParameters().getPreviewSize();
        // A blank frame has no code, so the scanner keeps running; the next frame carries the link
        // and finishes it.
        shadowOf(scanner.camera).invokePreviewCallback(nv21(qrImage(null, size.width, size.height)));
        assertFalse(scanner.isFinishing());
        shadowOf(scanner.camera).invokePreviewCallback(nv21(qrImage(LINK, size.width, size.height)));
        assertTrue(scanner.isFinishing());

        // The scanner's result code and intent are handed back to PopupTip, which passes the link
        // on as its own result.
        shadowOf(popup).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(LINK, shadowOf(popup).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void albumToastsForAnotherCodeAndForNoCodeAndADeniedPermissionOpensSettings() throws Exception {
        // A readable code that is not a sign link toasts and leaves PopupTip open.
        PopupTip other = pickFromAlbum("https://example.org/not-a-sign");
        assertEquals("识别成功，二维码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
        PopupTip unreadable = Robolectric.buildActivity(PopupTip.class).setup().get();
        // A text file cannot be read as an image, so onActivityResult is called directly with
        // request code 151 and only toasts.
        unreadable.onActivityResult(151, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("album", ".txt"))));
        assertEquals("未识别出二维码...", ShadowToast.getTextOfLatestToast());
        assertFalse(unreadable.isFinishing());
        PopupTip none = pickFromAlbum(null);
        assertEquals("未识别出二维码...", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());

        // The results grant all required permissions except the third (-1, denied), and that
        // denial opens the app's details settings.
        none.onRequestPermissionsResult(1, none.requiredPermissions, new int[]{0, 0, -1, 0});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(none).getNextStartedActivity().getAction());
        // The started intents are cleared so that the next check sees only what follows.
        shadowOf(none).clearNextStartedActivities();
        // A denial of the second request, as "don't ask again" gives at once, asks and opens nothing more
        none.onRequestPermissionsResult(shadowOf(none).getLastRequestedPermission().requestCode, none.requiredPermissions, new int[]{0, 0, -1, 0});
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /**
     * A camera frame: the image's luminance, then its chroma at the neutral 128.
     */
    public static byte[] nv21(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // NV21 holds a full-size luminance plane followed by half as many interleaved chroma
        // bytes, so the frame is width × height × 3 / 2 bytes; for 640 by 480 that is 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling every byte with 128 first leaves the chroma neutral, and the loop then
        // overwrites only the luminance plane.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = image.getPixel(x, y);
                // Luminance uses weights of 299, 587 and 114 per thousand, so white gives 255 ×
                // 1000 / 1000 = 255. The byte cast stores that as -1, which reads back as 255
                // unsigned.
                frame[y * width + x] = (byte) ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000);
            }
        }
        return frame;
    }
}
