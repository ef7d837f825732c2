/*
 * Follows a logged-in user from the first course row to its activity list and on to the sign and
 * meeting screens, using Robolectric. The test clicks a row and reads the Intent that was
 * recorded, then builds the next activity from that Intent. A second test starts Meeting with no
 * extras and expects a toast and then a finish.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {
    /**
     * Runs before every test. Each test therefore gets freshly loaded server data and no sessions,
     * signs or uploads left over from an earlier test.
     */
    @Before
    public void startServer() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void courseRowListsActivitiesThatOpenSignOrMeeting() throws Exception {
        MainPage page = TestSupport.mainPage("13800000001", "pass1");
        RecyclerView courses = page.courseListFragment.getView().findViewById(R.id.course_list);
        // The course list is filled by a request answered off the main thread, so its rows only
        // appear once the looper has been run.
        TestSupport.waitFor(() -> courses.getChildCount() == 2);
        courses.getChildAt(0).performClick();
        // Robolectric records the Intent but launches nothing, so this test builds TaskDetail from
        // it by hand.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("201", opened.getStringExtra("courseId"));
        assertEquals("301", opened.getStringExtra("classId"));
        assertEquals("401", opened.getStringExtra("cpi"));

        TaskDetail detail = Robolectric.buildActivity(TaskDetail.class, opened).setup().get();
        ListView list = detail.findViewById(R.id.task_list);
        // Waits until the adapter holds all five activities that came back for course 201 and
        // class 301.
        TestSupport.waitFor(() -> list.getCount() == 5);
        assertEquals("课堂签到", list.getItemAtPosition(0));

        // Position 0 is the sign activity; the null view is accepted because only the position and
        // id are passed on.
        list.performItemClick(null, 0, 0);
        Intent sign = shadowOf(detail).getNextStartedActivity();
        assertEquals(Sign.class.getName(), sign.getComponent().getClassName());
        assertEquals("5001", sign.getStringExtra("activeId"));
        assertEquals("课堂签到", sign.getStringExtra("name"));

        // Position 4 is the meeting activity, whose id 5005 ends up in the URL that Meeting loads.
        list.performItemClick(null, 4, 4);
        Intent meeting = shadowOf(detail).getNextStartedActivity();
        Meeting meetingPage = Robolectric.buildActivity(Meeting.class, meeting).setup().get();
        WebView web = meetingPage.findViewById(R.id.meeting);
        // The shadow only records what loadUrl received; no page is fetched.
        assertEquals("http://mooc1-api.chaoxing.com/meeting/5005", shadowOf(web).getLastLoadedUrl());

        detail.findViewById(R.id.task_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void meetingWithoutUrlToastsAndFinishes() {
        // Built without an Intent, so Meeting has no URL to load.
        Meeting meeting = Robolectric.buildActivity(Meeting.class).setup().get();
        assertEquals("链接出错啦！！", ShadowToast.getTextOfLatestToast());
        assertTrue(meeting.isFinishing());
    }
}
