package com.example.chaomianqiandao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OneShotPreDrawListener;

import app.entity.SignUser;
import app.entity.User;
import app.sign.HttpClient;
import app.sign.HttpResult;
import app.sign.Point;
import app.sign.SignLog;
import app.ui.click.PickImageClickListener;
import app.ui.click.SignClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chaomianqiandao.utils.GestureLockView;
import com.example.chaomianqiandao.utils.PopupTip;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Signs in to one activity for the user and for every stored sign account.
 */
public class Sign extends AppCompatActivity {
    public String activeId;
    public String name;
    public String enc = "";
    public String objectId = "";
    public String signCode = "";
    public TextView resultView;
    public GestureLockView gestureView;
    /**
     * The accounts of the last startSign, the user first; an answer's what is 100 + its index.
     */
    public final List<String> accounts = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public final Handler signHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String body = ((HttpResult) msg.obj).body;
            if (msg.what == 1) {
                JSONObject info = JSON.parseObject(body);
                String type = info.getString("type");
                if (info.getString("signCode") != null) {
                    signCode = info.getString("signCode");
                }
                if ("photo".equals(type)) {
                    findViewById(R.id.sign_photo).setVisibility(View.VISIBLE);
                } else if ("qrcode".equals(type)) {
                    findViewById(R.id.sign_qrcode).setVisibility(View.VISIBLE);
                } else if ("gesture".equals(type)) {
                    showGesture();
                }
            } else if (msg.what == 2) {
                objectId = JSON.parseObject(body).getString("objectId");
                resultView.append("照片已上传\n");
            } else {
                String account = accounts.get(msg.what - 100);
                resultView.append(account + "：" + body + "\n");
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                SignLog.append(Sign.this, time + " " + name + " " + account + " " + body);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        activeId = getIntent().getStringExtra("activeId");
        name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.sign_name)).setText(name);
        resultView = findViewById(R.id.sign_result);
        gestureView = findViewById(R.id.sign_gesture);
        findViewById(R.id.sign_button).setOnClickListener(new SignClickListener(this));
        findViewById(R.id.sign_photo).setOnClickListener(new PickImageClickListener(this));
        findViewById(R.id.sign_qrcode).setOnClickListener(v -> startActivityForResult(new Intent(this, PopupTip.class), 160));
        HttpClient.requestMooc(HttpClient.MOOC + "/signinfo?activeId=" + activeId, signHandler, 1);
    }

    /**
     * Selects the code's cells (1 to 9, row by row) in its order, once the view has been laid out
     * and so has its size.
     */
    public void showGesture() {
        gestureView.setVisibility(View.VISIBLE);
        OneShotPreDrawListener.add(gestureView, () -> {
            gestureView.initCells();
            for (char digit : signCode.toCharArray()) {
                int index = digit - '1';
                Point cell = gestureView.cells[index / 3][index % 3];
                cell.state = 1;
                gestureView.touchedCells.add(cell);
                gestureView.selectedIndexes.add(index);
            }
        });
    }

    public void startSign() {
        String url = HttpClient.MOOC + "/sign?activeId=" + activeId + "&enc=" + Uri.encode(enc)
                + "&objectId=" + Uri.encode(objectId) + "&signCode=" + Uri.encode(signCode);
        User user = FirstApplication.instance.database.userDao().getLatest();
        accounts.clear();
        accounts.add(user.name);
        HttpClient.request(url, user.cookies, null, signHandler, 100);
        for (SignUser signUser : FirstApplication.instance.database.signUserDao().getAll()) {
            accounts.add(signUser.name);
            HttpClient.request(url, signUser.cookies, null, signHandler, 100 + accounts.size() - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 150) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                User user = FirstApplication.instance.database.userDao().getLatest();
                HttpClient.request(HttpClient.MOOC + "/upload", user.cookies, HttpClient.read(in), signHandler, 2);
            } catch (IOException e) {
                resultView.append("照片读取失败\n");
            }
        } else if (requestCode == 160) {
            enc = Uri.parse(data.getStringExtra("result")).getQueryParameter("enc");
            resultView.append("已获取二维码\n");
        }
    }
}
