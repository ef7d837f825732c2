package com.example.chaomianqiandao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.UserDaoImpl;
import app.entity.User;
import app.sign.HttpClient;
import app.sign.HttpResult;
import app.ui.click.PasswordFocusListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Logs the user in to the platform, stores the user and opens MainPage.
 */
public class Login extends AppCompatActivity {
    public FirstApplication application;
    public EditText accountInput;
    public EditText passwordInput;

    @SuppressLint("HandlerLeak")
    public final Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HttpResult result = (HttpResult) msg.obj;
            JSONObject answer = JSON.parseObject(result.body);
            if (answer.getBooleanValue("result")) {
                onLogin(answer, result.cookies);
            } else {
                Toast.makeText(Login.this, answer.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        application = (FirstApplication) getApplication();
        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_password);
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    public void login() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpClient.requestServer(HttpClient.MOOC + "/login?account=" + Uri.encode(account)
                + "&password=" + Uri.encode(password), loginHandler, 1);
    }

    /**
     * Replaces the account's stored user with a new row, so the last login is the latest, then
     * opens MainPage.
     */
    public void onLogin(JSONObject answer, String cookies) {
        User user = new User();
        user.account = Long.parseLong(accountInput.getText().toString());
        user.password = passwordInput.getText().toString();
        user.name = answer.getString("name");
        user.uid = answer.getString("uid");
        user.cookies = cookies;
        user.lastLogin = System.currentTimeMillis();
        UserDaoImpl userDao = (UserDaoImpl) application.database.userDao();
        userDao.__db.runInTransaction(() -> {
            SupportSQLiteStatement statement = userDao.__preparedStmtOfDeleteByAccount.acquire();
            statement.bindLong(1, user.account);
            statement.executeUpdateDelete();
            userDao.__preparedStmtOfDeleteByAccount.release(statement);
            userDao.__insertionAdapterOfUser.insert(user);
        });
        startActivity(new Intent(this, MainPage.class));
        finish();
    }
}
