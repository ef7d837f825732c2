/*
 * Stores SignUser rows in a Room database and reads them back. The constructor prepares an
 * insertion adapter, a delete-by-id adapter and a delete-by-account statement, all tied to the
 * same database. insert writes every given user inside one transaction. getAll maps each result
 * row into a new SignUser by looking up columns by name, so the table's column order does not
 * matter. Both methods assert that no suspending transaction is active before touching the
 * database.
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

import app.entity.SignUser;

import java.util.ArrayList;
import java.util.List;

public final class SignUserDaoImpl  implements SignUserDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SignUser> __insertionAdapterOfSignUser;
    public final EntityDeletionOrUpdateAdapter<SignUser> __deletionAdapterOfSignUser;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

    public SignUserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSignUser = new EntityInsertionAdapter<SignUser>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a rowId of 0 into NULL, so SQLite assigns a fresh id. For example,
                // rowId 0 gets the next id, while rowId 5 inserts with id 5. With OR ABORT, a
                // clash on an existing id throws instead of replacing the row.
                return "INSERT OR ABORT INTO `SignUser` (`id`,`account`,`password`,`name`,`lastLogin`,`cookies`,`uid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SignUser value) {
                // Bind indexes 1 to 7 follow the column list in the query. Primitive fields are
                // always bound, and null strings are bound as SQL NULL.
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
        this.__deletionAdapterOfSignUser = new EntityDeletionOrUpdateAdapter<SignUser>(__db) {
            @Override
            public String createQuery() {
                // Matches on id only, so every other field of the passed SignUser is ignored.
                return "DELETE FROM `SignUser` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SignUser value) {
                statement.bindLong(1, value.rowId);
            }
        };
        this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The account value is bound when the statement runs. The shared statement is
                // reused across calls.
                return "DELETE FROM SignUser WHERE account = ?";
            }
        };
    }

    @Override
    public void insert(SignUser... users) {
        __db.assertNotSuspendingTransaction();
        // The whole array goes in as one unit. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row. An empty array commits nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSignUser.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public List<SignUser> getAll() {
        final String _sql = "SELECT * FROM SignUser";
        // Acquired with zero bind arguments. The statement must be released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails fast if the table lacks an expected column.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLogin");
            final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            // Sized to the row count. An empty table yields an empty list, never null.
            final List<SignUser> _result = new ArrayList<SignUser>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SignUser _item = new SignUser();
                // The id column is read with getInt to fit the int rowId field.
                _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                _item.account = _cursor.getLong(_cursorIndexOfAccount);
                _item.password = _cursor.getString(_cursorIndexOfPassword);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.lastLogin = _cursor.getLong(_cursorIndexOfLastLogin);
                _item.cookies = _cursor.getString(_cursorIndexOfCookies);
                _item.uid = _cursor.getString(_cursorIndexOfUid);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the statement released on
            // every path.
            _cursor.close();
            _statement.release();
        }
    }
}
