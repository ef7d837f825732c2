/*
 * A dialog button handler that only dismisses the dialog; the fragment passed in is not stored.
 */
package app.ui.click;

import android.content.DialogInterface;

import com.example.chaomianqiandao.UserFragment;

public class DismissClickListener implements DialogInterface.OnClickListener {
  public DismissClickListener(UserFragment userFragment) {
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }
}
