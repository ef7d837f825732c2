package app.sign;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The sign log: one line a signed account, in the app's files folder.
 */
public class SignLog {
    public static String path(Context context) {
        return new File(context.getFilesDir(), "sign.log").getPath();
    }

    public static void append(Context context, String line) {
        try (FileWriter writer = new FileWriter(path(context), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
