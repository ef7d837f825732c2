/*
 * A click handler that opens the system picker for any image type and returns the choice to Sign
 * under request code 150.
 */
package app.ui.click;

import android.content.Intent;
import android.view.View;

import com.example.chaomianqiandao.Sign;

public final class PickImageClickListener implements View.OnClickListener {
    public final Sign sign;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        sign.startActivityForResult(intent, 150);
    }

    public PickImageClickListener(Sign sign) {
        this.sign = sign;
    }
}
