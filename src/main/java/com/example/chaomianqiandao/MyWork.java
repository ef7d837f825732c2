/*
 * Lists the user's unsubmitted assignments by fetching the MOOC work page as HTML and scraping it
 * with Jsoup. onCreateView inflates the layout and sends the request with code 110. workHandler
 * parses the reply into Work objects in works, then attaches WorkAdapter, a linear layout manager
 * and WorkItemDecoration to workList. The adapter reads works by position and shows one of two
 * bitmaps decoded in onCreate, colour or gray. A page carrying the explicit empty marker shows
 * emptyView instead of a list.
 */
package com.example.chaomianqiandao;

import androidx.fragment.app.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sign.HttpClient;
import app.sign.HttpResult;

import com.example.chaomianqiandao.Entity.Work;
import com.example.chaomianqiandao.utils.ImageViewM;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

public class MyWork extends Fragment {

    /**
     * In the shown code it is only appended to, by workHandler, and the adapter reads it by
     * position.
     */
    public ArrayList<Work> works = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public final Handler workHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 110 matches the request code passed in onCreateView; other messages are ignored.
            if (msg.what == 110) {
                HttpResult result = (HttpResult) msg.obj;
                // This literal marker means the account has no work at all, so the list is not
                // parsed.
                if (result.body.contains("<p class=\"empty\">暂无作业</p>")) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    Document document = Jsoup.parse(result.body);
                    // first element with the class "content"
                    Element element = document.getElementsByClass("content").first();
                    // A page without one, such as the login or an error page, holds no work list.
                    if (element == null) {
                        Toast.makeText(getContext(),"服务器崩了...",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Items are the li children of the first ul inside the content block; get(0)
                    // throws IndexOutOfBoundsException if that block has no ul.
                    ArrayList<Element> elements = element.getElementsByTag("ul").get(0).getElementsByTag("li");
                    for (Element tag : elements) {
                        Work work = new Work();
                        Element tag_img = tag.getElementsByTag("img").get(0);
                        Element tag_div = tag.getElementsByTag("div").get(0);
                        Element tag_title = tag_div.getElementsByTag("p").get(0);
                        // Spans hold the status first, then the course name, then an optional
                        // deadline; an item with fewer than two spans makes get(1) throw.
                        ArrayList<Element> content = tag_div.getElementsByTag("span");
                        Element tag_status = content.get(0);
                        Element tag_course = content.get(1);
                        // Only items whose status reads exactly "未提交" are kept; an item with any
                        // other status text is skipped before a Work is filled.
                        if(!tag_status.text().equals("未提交")){
                            continue;
                        }
                        work.setWorkName(tag_title.text());
                        work.setCourseName(tag_course.text());
                        // The row is gray unless the icon's src contains "task-work.png".
                        work.setGray(!tag_img.attr("src").contains("task-work.png"));
                        // The deadline is set only when a third span exists; otherwise the Work
                        // keeps its default.
                        if (content.size() > 2) {
                            work.setDead(content.get(2).text());
                        }
                        works.add(work);
                    }
                    // The adapter is set only after parsing finishes. Each reply adds one more
                    // decoration.
                    workList.setAdapter(new WorkAdapter());
                    workList.setLayoutManager(new LinearLayoutManager(getContext()));
                    workList.addItemDecoration(new WorkItemDecoration());
                    // Reached when the page had items but none were unsubmitted, because the
                    // empty-marker case never gets here.
                    if(works.size()==0){
                        Toast.makeText(getContext(),"您没有未完成的作业！",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    public RecyclerView workList;
    public TextView emptyView;
    public Bitmap colorWorkIcon;
    public Bitmap grayWorkIcon;

    public class WorkViewHolder extends RecyclerView.ViewHolder {
        public ImageViewM iconView;
        public TextView workNameView;
        public TextView courseNameView;
        public TextView deadView;

        public WorkViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.work_icon);
            courseNameView = itemView.findViewById(R.id.work_courseName);
            workNameView = itemView.findViewById(R.id.workName);
            deadView = itemView.findViewById(R.id.dead);
        }
    }

    public class WorkAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(getContext(), R.layout.worktemplate, null);
            return new WorkViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WorkViewHolder viewHolder = (WorkViewHolder) holder;
            Work work = works.get(position);
            // The tag records whether the gray icon is showing. A fresh holder has no tag and is
            // treated as showing the colour icon.
            if (viewHolder.iconView.getTag() == null) {
                viewHolder.iconView.setTag(false);
            }
            // The bitmap is swapped only when the tag disagrees with the item. For example, a
            // recycled holder tagged true and bound to a non-gray work gets the colour icon and
            // tag false, while one already tagged false is left untouched.
            if (work.isGray()) {
                if (!(boolean) viewHolder.iconView.getTag()) {
                    viewHolder.iconView.setImageBitmap(grayWorkIcon);
                    viewHolder.iconView.setTag(true);
                }
            } else {
                if ((boolean) viewHolder.iconView.getTag()) {
                    viewHolder.iconView.setImageBitmap(colorWorkIcon);
                    viewHolder.iconView.setTag(false);
                }
            }
            viewHolder.workNameView.setText(work.getWorkName());
            viewHolder.courseNameView.setText(work.getCourseName());
            viewHolder.deadView.setText(work.getDead());
        }

        @Override
        public int getItemCount() {
            return works.size();
        }
    }

    public static class WorkItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are in pixels: 10 on the left and 50 below every item.
            outRect.left = 10;
            outRect.bottom = 50;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both icons are decoded once per fragment instance and shared by every row.
        colorWorkIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.task_work);
        grayWorkIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.task_work_gray);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_work, container, false);
        workList = view.findViewById(R.id.work_list);
        emptyView = view.findViewById(R.id.empty);
        // Hidden until a reply carries the empty marker.
        emptyView.setVisibility(View.GONE);
        // The code 110 here must match the check in workHandler.
        HttpClient.requestMooc(HttpClient.MOOC + "/work/stu-work", workHandler, 110);
        return view;
    }
}
