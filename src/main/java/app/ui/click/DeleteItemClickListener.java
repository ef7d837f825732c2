package app.ui.click;

import a.s.l;

import android.view.View;

import com.example.chaomianqiandao.Account;

import app.db.SignUserDao;
import app.db.SignUserDaoImpl;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final Account.AccountAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        Account.AccountAdapter adapter = this.adapter;
        int position = this.position;
        Account account = adapter.account;
        SignUserDao signUserDao = account.signUserDao;
        String key = String.valueOf(account.signUsers.get(position).account);
        SignUserDaoImpl daoImpl = (SignUserDaoImpl) signUserDao;
        daoImpl.database.assertNotSuspendingTransaction();
        a.u.a.f_2 statement = daoImpl.deleteStatement.a();
        if (key == null) {
            ((a.u.a.g.e_2) statement).b.bindNull(1);
        } else {
            ((a.u.a.g.e_2) statement).b.bindString(1, key);
        }
        daoImpl.database.beginTransaction();
        a.u.a.g.f_2 frameworkStatement;
        try {
            frameworkStatement = (a.u.a.g.f_2) statement;
            frameworkStatement.w();
            daoImpl.database.setTransactionSuccessful();
        } catch (Throwable e) {
            daoImpl.database.endTransaction();
            daoImpl.deleteStatement.c(statement);
            throw e;
        }
        daoImpl.database.endTransaction();
        l deleteStatement = daoImpl.deleteStatement;
        if (frameworkStatement == deleteStatement.c) {
            deleteStatement.a.set(false);
        }
        adapter.account.signUsers.remove(position);
        adapter.account.adapter.a_5.d(position, 1);
    }

    public DeleteItemClickListener(Account.AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
