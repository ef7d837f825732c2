/*
 * Two static helpers: one turns a picked image's uri into a file path, and the other asks an
 * activity only for the runtime permissions it still lacks.
 */
package common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * The file path of a picked image: a file uri's path, or the media store's data column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file uri already holds the path, so no content resolver query is made for it.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other uris are queried for the single data column; try-with-resources closes the cursor,
        // and a null cursor or an empty result gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Asks for those of the permissions that aren't granted yet.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Only the permissions not yet granted are collected, so a permission that is already
        // granted is never asked for again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted no request is made, so no permission result callback
        // follows.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
