/*
 * When the password field gains focus, looks up the typed account in the local User table and, if
 * a row matches, fills the password field with the stored password. The Room query is built by
 * hand against the DAO's database and read synchronously on the thread delivering the focus event.
 */
package app.ui.click;

import android.database.Cursor;
import android.view.View;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.UserDaoImpl;
import app.entity.User;

import com.example.chaomianqiandao.Login;
import com.example.chaomianqiandao.R;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final Login login;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only focus gained on the password field starts the lookup; losing focus and other views
        // are ignored.
        if (v.getId() == R.id.et_password && hasFocus) {
            String account = login.accountInput.getText().toString();
            UserDaoImpl userDaoImpl = (UserDaoImpl) login.application.database.userDao();
            // acquire hands out a pooled query with one bind slot, which must be released once the
            // cursor is done.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE account = ?", 1);
            if (account == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, account);
            }
            userDaoImpl.__db.assertNotSuspendingTransaction();
            User user = null;
            // This runs on the UI thread that delivers focus events, so the query blocks it until
            // the cursor opens.
            Cursor cursor = DBUtil.query(userDaoImpl.__db, query, false, null);
            try {
                // Columns are found by name, so their order in the table does not matter; a
                // missing column throws IllegalArgumentException.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int accountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account");
                int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int lastLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastLogin");
                int cookiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cookies");
                int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                // Only the first matching row is read; with no match, user stays null and the
                // password field is left unchanged.
                if (cursor.moveToFirst()) {
                    user = new User();
                    user.rowId = cursor.getInt(idIndex);
                    user.account = cursor.getLong(accountIndex);
                    user.password = cursor.getString(passwordIndex);
                    user.name = cursor.getString(nameIndex);
                    user.lastLogin = cursor.getLong(lastLoginIndex);
                    user.cookies = cursor.getString(cookiesIndex);
                    user.uid = cursor.getString(uidIndex);
                }
            } finally {
                // Closing the cursor and releasing the query happen even if reading a column
                // throws.
                cursor.close();
                query.release();
            }
            if (user != null) {
                login.passwordInput.setText(user.password);
            }
        }
    }

    public PasswordFocusListener(Login login) {
        this.login = login;
    }
}
