/*
 * Holds Room access for User rows. The constructor prepares an insertion adapter, a full-row
 * update adapter keyed by id and a delete-by-account statement, all tied to the same database. The
 * query method, getLatest, reads at most one row, the one with the largest id. It maps that row's
 * columns by name into a new User, or returns null when the table is empty. The cursor and
 * statement are released whether or not mapping succeeds.
 */
package app.db;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.entity.User;

public final class UserDaoImpl  implements UserDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<User> __insertionAdapterOfUser;
    public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // nullif turns rowId 0 into NULL, so SQLite assigns a new id, while any nonzero
                // rowId is inserted as given. OR ABORT makes an id clash throw rather than
                // overwrite.
                return "INSERT OR ABORT INTO `User` (`id`,`account`,`password`,`name`,`lastLogin`,`cookies`,`uid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                // Bind indexes 1 to 7 follow the column list. Null strings become SQL NULL, and
                // primitive fields are always bound.
                statement.bindLong(1, value.rowId);
                statement.bindLong(2, value.account);
                if (value.password == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.password);
                }
                if (value.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.name);
                }
                statement.bindLong(5, value.lastLogin);
                if (value.cookies == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.cookies);
                }
                if (value.uid == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.uid);
                }
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every column, including id, for the row whose id matches. Because index
                // 8 binds the same rowId, the id stays unchanged. For example, rowId 3 gives SET
                // id = 3 ... WHERE id = 3.
                return "UPDATE OR ABORT `User` SET `id` = ?,`account` = ?,`password` = ?,`name` = ?,`lastLogin` = ?,`cookies` = ?,`uid` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, User value) {
                statement.bindLong(1, value.rowId);
                statement.bindLong(2, value.account);
                if (value.password == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.password);
                }
                if (value.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.name);
                }
                statement.bindLong(5, value.lastLogin);
                if (value.cookies == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.cookies);
                }
                if (value.uid == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.uid);
                }
                // The WHERE id value; it matches index 1, so the row keeps its key.
                statement.bindLong(8, value.rowId);
            }
        };
        this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The account value is bound when the statement runs. The statement is shared and
                // reused.
                return "DELETE FROM User WHERE account = ?";
            }
        };
    }


    @Override
    public User getLatest() {
        // Sorting by id descending with limit 1 picks the single largest id. For example, with ids
        // 1, 2 and 7, row 7 is returned.
        final String _sql = "SELECT * FROM User ORDER BY id DESC limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if its column is missing from the result.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
            final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final User _result;
            // moveToFirst is false on an empty table, so the method returns null instead of a
            // User.
            if (_cursor.moveToFirst()) {
                _result = new User();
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
            // Closing the cursor and releasing the pooled statement happen even when reading a
            // column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
