/*
 * Robolectric tests of the work tab, where each test account holds different work on the server.
 * The tab shows only unsubmitted work, with course name, remaining days and an icon tag. With no
 * work it shows an empty view, when all work is submitted it toasts, and when the session is gone
 * it shows a server-error toast.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    @Before
    public void startServer() throws Exception {
        PlatformServer.start();
    }

    /**
     * Logs in, opens MainPage and taps the work item. The fragment's view exists only after that,
     * so the helper waits for it.
     */
    public static MyWork openWorkTab(String account, String password) throws Exception {
        MainPage page = TestSupport.mainPage(account, password);
        page.findViewById(R.id.nav_work).performClick();
        MyWork work = (MyWork) page.myWorkFragment;
        TestSupport.waitFor(() -> work.getView() != null);
        return work;
    }

    @Test
    public void listsOnlyUnsubmittedWorkWithCourseDeadlineAndIcon() throws Exception {
        MyWork work = openWorkTab("13800000001", "pass1");
        RecyclerView list = work.workList;
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        MyWork.WorkViewHolder first = (MyWork.WorkViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertEquals("第一章习题", first.workNameView.getText().toString());
        assertEquals("高等数学", first.courseNameView.getText().toString());
        // The first item shows its remaining days and an icon tag of false. The second shows empty
        // deadline text and a tag of true.
        assertEquals("剩余2天", first.deadView.getText().toString());
        assertEquals(false, first.iconView.getTag());
        MyWork.WorkViewHolder second = (MyWork.WorkViewHolder) list.getChildViewHolder(list.getChildAt(1));
        assertEquals("实验报告", second.workNameView.getText().toString());
        assertEquals("", second.deadView.getText().toString());
        assertEquals(true, second.iconView.getTag());
        assertEquals(View.GONE, work.emptyView.getVisibility());
    }

    @Test
    public void noWorkShowsTheEmptyViewAndAllSubmittedToasts() throws Exception {
        // The second account has no work at all, so the empty view shows and the list stays empty.
        MyWork none = openWorkTab("13800000002", "pass2");
        TestSupport.waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, none.works.size());

        // The third account's work is all submitted, so it toasts instead of showing the empty
        // view, and the adapter holds nothing.
        MyWork submitted = openWorkTab("13800000003", "pass3");
        TestSupport.waitFor(() -> "您没有未完成的作业！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, submitted.emptyView.getVisibility());
        assertEquals(0, submitted.workList.getAdapter().getItemCount());

        MainPage expired = TestSupport.mainPage("13800000001", "pass1");
        RecyclerView courses = expired.courseListFragment.getView().findViewById(R.id.course_list);
        TestSupport.waitFor(() -> courses.getChildCount() == 2);
        // The courses load first on a valid session. Clearing the sessions of the server that
        // start() returns drops that session, so the later work request ends in the server-error
        // toast and an empty work list.
        PlatformServer.start().sessions.clear();
        expired.findViewById(R.id.nav_work).performClick();
        TestSupport.waitFor(() -> "服务器崩了...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((MyWork) expired.myWorkFragment).works.size());
    }
}
