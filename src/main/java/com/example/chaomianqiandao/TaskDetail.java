package com.example.chaomianqiandao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sign.HttpClient;
import app.sign.HttpResult;
import app.ui.click.FinishClickListener;

import com.alibaba.fastjson.JSON;
import com.example.chaomianqiandao.Entity.ActiveList;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's activities. A sign-in activity opens Sign; one with a url opens Meeting.
 */
public class TaskDetail extends AppCompatActivity {
    public List<ActiveList> activities = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @SuppressLint("HandlerLeak")
    public final Handler activityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            activities = JSON.parseObject(((HttpResult) msg.obj).body).getJSONArray("activeList").toJavaList(ActiveList.class);
            adapter.clear();
            for (ActiveList active : activities) {
                adapter.add(active.getNameOne());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.task_title)).setText(intent.getStringExtra("name"));
        findViewById(R.id.task_back).setOnClickListener(new FinishClickListener(this));
        ListView list = findViewById(R.id.task_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(activities.get(position)));
        HttpClient.requestMooc(HttpClient.MOOC + "/activities?courseId=" + intent.getStringExtra("courseId")
                + "&classId=" + intent.getStringExtra("classId"), activityHandler, 1);
    }

    public void open(ActiveList active) {
        if (active.getActiveType() == 2) {
            startActivity(new Intent(this, Sign.class).putExtra("activeId", active.getId()).putExtra("name", active.getNameOne()));
        } else if (active.getUrl() != null) {
            startActivity(new Intent(this, Meeting.class).putExtra("url", active.getUrl()));
        }
    }
}
