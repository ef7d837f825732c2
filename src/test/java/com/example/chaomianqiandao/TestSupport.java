/*
 * Helps tests drive the app's screens as a user would and wait for work that finishes off the main
 * thread. waitFor keeps running the main looper and rechecking a condition until the condition
 * holds or about ten seconds pass. mainPage and addSignAccount both build on login, and each waits
 * for the login screen to finish before reading the Intent or result it left behind. Robolectric
 * launches nothing on startActivity, so the helpers build each next screen themselves from the
 * recorded Intent.
 */
package com.example.chaomianqiandao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Runs the main looper until the app's background requests have been answered.
 */
public final class TestSupport {
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sets a deadline of 10000 ms from now; passing it fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs everything queued on the main looper, such as results posted back from
            // background threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that turns true exactly
            // at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Gives background threads time to post their results before the next idle.
            Thread.sleep(10);
        }
    }

    /**
     * Types the account and password into Login and taps the login button.
     */
    public static <T extends Login> T login(Class<T> type, String account, String password) {
        // The generic type lets the same steps drive Login and its subclass Login_Back.
        T login = Robolectric.buildActivity(type).setup().get();
        login.accountInput.setText(account);
        login.passwordInput.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Logs in from the launcher and opens the MainPage that Login starts.
     */
    public static MainPage mainPage(String account, String password) throws InterruptedException {
        Login login = login(Login.class, account, password);
        // Login only finishes after a successful login, so getNextStartedActivity is not read too
        // early; a wrong password makes this time out.
        waitFor(login::isFinishing);
        return Robolectric.buildActivity(MainPage.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Adds a sign account as the user does: Account's add button, a login in Login_Back, and its
     * result handed back to Account.
     */
    public static Account addSignAccount(String account, String password) throws InterruptedException {
        Account accounts = Robolectric.buildActivity(Account.class).setup().get();
        accounts.findViewById(R.id.add_account_account).performClick();
        // Keeps the Intent that Account started, so receiveResult can match the result to that
        // request.
        Intent request = shadowOf(accounts).getNextStartedActivity();
        Login_Back back = login(Login_Back.class, account, password);
        waitFor(back::isFinishing);
        // Delivers Login_Back's result code and data to Account, as a finished child activity
        // would.
        shadowOf(accounts).receiveResult(request, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        return accounts;
    }
}
