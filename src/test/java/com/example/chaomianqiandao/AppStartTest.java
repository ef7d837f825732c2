/*
 * Starts the app as a launcher would, checks that the launcher activity is Login and draws its
 * window into a PNG screenshot. It then opens the application's database to check the user and
 * sign-user tables. The latest user follows insertion order, and a sign user is read back with its
 * name and cookies.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.db.SignUserDaoImpl;
import app.db.UserDaoImpl;
import app.entity.SignUser;
import app.entity.User;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.PlatformServer;

/**
 * The app's start, as its host starts it: the launcher activity over the "User" database. Also
 * the README's start command, which saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherStartsOverTheUserDatabase() throws Exception {
        PlatformServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is read from the manifest's launch intent instead of being named
        // directly, so the test follows whatever the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(Login.class, activity.getClass());

        View root = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height size the bitmap; a
        // zero size would make createBitmap throw.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The path is relative to the working directory, so a missing target folder makes the
        // stream fail to open.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        FirstApplication app = FirstApplication.instance;
        assertEquals("User", app.database.getOpenHelper().getDatabaseName());
        UserDaoImpl userDao = (UserDaoImpl) app.database.userDao();
        // A fresh database has no latest user yet, so getLatest returns null.
        assertNull(userDao.getLatest());
        for (long account : new long[]{13800000001L, 13800000002L}) {
            User user = new User();
            user.account = account;
            user.name = "user" + account;
            // Rows go in through the DAO's insertion adapter field. The second account is inserted
            // last, so it is the one getLatest returns.
            userDao.__insertionAdapterOfUser.insert(user);
        }
        assertEquals(13800000002L, userDao.getLatest().account);

        SignUser signUser = new SignUser();
        signUser.account = 13800000003L;
        signUser.name = "王五";
        signUser.cookies = "JSESSIONID=abc";
        ((SignUserDaoImpl) app.database.signUserDao()).insert(signUser);
        List<SignUser> signUsers = app.database.signUserDao().getAll();
        assertEquals(1, signUsers.size());
        assertEquals("王五", signUsers.get(0).name);
        assertEquals("JSESSIONID=abc", signUsers.get(0).cookies);
    }
}
