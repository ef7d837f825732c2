/*
 * An activity that offers three ways to supply a sign-in value: scanning with the camera screen,
 * decoding a QR code from an album image, or typing a key into a dialog. onCreate loads the OpenCV
 * native libraries, falling back to binding or installing the OpenCV Manager service, then copies
 * the QR model files, wires the four buttons and asks for storage, camera and vibrate permissions.
 * onClick starts the camera or the album with request code 150 or 151. onActivityResult turns a
 * matching answer into a RESULT_OK intent with a "result" extra and finishes. When the first
 * permission request is denied, onRequestPermissionsResult asks again and opens the app's settings
 * page.
 */
package com.example.chaomianqiandao.utils;

import common.ui.activity.BaseActivity;
import common.util.AppUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.detector.QrCodeDetector;
import app.qrcode.wechat.helper.WeChatQr;
import app.sign.DismissListener;
import app.sign.ResultConfirmListener;

import com.example.chaomianqiandao.R;
import com.example.chaomianqiandao.WeChatQRCodeActivity;

import cv.loader.LoadCallback;
import cv.loader.service.ServiceHelper;

import java.util.List;
import java.util.StringTokenizer;

import org.opencv.android.StaticHelper;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.wechat_qrcode.WeChatQRCode;

/**
 * 签到类型选择
 * 签到码签到和二维码签到
 */
public class PopupTip extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OpenCV/StaticHelper";
    public static final int resultNone = 0;
    public AlertDialog keyDialog;
    public EditText inputField;

    // 需要动态申请的权限
    public final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty reply leaves this screen open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // The camera screen's "result" string is passed on unchanged, and it is null if that
            // extra is absent.
            case 150:
                Intent cameraResult = new Intent();
                cameraResult.putExtra("result", data.getStringExtra("result"));
                setResult(RESULT_OK, cameraResult);
                finish();
                break;
            case 151:
                // The picked content URI is turned into a file path, and the image is decoded from
                // that file.
                String fromAlbum = AppUtils.getPathFromUri(this, data.getData());
                WeChatQr.copyModelFiles(this);
                Bitmap albumBitmap = BitmapFactory.decodeFile(fromAlbum);
                // A file that can't be read or isn't an image holds no code either.
                if (albumBitmap == null) {
                    Toast.makeText(this, "未识别出二维码...", Toast.LENGTH_SHORT).show();
                    break;
                }
                // OpenCV needs the image as a Mat. Its native memory is released right after
                // decoding, before the results are examined.
                Mat albumMat = new Mat();
                Utils.bitmapToMat(albumBitmap, albumMat);
                // Decodes with the shared detector held in QrCodeDetector.weChatQRCode, which
                // yields one string for each code it reads.
                List<String> result = WeChatQRCode.detectAndDecode_1(QrCodeDetector.weChatQRCode.nativeObj, albumMat.nativeObj);
                Mat.n_release(albumMat.nativeObj);
                String resultStr;
                if (result.size() == 0) {
                    resultStr = "未识别出二维码...";
                } else {/**解析二维码*/
                    // The first decoded text that contains the fixed marker substring wins. For
                    // example, with two codes where only the second matches, the second is
                    // returned. If none match, a toast says a code was read but is wrong.
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).contains("chaoxing")) {//成功时
                            Intent albumResult = new Intent();
                            albumResult.putExtra("result", result.get(i));
                            setResult(RESULT_OK, albumResult);//给前面回复
                            finish();//销毁
                            return;
                        }
                    }
                    resultStr = "识别成功，二维码不正确";
                }
                Toast.makeText(this, resultStr, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_tip);
        LoadCallback loadCallback = new LoadCallback(PopupTip.this);
        // result ends true only when every required native library has loaded.
        boolean result = false;
        Log.d(TAG, "Trying to get library list");
        String libs = "";
        // When present, the opencv_info library lists the libraries OpenCV needs. A failed load
        // leaves libs empty.
        try {//我们尝试获得库并在其上操作
            System.loadLibrary("opencv_info");
            libs = StaticHelper.getLibraryList();
        } catch (UnsatisfiedLinkError e) {//加载时有问题
            Log.e(TAG, "OpenCV error: Cannot load info library for OpenCV");
        }
        Log.d(TAG, "Library list: \"" + libs + "\"");
        Log.d(TAG, "First attempt to load libs");
        Log.d(TAG, "Trying to init OpenCV libs");
        // With no list, the single combined opencv_java4 library is loaded instead.
        if ((libs == null) || (libs.length() == 0)) {//当有库的名称为空时
            result = StaticHelper.loadLibrary("opencv_java4");
        } else {//给定一个库名称集
            Log.d(TAG, "Trying to load libs by dependency list");
            StringTokenizer splitter = new StringTokenizer(libs, ";");//按分号拆分
            result = true;
            while (splitter.hasMoreTokens()) {
                // &= doesn't short-circuit, so each listed library is still tried after one fails.
                // With "a;b" where a fails, result is false but b is still attempted.
                result &= StaticHelper.loadLibrary(splitter.nextToken());//以字符串为游标进行遍历加载各个库
            }
        }
        if (result) {//加载成功
            Log.d(TAG, "First attempt to load libs is OK");

            String eol = System.getProperty("line.separator");
            String buildInformation = Core.getBuildInformation_0();
            // Build information is logged one line at a time.
            for (String buildInfo : buildInformation.split(eol))//逐行输出构建信息
                Log.i(TAG, buildInfo);
        } else {
            Log.d(TAG, "First attempt to load libs fails");
        }
        if (!result) {//二试图加载库
            Log.d("OpenCV", "Internal OpenCV library not found. Using OpenCV Manager for initialization");

            // Fallback path: bind to the external OpenCV Manager service asking for version 4.6.0.
            // If binding can't start, the connection is unbound and installService is called
            // instead, and both routes report to the same loadCallback.
            ServiceHelper serviceHelper = new ServiceHelper("4.6.0", this, loadCallback);//建立活动的连接
            Intent intent = new Intent("org.opencv.engine.BIND");//Intent 是执行动作的主动意图
            intent.setPackage("org.opencv.engine");
            if (!bindService(intent, serviceHelper.serviceConnection, Context.BIND_AUTO_CREATE)) {
                unbindService(serviceHelper.serviceConnection);
                ServiceHelper.installService(this, loadCallback);
            }
        } else {//当库中加载好可使用
            Log.d("OpenCV", "OpenCV library found inside package. Using it!");
            // Reports success code 0 straight to the same callback that the fallback path would
            // use.
            loadCallback.onInitResult(0);
        }
        // Model files are copied here, and again before each album decode.
        WeChatQr.copyModelFiles(this);

        findViewById(R.id.popup_tip_camera).setOnClickListener(this);
        findViewById(R.id.popup_tip_album).setOnClickListener(this);
        findViewById(R.id.popup_tip_enc).setOnClickListener(this);
        findViewById(R.id.popup_tip_cancel).setOnClickListener(this);
        // The text field shown inside keyDialog.
        inputField = new EditText(this);
        // The answer arrives in onRequestPermissionsResult, which tells this first ask by its request
        // code.
        AppUtils.requestPermissions(this, requiredPermissions, 1);
        // The dialog is built once and reused on each tap of the key button. Its confirm listener
        // is given this activity.
        keyDialog = new AlertDialog.Builder(this)
                .setTitle("请直接输入http开头的enc密钥")
                .setView(inputField)
                .setPositiveButton("确定", new ResultConfirmListener(this))
                .setNegativeButton("取消", DismissListener.INSTANCE)
                .create();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean someDenied = false;
        // someDenied becomes true as soon as any permission is denied. Null, empty or all-granted
        // results return with no action.
        // The answer to the second ask (request code 2) returns too.
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    someDenied = true;
                    break;
                }
            }
        }
        if (!someDenied || requestCode != 1) {
            return;//直接退出
        }//授权失败
        // Asks again with code 2 and at once opens this app's details page in Settings, where
        // permissions can be granted by hand.
        AppUtils.requestPermissions(this, requiredPermissions, 2);
        Intent appInfoIntent = new Intent();
        appInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appInfoIntent.setData(Uri.fromParts("package", getPackageName(), null));
        appInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(appInfoIntent);//打开应用详情设置页
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int resultIntentCode;
        // Camera and album both reach the single startActivityForResult call, so their codes 150
        // and 151 must match the cases in onActivityResult. Cancel, the key button and unknown
        // views return without starting anything.
        switch (view.getId()) {
            case R.id.popup_tip_cancel:/**取消*/
                finish();
                return;
            case R.id.popup_tip_camera:/**相机*/
                intent = new Intent(PopupTip.this, WeChatQRCodeActivity.class);
                resultIntentCode = 150;
                break;
            case R.id.popup_tip_album:/**相册*/
                intent = new Intent(Intent.ACTION_PICK);
                // The pick is limited to image types, and its reply carries the chosen content URI
                // in data.getData().
                intent.setType("image/*");
                resultIntentCode = 151;
                break;
            case R.id.popup_tip_enc:/**输入签到码*/
                keyDialog.show();//展示可输入的界面
                return;
            default:
                return;
        }
        startActivityForResult(intent, resultIntentCode);
    }
}
