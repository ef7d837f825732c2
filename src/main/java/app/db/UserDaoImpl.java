package app.db;

import a.j.b.d_2;
import a.s.b_2;
import a.s.c_2;
import a.s.h_2;
import a.s.j;
import a.s.l;
import a.u.a.f_2;
import a.u.a.g.e_2;

import android.database.Cursor;

import app.entity.User;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps User rows in table `User`; column order in each SQL string is the binding order used
 * below.
 */
public final class UserDaoImpl  implements UserDao {
    public final h_2 __db;
    public final c_2<User> __insertionAdapterOfUser;
    public final b_2<User> __updateAdapterOfUser;
    public final l __preparedStmtOfDeleteByAccount;

    public UserDaoImpl(h_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new c_2<User>(__db) {
            @Override
            public String b() {
                // As for SignUser, a rowId of 0 becomes NULL so SQLite picks the id; OR ABORT
                // stops the statement on a constraint conflict.
                return "INSERT OR ABORT INTO `User` (`id`,`account`,`password`,`name`,`lastLogin`,`cookies`,`uid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, User value) {
                e_2 statement = (e_2) stmt;
                statement.b.bindLong(1, value.rowId);
                statement.b.bindLong(2, value.account);
                if (value.password == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, value.password);
                }
                if (value.name == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, value.name);
                }
                statement.b.bindLong(5, value.lastLogin);
                if (value.cookies == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, value.cookies);
                }
                if (value.uid == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, value.uid);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfUser = new b_2<User>(__db) {
            @Override
            public String b() {
                // `id` is both set and used in WHERE; binding rowId to parameters 1 and 8 keeps
                // the id unchanged and matches the row.
                return "UPDATE OR ABORT `User` SET `id` = ?,`account` = ?,`password` = ?,`name` = ?,`lastLogin` = ?,`cookies` = ?,`uid` = ? WHERE `id` = ?";
            }

            @Override
            public void d(f_2 stmt, User value) {
                e_2 statement = (e_2) stmt;
                statement.b.bindLong(1, value.rowId);
                statement.b.bindLong(2, value.account);
                if (value.password == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, value.password);
                }
                if (value.name == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, value.name);
                }
                statement.b.bindLong(5, value.lastLogin);
                if (value.cookies == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, value.cookies);
                }
                if (value.uid == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, value.uid);
                }
                // Parameter 8 fills the WHERE clause; it must be the same rowId as parameter 1 or
                // the row's id would change.
                statement.b.bindLong(8, value.rowId);
            }
        };
        this.__preparedStmtOfDeleteByAccount = new l(__db) {
            @Override
            public String b() {
                // Removes every row with that account, not just one.
                final String _query = "DELETE FROM User WHERE account = ?";
                return _query;
            }
        };
        new AtomicBoolean(false);
    }


    @Override
    public User getLatest() {
        // The row with the highest id wins; an empty table returns null.
        final String _sql = "SELECT * FROM User ORDER BY id DESC limit 1";
        final j _statement = j.H(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = a.s.o.b_2.a(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = d_2.r(_cursor, "id");
            final int _cursorIndexOfAccount = d_2.r(_cursor, "account");
            final int _cursorIndexOfPassword = d_2.r(_cursor, "password");
            final int _cursorIndexOfName = d_2.r(_cursor, "name");
            final int _cursorIndexOfLastLogin = d_2.r(_cursor, "lastLogin");
            final int _cursorIndexOfCookies = d_2.r(_cursor, "cookies");
            final int _cursorIndexOfUid = d_2.r(_cursor, "uid");
            final User _result;
            // Only the first row is read; LIMIT 1 means there is at most one.
            if (_cursor.moveToFirst()) {
                _result = new User();
                // getInt narrows the stored id to fit the int rowId field.
                _result.rowId = _cursor.getInt(_cursorIndexOfRowId);
                _result.account = _cursor.getLong(_cursorIndexOfAccount);
                _result.password = _cursor.getString(_cursorIndexOfPassword);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.lastLogin = _cursor.getLong(_cursorIndexOfLastLogin);
                _result.cookies = _cursor.getString(_cursorIndexOfCookies);
                _result.uid = _cursor.getString(_cursorIndexOfUid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every exit, including when a read throws, so the cursor is always closed.
            _cursor.close();
            _statement.K();
        }
    }
}
