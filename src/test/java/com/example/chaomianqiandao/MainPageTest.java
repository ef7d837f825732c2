/*
 * Robolectric tests of MainPage. The bottom bar switches between the course, work and user
 * fragments by hiding them instead of recreating them. Back returns to the course tab and then
 * needs a second press to exit. A version check toasts only when the server reports another
 * version or answers with an error page.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.sign.HttpResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    /**
     * The server is kept so that a test can change its data before opening a page.
     */
    public PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start();
    }

    @Test
    public void barSwitchesTabsKeepingTheirViewsAndBackReturnsThenExits() throws Exception {
        MainPage page = TestSupport.mainPage("13800000001", "pass1");
        TestSupport.waitFor(() -> page.courseListFragment.isVisible());
        // The course fragment's view is kept to prove later that switching back reuses the same
        // view.
        View courseView = page.courseListFragment.getView();

        page.findViewById(R.id.nav_work).performClick();
        TestSupport.waitFor(() -> page.myWorkFragment.isVisible());
        assertTrue(page.courseListFragment.isHidden());
        page.findViewById(R.id.nav_user).performClick();
        TestSupport.waitFor(() -> page.userFragment.isVisible());
        assertTrue(page.myWorkFragment.isHidden());
        assertTrue(page.courseListFragment.isHidden());
        assertEquals(R.id.nav_user, page.navigationView.getSelectedItemId());

        // Back from another tab returns to the course tab and selects its menu item instead of
        // leaving.
        page.onBackPressed();
        TestSupport.waitFor(() -> page.courseListFragment.isVisible());
        assertTrue(page.userFragment.isHidden());
        assertSame(courseView, page.courseListFragment.getView());
        assertEquals(R.id.nav_course, page.navigationView.getSelectedItemId());

        // On the course tab the first back press only toasts; the second one finishes the page.
        page.onBackPressed();
        assertEquals("再一次点击退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void versionCheckToastsOnAnotherVersionAndOnAnErrorPage() throws Exception {
        MainPage same = TestSupport.mainPage("13800000001", "pass1");
        TestSupport.waitFor(() -> same.courseListFragment.isVisible());
        // Waiting and then draining pending work shows that a version check answered with the same
        // version raises no toast.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Any other version string in the server data makes the check toast about a new version.
        server.data.put("version", "1.1");
        MainPage newer = TestSupport.mainPage("13800000001", "pass1");
        TestSupport.waitFor(() -> "有新版本可用".equals(ShadowToast.getTextOfLatestToast()));

        // A message with what 101 that carries an HTML error page as its body is sent straight to
        // the handler, which toasts the server error.
        newer.versionHandler.obtainMessage(101, new HttpResult("<!doctype html><html><body>502</body></html>", "")).sendToTarget();
        TestSupport.waitFor(() -> "服务器崩了...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
