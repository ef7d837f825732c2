/*
 * Robolectric tests of Sign. Each test logs in the first account, adds a second sign account and
 * opens Sign activities whose id selects plain, photo, QR code or gesture signing. Pressing the
 * sign button signs both accounts and appends one line per account to the result text and to the
 * sign log. The server refuses a repeat sign, a wrong QR code and a photo sign without an upload.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.sign.Point;
import app.sign.SignLog;

import com.example.chaomianqiandao.utils.GestureLockView;
import com.example.chaomianqiandao.utils.PopupTip;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SignTest {
    @Before
    public void logIn() throws Exception {
        PlatformServer.start();
        TestSupport.mainPage("13800000001", "pass1");
        // There are two accounts, the user and one extra, so every sign below expects two answers.
        TestSupport.addSignAccount("13800000002", "pass2");
    }

    /**
     * Builds Sign for an activity id, named "签到" plus the id, and waits until the view shown for
     * that id's sign type is visible.
     */
    public static Sign open(String activeId, int shownId) throws InterruptedException {
        Intent intent = new Intent().putExtra("activeId", activeId).putExtra("name", "签到" + activeId);
        Sign sign = Robolectric.buildActivity(Sign.class, intent).setup().get();
        TestSupport.waitFor(() -> sign.findViewById(shownId).getVisibility() == View.VISIBLE);
        return sign;
    }

    public static String signAll(Sign sign, int accounts) throws InterruptedException {
        TextView result = sign.findViewById(R.id.sign_result);
        // Only the text after the current length is counted, so a second sign on the same activity
        // waits for its own lines.
        int before = result.getText().length();
        sign.findViewById(R.id.sign_button).performClick();
        // Each account's answer adds one newline, so the wait is for as many new lines as there
        // are accounts.
        TestSupport.waitFor(() -> result.getText().toString().substring(before).chars().filter(c -> c == '\n').count() == accounts);
        return result.getText().toString();
    }

    @Test
    public void signsTheUserAndEachAccountByEveryTypeAndLogsIt() throws Exception {
        Sign plain = open("5001", R.id.sign_button);
        String answers = signAll(plain, 2);
        assertTrue(answers.contains("张三：success") && answers.contains("李四：success"));
        // The log file at SignLog.path gets one line per signed account, naming the activity and
        // ending with the answer.
        List<String> log = Files.readAllLines(new File(SignLog.path(plain)).toPath());
        assertEquals(2, log.size());
        assertTrue(log.get(0).contains("签到5001") && log.get(0).endsWith("success"));

        Sign photo = open("5002", R.id.sign_photo);
        photo.findViewById(R.id.sign_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // The picked file is uploaded, and signing waits until the upload has set objectId.
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        TestSupport.waitFor(() -> !photo.objectId.isEmpty());
        assertTrue(signAll(photo, 2).contains("李四：success"));

        Sign qrcode = open("5003", R.id.sign_qrcode);
        qrcode.findViewById(R.id.sign_qrcode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(qrcode).getNextStartedActivityForResult();
        assertEquals(PopupTip.class.getName(), scan.intent.getComponent().getClassName());
        // The QR link comes back from PopupTip as the "result" extra, in the same way QrCodeTest
        // returns it.
        shadowOf(qrcode).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://mobilelearn.chaoxing.com/widget/sign/e?id=5003&enc=8F2C1A77"));
        assertTrue(signAll(qrcode, 2).contains("张三：success"));

        Sign gesture = open("5004", R.id.sign_gesture);
        GestureLockView view = gesture.gestureView;
        // The pattern's five selected indexes are checked in order, and cell [2][1] is in state 1.
        TestSupport.waitFor(() -> view.selectedIndexes.size() == 5);
        assertEquals(Arrays.asList(0, 3, 6, 7, 8), view.selectedIndexes);
        assertEquals(1, view.cells[2][1].state);
        Set<String> places = new HashSet<>();
        for (Point[] row : view.cells) {
            for (Point cell : row) {
                // Every cell, together with its radius, lies inside the view, and the nine centres
                // are all distinct.
                assertTrue(cell.x >= view.radius && cell.x + view.radius <= view.getWidth());
                assertTrue(cell.y >= view.radius && cell.y + view.radius <= view.getHeight());
                places.add(cell.x + "," + cell.y);
            }
        }
        assertEquals(9, places.size());
        GestureLockView oneCell = open("5008", R.id.sign_gesture).gestureView;
        TestSupport.waitFor(() -> oneCell.selectedIndexes.size() == 1);
        // A pattern of a single cell is drawn onto an offscreen canvas, so drawing a one-point
        // gesture must not throw.
        oneCell.draw(new Canvas(Bitmap.createBitmap(oneCell.getWidth(), oneCell.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(signAll(gesture, 2).contains("李四：success"));
        // Four sign types for two accounts give 8 log lines in the same file; activity 5008 was
        // only opened, not signed.
        assertEquals(8, Files.readAllLines(new File(SignLog.path(plain)).toPath()).size());
    }

    @Test
    public void refusesASecondSignAWrongCodeAndAPhotoSignWithoutAPhoto() throws Exception {
        Sign plain = open("5001", R.id.sign_button);
        signAll(plain, 2);
        // A second sign of the same activity is refused for each account with an already-signed
        // answer.
        assertTrue(signAll(plain, 2).contains("张三：您已签到过了"));

        Sign qrcode = open("5003", R.id.sign_qrcode);
        // onActivityResult is called directly with request code 160 and the same link with a
        // different enc, which the server rejects.
        qrcode.onActivityResult(160, Activity.RESULT_OK, new Intent().putExtra("result", "https://mobilelearn.chaoxing.com/widget/sign/e?id=5003&enc=0000"));
        assertTrue(signAll(qrcode, 2).contains("李四：二维码已过期或不正确"));

        Sign photo = open("5002", R.id.sign_photo);
        // Signing a photo activity before any upload is refused.
        assertTrue(signAll(photo, 2).contains("张三：请先上传照片"));
    }
}
