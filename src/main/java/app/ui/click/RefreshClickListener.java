package app.ui.click;

import android.view.View;

import com.example.chaomianqiandao.CourseList;

public final class RefreshClickListener implements View.OnClickListener {
    public final CourseList courseList;

    @Override
    public final void onClick(View v) {
        courseList.loadingHelper.e("正在刷新...");
        courseList.reloadCourses();
        e.a.a.c_2 loadingHelper = courseList.loadingHelper;
        loadingHelper.e_3.postDelayed(new e.a.a.d_2(loadingHelper, "刷新成功！"), 500L);
    }

    public RefreshClickListener(CourseList courseList) {
        this.courseList = courseList;
    }
}
