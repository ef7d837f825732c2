package app.ui.click;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;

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
        UserFragment userFragment = this.userFragment;
        StringBuilder log = new StringBuilder();
        try {
            File logFile = new File(SignLog.path(userFragment.getContext()));
            if (logFile.isFile() && logFile.exists()) {
                InputStreamReader read = new InputStreamReader(new FileInputStream(logFile));
                BufferedReader bufferedReader = new BufferedReader(read);

                String lineTXT;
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
        AlertDialog dialog1 = dialog.create();
        dialog1.setCancelable(false);
        Window w = dialog1.getWindow();
        w.setBackgroundDrawableResource(R.drawable.alertdialog_background);
        dialog1.show();
    }

    public ShowLogClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }
}
