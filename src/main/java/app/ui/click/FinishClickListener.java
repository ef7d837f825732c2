/*
 * A click handler that closes the TaskDetail screen by calling finish on the activity it holds.
 */
package app.ui.click;

import android.view.View;

import com.example.chaomianqiandao.TaskDetail;

public final class FinishClickListener implements View.OnClickListener {
    public final TaskDetail taskDetail;

    @Override
    public final void onClick(View v) {
        taskDetail.finish();
    }

    public FinishClickListener(TaskDetail taskDetail) {
        this.taskDetail = taskDetail;
    }
}
