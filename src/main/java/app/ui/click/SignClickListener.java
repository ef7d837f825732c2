/*
 * A click handler that calls startSign on the Sign screen it holds.
 */
package app.ui.click;

import android.view.View;

import com.example.chaomianqiandao.Sign;

public final class SignClickListener implements View.OnClickListener {
    public final Sign sign;

    @Override
    public final void onClick(View v) {
        sign.startSign();
    }

    public SignClickListener(Sign sign) {this.sign = sign;}
}
