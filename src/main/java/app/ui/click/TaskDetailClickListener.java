/*
 * Opens TaskDetail for one class of a course. The course id and name go in as intent extras, along
 * with the content's id under "classId" and its cpi.
 */
package app.ui.click;

import android.content.Intent;
import android.view.View;

import com.example.chaomianqiandao.CourseList;
import com.example.chaomianqiandao.Entity.Content;
import com.example.chaomianqiandao.Entity.Data;
import com.example.chaomianqiandao.TaskDetail;

public final class TaskDetailClickListener implements View.OnClickListener {
    public final CourseList.CourseListAdapter adapter;
    public final Data course;
    public final Content content;

    @Override
    public final void onClick(View v) {
        // The course list fragment's activity is the context for the intent, and the fragment
        // itself starts the activity.
        Intent intent = new Intent(adapter.courseList.getActivity(), TaskDetail.class);
        intent.putExtra("courseId", course.getId());
        intent.putExtra("classId", content.getId());
        intent.putExtra("cpi", content.getCpi());
        intent.putExtra("name", course.getName());
        adapter.courseList.startActivity(intent);
    }

    public TaskDetailClickListener(CourseList.CourseListAdapter adapter, Data course, Content content) {
        this.adapter = adapter;
        this.course = course;
        this.content = content;
    }
}
