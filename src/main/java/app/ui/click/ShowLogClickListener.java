/*
 * Reads the sign log file line by line and shows the whole text in a non-cancelable dialog with a
 * close button. When the path is not an existing file, a placeholder message is shown instead. A
 * read error leaves whatever text was gathered up to that point.
 */
package app.ui.click;

import android.app.AlertDialog;
import android.view.View;

import app.sign.SignLog;

import com.example.chaomianqiandao.R;
import com.example.chaomianqiandao.UserFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShowLogClickListener implements View.OnClickListener {
    public final UserFragment userFragment;

    @Override
    public final void onClick(View v) {
        StringBuilder log = new StringBuilder();
        try {
            File logFile = new File(SignLog.path(userFragment.getContext()));
            if (logFile.isFile() && logFile.exists()) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));

                String lineTXT;
                // readLine strips line endings, so each line is ended with a newline again.
                while ((lineTXT = bufferedReader.readLine()) != null) {
                    log.append(lineTXT).append("\n");
                }
                bufferedReader.close();
            } else {
                log.append("日志文件为空！");
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(userFragment.getContext());
        dialog.setTitle("签到日志");
        dialog.setMessage(log.toString());
        dialog.setPositiveButton("关闭", new DismissClickListener(userFragment));
        AlertDialog logDialog = dialog.create();
        // Because the dialog is not cancelable, neither the back key nor an outside tap closes it;
        // only the button dismisses it.
        logDialog.setCancelable(false);
        logDialog.getWindow().setBackgroundDrawableResource(R.drawable.alertdialog_background);
        logDialog.show();
    }

    public ShowLogClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }
}
