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

import app.entity.SignUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores and reads SignUser rows in table `SignUser`; column order in each SQL string is the
 * binding order used below.
 */
public final class SignUserDaoImpl  implements SignUserDao {
    public final h_2 __db;
    public final c_2<SignUser> __insertionAdapterOfUser;
    public final b_2<SignUser> __deletionAdapterOfUser;
    public final l __preparedStmtOfDeleteByAccount;

    public SignUserDaoImpl(h_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new c_2<SignUser>(__db) {
            @Override
            public String b() {
                // nullif(?, 0) stores a rowId of 0 as NULL, so SQLite assigns the id; any other
                // rowId is written as given. OR ABORT stops the statement on a constraint
                // conflict.
                return "INSERT OR ABORT INTO `SignUser` (`id`,`account`,`password`,`name`,`lastLogin`,`cookies`,`uid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void d(f_2 stmt, SignUser value) {
                e_2 statement = (e_2) stmt;
                // Indices 1 to 7 follow the column list above; reordering either side writes
                // fields into the wrong columns.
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
        this.__deletionAdapterOfUser = new b_2<SignUser>(__db) {
            @Override
            public String b() {
                // Matches by rowId only; the other fields of the passed object are ignored.
                return "DELETE FROM `SignUser` WHERE `id` = ?";
            }

            @Override
            public void d(f_2 stmt, SignUser value) {
                ((e_2) stmt).b.bindLong(1, value.rowId);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteByAccount = new l(__db) {
            @Override
            public String b() {
                // Removes every row with that account, not just one.
                final String _query = "DELETE FROM SignUser WHERE account = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(SignUser... users) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // setTransactionSuccessful is reached only if every user was inserted; an exception skips
        // it and goes straight to endTransaction.
        try {
            __insertionAdapterOfUser.e(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public List<SignUser> getAll() {
        final String _sql = "SELECT * FROM SignUser";
        final j _statement = j.H(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = a.s.o.b_2.a(__db, _statement, false, null);
        try {
            // Columns are located by these names; renaming a table column means changing these
            // strings too.
            final int _cursorIndexOfRowId = d_2.r(_cursor, "id");
            final int _cursorIndexOfAccount = d_2.r(_cursor, "account");
            final int _cursorIndexOfPassword = d_2.r(_cursor, "password");
            final int _cursorIndexOfName = d_2.r(_cursor, "name");
            final int _cursorIndexOfLastLogin = d_2.r(_cursor, "lastLogin");
            final int _cursorIndexOfCookies = d_2.r(_cursor, "cookies");
            final int _cursorIndexOfUid = d_2.r(_cursor, "uid");
            // An empty table gives an empty list, never null.
            final List<SignUser> _result = new ArrayList<SignUser>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SignUser _item = new SignUser();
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
            _cursor.close();
            _statement.K();
        }
    }
}
