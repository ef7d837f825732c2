/*
 * Deletes the tapped account row: it reads the row's current adapter position, runs the DAO's
 * prepared delete-by-account statement inside a transaction, then removes the entry from the
 * in-memory list and notifies the adapter.
 */
package app.ui.click;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.view.View;

import com.example.chaomianqiandao.Account;

import app.db.SignUserDaoImpl;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final Account.AccountAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    @Override
    public final void onClick(View v) {
        // Read at the tap, so a row that moved up after an earlier delete removes its own account.
        int position = holder.getAdapterPosition();
        // The holder has no adapter position, so nothing is deleted.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Account account = adapter.account;
        String key = String.valueOf(account.accounts.get(position).account);
        SignUserDaoImpl daoImpl = (SignUserDaoImpl) account.userDao;
        daoImpl.__db.assertNotSuspendingTransaction();
        // The prepared statement belongs to the DAO, so it is released on both the failure path
        // and the success path once the transaction has ended.
        SupportSQLiteStatement statement = daoImpl.__preparedStmtOfDeleteByAccount.acquire();
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        daoImpl.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            daoImpl.__db.setTransactionSuccessful();
        } catch (Throwable e) {
            daoImpl.__db.endTransaction();
            daoImpl.__preparedStmtOfDeleteByAccount.release(statement);
            throw e;
        }
        daoImpl.__db.endTransaction();
        daoImpl.__preparedStmtOfDeleteByAccount.release(statement);
        // The list is changed only after the database delete has committed, so a failed delete
        // leaves the list as it was.
        adapter.account.accounts.remove(position);
        adapter.account.adapter.notifyItemRangeRemoved(position, 1);
        // Rows after the removed one each move up by one position, so they are rebound to refresh
        // anything that depends on position.
        adapter.account.adapter.notifyItemRangeChanged(position, adapter.account.accounts.size() - position);
    }

    public DeleteItemClickListener(Account.AccountAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
