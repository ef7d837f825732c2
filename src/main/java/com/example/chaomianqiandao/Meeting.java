/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript enabled. If the
 * extra is missing, it closes with an error toast.
 */
package com.example.chaomianqiandao;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class Meeting extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        WebView meeting = findViewById(R.id.meeting);
        WebSettings webSettings = meeting.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        // finish() alone would not stop this method, so the return keeps loadUrl from being called
        // with null.
        if(url==null){
            Toast.makeText(this,"链接出错啦！！",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        meeting.loadUrl(url);
    }
}
