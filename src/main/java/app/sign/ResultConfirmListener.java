package app.sign;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.chaomianqiandao.utils.PopupTip;

/**
 * Returns the typed enc link as "result" and closes PopupTip.
 */
public class ResultConfirmListener implements DialogInterface.OnClickListener {
    public final PopupTip popupTip;

    public ResultConfirmListener(PopupTip popupTip) {
        this.popupTip = popupTip;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        popupTip.setResult(Activity.RESULT_OK, new Intent().putExtra("result", popupTip.inputField.getText().toString()));
        popupTip.finish();
    }
}
