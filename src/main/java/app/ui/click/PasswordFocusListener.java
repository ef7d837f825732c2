package app.ui.click;

import android.database.Cursor;
import android.view.View;

import app.db.UserDao;
import app.db.UserDaoImpl;
import app.entity.User;

import com.example.chaomianqiandao.Login;
import com.example.chaomianqiandao.R;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final Login login;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Login login = this.login;
        if (v.getId() == R.id.et_password && hasFocus) {
            UserDao userDao = login.application.database.userDao();
            String account = login.accountInput.getText().toString();
            UserDaoImpl userDaoImpl = (UserDaoImpl) userDao;
            a.s.j query = a.s.j.H("SELECT * FROM User WHERE account = ?", 1);
            if (account == null) {
                query.I(1);
            } else {
                query.J(1, account);
            }
            userDaoImpl.database.assertNotSuspendingTransaction();
            a.s.h_2 database = userDaoImpl.database;
            User user = null;
            Cursor cursor = a.s.o.b_2.a(database, query, false, null);
            try {
                int idIndex = a.j.b.d_2.r(cursor, "id");
                int accountIndex = a.j.b.d_2.r(cursor, "account");
                int passwordIndex = a.j.b.d_2.r(cursor, "password");
                int nameIndex = a.j.b.d_2.r(cursor, "name");
                int lastLoginIndex = a.j.b.d_2.r(cursor, "lastLogin");
                int cookiesIndex = a.j.b.d_2.r(cursor, "cookies");
                int uidIndex = a.j.b.d_2.r(cursor, "uid");
                if (cursor.moveToFirst()) {
                    user = new User();
                    user.id = cursor.getInt(idIndex);
                    user.account = cursor.getLong(accountIndex);
                    user.password = cursor.getString(passwordIndex);
                    user.name = cursor.getString(nameIndex);
                    user.lastLogin = cursor.getLong(lastLoginIndex);
                    user.cookies = cursor.getString(cookiesIndex);
                    user.uid = cursor.getString(uidIndex);
                }
            } finally {
                cursor.close();
                query.K();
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
