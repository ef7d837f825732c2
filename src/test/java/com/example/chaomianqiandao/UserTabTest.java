/*
 * Checks the user tab and the sign-account list with Robolectric. The first test logs in and opens
 * the user tab. It then reads the name and account shown there and reads the sign log through its
 * dialog both before and after one sign made with SignTest's helpers. Finally it follows the
 * accounts button to Account. The second test adds three accounts through Login_Back, deletes two
 * rows, and checks both the list on screen and the rows stored in the app database.
 */
package com.example.chaomianqiandao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.SignUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    @Before
    public void startServer() throws Exception {
        PlatformServer.start();
    }

    /**
     * Opens the log dialog, reads its message and closes it with the positive button. It waits
     * until the dialog is gone, so a later call reads a dialog opened by its own click.
     */
    public static String showLog(UserFragment user) throws Exception {
        user.getView().findViewById(R.id.user_log).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        return message;
    }

    @Test
    public void userTabShowsTheUserAndTheSignLog() throws Exception {
        MainPage page = TestSupport.mainPage("13800000001", "pass1");
        page.findViewById(R.id.nav_user).performClick();
        UserFragment user = (UserFragment) page.userFragment;
        // The fragment's view exists only after the navigation click has been processed on the
        // looper.
        TestSupport.waitFor(() -> user.getView() != null);
        assertEquals("张三", ((TextView) user.getView().findViewById(R.id.user_name)).getText().toString());
        assertEquals("13800000001", ((TextView) user.getView().findViewById(R.id.user_account)).getText().toString());
        // Expects this message when no sign has yet been logged.
        assertEquals("日志文件为空！", showLog(user));

        Sign sign = SignTest.open("5001", R.id.sign_button);
        SignTest.signAll(sign, 1);
        // After one sign of activity 5001, the log must name that activity and record 张三 with the
        // server's success reply. The whole log is passed as the failure message so that it shows
        // on failure.
        String log = showLog(user);
        assertTrue(log, log.contains("签到5001") && log.contains("张三 success"));

        user.getView().findViewById(R.id.user_accounts).performClick();
        // Only the Intent is checked; Account is not started from it here.
        assertEquals(Account.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountsAreAddedThroughLoginBackAndDeletedByTheClickedRow() throws Exception {
        // Logs in first; the returned MainPage is not used afterwards.
        TestSupport.mainPage("13800000001", "pass1");
        // The third account is the one already logged in; it still gets its own row, after the
        // other two.
        for (String[] account : new String[][]{{"13800000002", "pass2"}, {"13800000003", "pass3"}, {"13800000001", "pass1"}}) {
            TestSupport.addSignAccount(account[0], account[1]);
        }
        // A new Account is built, so its list is loaded from the stored accounts and not from the
        // screen that added them.
        Account accounts = Robolectric.buildActivity(Account.class).setup().get();
        // Each row shows the name, two spaces, then the account number, in the order the accounts
        // were added.
        assertEquals(List.of("李四  13800000002", "王五  13800000003", "张三  13800000001"), rows(accounts));

        RecyclerView list = accounts.findViewById(R.id.account_recyclerView);
        View lastRow = list.getChildAt(2);
        list.getChildAt(0).findViewById(R.id.account_delete).performClick();
        // Tapped before the list is laid out again, while the row was bound at position 2
        lastRow.findViewById(R.id.account_delete).performClick();
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        // Only 王五 may remain. The second tap must therefore have removed 张三, the item that row
        // showed, even though only two items were left and position 2 no longer existed.
        assertEquals(List.of("王五  13800000003"), rows(accounts));
        // Checks that deletions reach storage: one row remains and its account is stored as a
        // long.
        List<SignUser> stored = FirstApplication.instance.database.signUserDao().getAll();
        assertEquals(1, stored.size());
        assertEquals(13800000003L, stored.get(0).account);
    }

    /**
     * Reads only the rows that are laid out as children, and returns the text of each row's
     * account view.
     */
    public static List<String> rows(Account accounts) {
        RecyclerView list = accounts.findViewById(R.id.account_recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.account_template_account)).getText().toString());
        }
        return rows;
    }
}
