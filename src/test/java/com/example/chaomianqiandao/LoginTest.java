/*
 * Robolectric tests of login against the PlatformServer. A good login finishes Login, starts
 * MainPage and stores the user with name, uid and password. The latest stored user is whichever
 * account last logged in or opened MainPage. A wrong password only toasts and stores nothing, and
 * an empty field toasts without any answer following.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void startServer() throws Exception {
        PlatformServer.start();
    }

    @Test
    public void loginStoresTheUserOpensMainPageActsForTheLastAccountAndFillsThePasswordNextTime() throws Exception {
        Login login = TestSupport.login(Login.class, "13800000001", "pass1");
        // Login finishes only after the server answers, so the test waits on isFinishing before
        // reading the started intent.
        TestSupport.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainPage.class.getName(), next.getComponent().getClassName());
        User user = FirstApplication.instance.database.userDao().getLatest();
        assertEquals(13800000001L, user.account);
        assertEquals("张三", user.name);
        assertEquals("1001", user.uid);
        assertEquals("pass1", user.password);

        Login other = TestSupport.login(Login.class, "13800000002", "pass2");
        TestSupport.waitFor(other::isFinishing);
        assertEquals("李四", FirstApplication.instance.database.userDao().getLatest().name);
        // Opening MainPage as the first account again makes it the latest user once more, and its
        // own course list loads.
        MainPage back = TestSupport.mainPage("13800000001", "pass1");
        assertEquals(13800000001L, FirstApplication.instance.database.userDao().getLatest().account);
        RecyclerView courses = back.courseListFragment.getView().findViewById(R.id.course_list);
        TestSupport.waitFor(() -> courses.getChildCount() == 2);
        assertEquals("大学物理", ((TextView) courses.getChildAt(1)).getText().toString());

        Login third = TestSupport.login(Login.class, "13800000001", "");
        // With the account filled in and the password left blank, focusing the password field
        // fills in the password stored for that account.
        third.passwordInput.requestFocus();
        assertEquals("pass1", third.passwordInput.getText().toString());
    }

    @Test
    public void wrongPasswordStaysAndEmptyFieldSendsNothing() throws Exception {
        Login login = TestSupport.login(Login.class, "13800000001", "wrong");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed login stores no user, so getLatest is still null.
        assertNull(FirstApplication.instance.database.userDao().getLatest());

        ShadowToast.reset();
        Login empty = TestSupport.login(Login.class, "13800000001", "");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Sleeping and then draining pending work shows that no later toast replaces the
        // empty-field one.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
    }
}
