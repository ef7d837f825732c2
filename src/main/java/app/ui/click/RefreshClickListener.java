/*
 * Shows a loading message, reloads the course list, and then posts a runnable that shows a success
 * message on the loading helper.
 */
package app.ui.click;

import android.view.View;

import app.ui.loading.LoadedRunnable;

import com.example.chaomianqiandao.CourseList;

public final class RefreshClickListener implements View.OnClickListener {
    public final CourseList courseList;

    @Override
    public final void onClick(View v) {
        courseList.loadingHelper.show("正在刷新...");
        courseList.reloadCourses();
        // The success message is posted 500 ms after reloadCourses returns, on the loading
        // helper's handler.
        courseList.loadingHelper.handler.postDelayed(new LoadedRunnable(courseList.loadingHelper, "刷新成功！"), 500L);
    }

    public RefreshClickListener(CourseList courseList) {
        this.courseList = courseList;
    }
}
