/*
 * A click handler that starts the Login_Back activity from Account with request code 100, so the
 * result comes back to Account's onActivityResult.
 */
package app.ui.click;

import android.content.Intent;
import android.view.View;

import com.example.chaomianqiandao.Account;
import com.example.chaomianqiandao.Login_Back;

public final class LoginBackClickListener implements View.OnClickListener {
    public final Account account;

    @Override
    public final void onClick(View v) {
        account.startActivityForResult(new Intent(account, Login_Back.class), 100);
    }

    public LoginBackClickListener(Account account) {
        this.account = account;
    }
}
