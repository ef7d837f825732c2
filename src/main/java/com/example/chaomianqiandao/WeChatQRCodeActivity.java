package com.example.chaomianqiandao;

import android.content.Intent;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import app.qrcode.wechat.helper.WeChatQr;
import app.scan.LightAlertHandler;
import app.scan.ScanResult;
import app.scan.alert.AlertBeeper;
import app.scan.alert.LightSensorListener;
import app.scan.qrcode.AbstractQrScanner;

import java.io.IOException;
import java.util.List;

/**
 * Scans the camera's preview for a QR code and returns its text as "result".
 */
public class WeChatQRCodeActivity extends AppCompatActivity {
    public Camera camera;
    public AlertBeeper beeper;
    public LightSensorListener lightListener;
    public final AbstractQrScanner scanner = new AbstractQrScanner() {
        @Override
        public void onResult(ScanResult<List<String>> result) {
            onScanned(result.data.get(0));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_qrcode);
        WeChatQr.copyModelFiles(this);
        beeper = new AlertBeeper(this);
        lightListener = new LightSensorListener(this);
        lightListener.callback = new LightAlertHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        camera = Camera.open();
        camera.setPreviewCallback(scanner);
        try {
            camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.scan_preview)).getHolder());
        } catch (IOException e) {
            Log.e("WeChatQRCodeActivity", "no preview display", e);
        }
        camera.startPreview();
        if (lightListener.lightSensor != null) {
            lightListener.sensorManager.registerListener(lightListener, lightListener.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        lightListener.sensorManager.unregisterListener(lightListener);
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        beeper.close();
        super.onDestroy();
    }

    /**
     * Beeps and returns the first text found.
     */
    public void onScanned(String text) {
        if (isFinishing()) {
            return;
        }
        beeper.ensureReady();
        if (beeper.player != null) {
            beeper.player.start();
        }
        if (beeper.vibrator != null) {
            beeper.vibrator.vibrate(200);
        }
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }
}
