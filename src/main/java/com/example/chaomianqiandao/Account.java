/*
 * Shows the stored sign-in accounts in a vertical RecyclerView. onCreate takes the DAO from the
 * application's database, loads all users into accounts, and binds an adapter that reads that list
 * on every call. When a result arrives with RESULT_OK and data, a SignUser is built from its
 * extras, inserted through the DAO, appended to accounts and announced to the adapter. The add
 * button's click is handled by a LoginBackClickListener given this activity, and each row's delete
 * button by a DeleteItemClickListener.
 */
package com.example.chaomianqiandao;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.SignUserDao;
import app.entity.SignUser;
import app.ui.click.DeleteItemClickListener;
import app.ui.click.LoginBackClickListener;

import java.util.ArrayList;
import java.util.List;

public class Account extends AppCompatActivity {

    public AccountAdapter adapter;
    public RecyclerView recyclerView;
    public List<SignUser> accounts = new ArrayList<>();
    public SignUserDao userDao;
    /**
     * Read when the activity is constructed, so FirstApplication.onCreate must already have set
     * instance.
     */
    public FirstApplication app = FirstApplication.instance;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK && data != null) {
            SignUser user = new SignUser();
            // Throws NumberFormatException if the "account" extra is missing or not numeric.
            user.account = Long.parseLong(data.getStringExtra("account"));
            user.password = data.getStringExtra("password");
            user.name = data.getStringExtra("name");
            user.lastLogin = System.currentTimeMillis();
            user.cookies = data.getStringExtra("cookies");
            user.uid = data.getStringExtra("uid");

            // Stores the user before updating the list, so the shown rows follow what was
            // inserted. Appending requires the list returned by getAll to be mutable.
            userDao.insert(user);

            accounts.add(user);
            // The new user is the last element, so its index is size minus one.
            adapter.notifyItemInserted(accounts.size() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Must run before getAll below and before any result arrives, since both use userDao.
        userDao = app.database.signUserDao();

        recyclerView = findViewById(R.id.account_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Replaces the initial empty list. The adapter reads the accounts field on each call, so
        // it sees this list.
        accounts = userDao.getAll();
        adapter = new AccountAdapter();
        Log.e("tt", "" + accounts.size());
        recyclerView.setAdapter(adapter);

        findViewById(R.id.add_account_account).setOnClickListener(new LoginBackClickListener(this));
    }

    public class AccountAdapter extends RecyclerView.Adapter{
        /**
         * Exposes the enclosing activity to code holding only the adapter.
         */
        public final Account account = Account.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates without a parent, so the row root's layout parameters are not applied
            // against the RecyclerView.
            View template = View.inflate(Account.this, R.layout.account_template, null);
            return new AccountViewHolder(template);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AccountViewHolder accountHolder = (AccountViewHolder) holder;
            SignUser user = accounts.get(position);
            // The name and account number are joined by two spaces; for example, name "A" and
            // account 42 show "A  42".
            String name = user.name + "  " + user.account;
            accountHolder.titleView.setText(name);

            // The delete listener receives this adapter and the row's holder, to read its position.
            accountHolder.deleteButton.setOnClickListener(new DeleteItemClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }
    }

    /**
     * Looks up the title and delete views once per inflated row, for reuse on every bind.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public Button deleteButton;

        public AccountViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.account_template_account);
            deleteButton = itemView.findViewById(R.id.account_delete);
        }
    }
}
