package com.example.chaomianqiandao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.entity.User;
import app.ui.click.ShowLogClickListener;

/**
 * The user tab: the logged-in user, the sign log and the sign accounts.
 */
public class UserFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        User user = FirstApplication.instance.database.userDao().getLatest();
        ((TextView) view.findViewById(R.id.user_name)).setText(user.name);
        ((TextView) view.findViewById(R.id.user_account)).setText(String.valueOf(user.account));
        view.findViewById(R.id.user_log).setOnClickListener(new ShowLogClickListener(this));
        view.findViewById(R.id.user_accounts).setOnClickListener(v -> startActivity(new Intent(getContext(), Account.class)));
        return view;
    }
}
