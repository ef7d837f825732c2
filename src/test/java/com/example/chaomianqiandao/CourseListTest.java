/*
 * Robolectric tests of the course tab. The list shows the logged-in user's two courses, and the
 * refresh button shows a loading dialog until a success toast appears. Pulling the bounce layout
 * past its footer height drives the footer through states 6, 7 and 8 and back to 5. A second test
 * drives DefaultFooter.onPull directly to pin down the thresholds between those states.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.bounce.footer.DefaultFooter;

import com.example.chaomianqiandao.refresh.BounceLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class CourseListTest {
    @Before
    public void startServer() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void listsTheUsersCoursesRefreshesAndBouncesWithTheFooter() throws Exception {
        MainPage page = TestSupport.mainPage("13800000001", "pass1");
        CourseList courses = (CourseList) page.courseListFragment;
        RecyclerView list = courses.getView().findViewById(R.id.course_list);
        // The courses arrive asynchronously, so the test waits until the RecyclerView has laid out
        // both rows before reading their text.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("高等数学", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("大学物理", ((TextView) list.getChildAt(1)).getText().toString());

        courses.getView().findViewById(R.id.course_refresh).performClick();
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Idling the main looper for 500 ms runs delayed main-thread work; after that the success
        // toast is awaited and the dialog must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.waitFor(() -> "刷新成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertEquals(2, courses.adapter.getItemCount());

        BounceLayout bounce = courses.getView().findViewById(R.id.course_bounce);
        DefaultFooter footer = bounce.footer;
        // The touch starts 10 px above the layout's bottom edge, so moving the finger up by footer
        // heights drags at the footer end.
        float top = bounce.getHeight() - 10;
        touch(bounce, MotionEvent.ACTION_DOWN, top);
        // The two moves, first one and then three footer heights up, take the pull past
        // footerHeight. That puts the footer in state 6 and scrolls the layout further than the
        // footer's height.
        touch(bounce, MotionEvent.ACTION_MOVE, top - footer.footerHeight);
        touch(bounce, MotionEvent.ACTION_MOVE, top - footer.footerHeight * 3);
        assertEquals(6, footer.state);
        assertTrue(bounce.getScrollY() > footer.footerHeight);
        // Releasing in state 6 starts loading, which gives state 7 with the progress bar shown.
        touch(bounce, MotionEvent.ACTION_UP, top - footer.footerHeight * 3);
        assertEquals(7, footer.state);
        assertEquals(View.VISIBLE, footer.progressBar.getVisibility());
        // After 500 ms the footer reaches state 8 and shows its tip image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(8, footer.state);
        assertEquals(View.VISIBLE, footer.tipImage.getVisibility());
        // After another second, a computeScroll call settles the return scroll, which leaves
        // scroll 0 and the footer back in state 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        bounce.computeScroll();
        assertEquals(0, bounce.getScrollY());
        assertEquals(5, footer.state);
    }

    @Test
    public void footerPullStates() {
        DefaultFooter footer = new DefaultFooter(RuntimeEnvironment.getApplication());
        // Pulls are negative distances, and h, the footer's height, sets the thresholds traced
        // below.
        int height = footer.getFooterHeight();
        footer.onPull(-height / 2f);
        assertEquals(5, footer.state);
        assertFalse(footer.triggerLoading());
        // A pull of exactly the height is not enough: -h stays in state 5.
        footer.onPull(-height);
        assertEquals(5, footer.state);
        // One pixel past the height gives state 6, and easing back to -h/2 returns to 5, so state
        // 6 is not latched.
        footer.onPull(-height - 1);
        assertEquals(6, footer.state);
        footer.onPull(-height / 2f);
        assertEquals(5, footer.state);
        // triggerLoading succeeds only from state 6 and moves the footer to 7; from state 5 it
        // returned false above.
        footer.onPull(-height - 1);
        assertTrue(footer.triggerLoading());
        assertEquals(7, footer.state);
        // In state 7 further pulls keep the state, but isLoading is false at pull 0 and true at
        // -h, so it depends on the last pull as well as on the state.
        footer.onPull(0);
        assertEquals(7, footer.state);
        assertFalse(footer.isLoading());
        footer.onPull(-height);
        assertTrue(footer.isLoading());
        // showCompleted moves the footer to 8, and the next pull back to 0 resets it to 5.
        footer.showCompleted();
        assertEquals(8, footer.state);
        footer.onPull(0);
        assertEquals(5, footer.state);
    }

    /**
     * Sends a single-pointer touch at x 10 and the given y through the view's normal dispatch,
     * then recycles the event.
     */
    public static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
