package com.example.chaomianqiandao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sign.HttpClient;
import app.sign.HttpResult;
import app.ui.click.RefreshClickListener;
import app.ui.click.TaskDetailClickListener;
import app.ui.loading.LoadingHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.chaomianqiandao.Entity.Content;
import com.example.chaomianqiandao.Entity.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's courses, one row each; a row opens the course's activities.
 */
public class CourseList extends Fragment {
    /**
     * The class and the course of each row, at the row's position.
     */
    public final List<Content> contents = new ArrayList<>();
    public final List<Data> courses = new ArrayList<>();
    public LoadingHelper loadingHelper;
    public CourseListAdapter adapter;

    @SuppressLint("HandlerLeak")
    public final Handler courseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONArray channels = JSON.parseObject(((HttpResult) msg.obj).body).getJSONArray("channelList");
            contents.clear();
            courses.clear();
            for (int i = 0; i < channels.size(); i++) {
                JSONObject content = channels.getJSONObject(i).getJSONObject("content");
                contents.add(content.toJavaObject(Content.class));
                courses.add(content.getJSONObject("course").getJSONArray("data").getJSONObject(0).toJavaObject(Data.class));
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_list, container, false);
        loadingHelper = new LoadingHelper(getContext());
        RecyclerView courseList = view.findViewById(R.id.course_list);
        courseList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CourseListAdapter(this);
        courseList.setAdapter(adapter);
        view.findViewById(R.id.course_refresh).setOnClickListener(new RefreshClickListener(this));
        reloadCourses();
        return view;
    }

    public void reloadCourses() {
        HttpClient.requestMooc(HttpClient.MOOC + "/courses", courseHandler, 1);
    }

    public static class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CourseList courseList;

        public CourseListAdapter(CourseList courseList) {
            this.courseList = courseList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setTextSize(18);
            row.setPadding(32, 32, 32, 32);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Data course = courseList.courses.get(position);
            ((TextView) holder.itemView).setText(course.getName());
            holder.itemView.setOnClickListener(new TaskDetailClickListener(this, course, courseList.contents.get(position)));
        }

        @Override
        public int getItemCount() {
            return courseList.courses.size();
        }
    }
}
