package com.example.chaomianqiandao;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

/**
 * The same login for a sign account: hands the account back to Account instead of storing it.
 */
public class Login_Back extends Login {
    @Override
    public void onLogin(JSONObject answer, String cookies) {
        Intent data = new Intent();
        data.putExtra("account", accountInput.getText().toString());
        data.putExtra("password", passwordInput.getText().toString());
        data.putExtra("name", answer.getString("name"));
        data.putExtra("cookies", cookies);
        data.putExtra("uid", answer.getString("uid"));
        setResult(RESULT_OK, data);
        finish();
    }
}
