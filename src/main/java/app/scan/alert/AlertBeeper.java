/*
 * Keeps a prepared one-shot beep player and the system vibrator ready for alerts. The constructor
 * calls ensureReady, which builds any missing player or vibrator. close releases only the player.
 * onError recovers by closing and then calling ensureReady again. All methods that touch the
 * shared player field are synchronized.
 */
package app.scan.alert;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import app.scan.log.LogUtil;

import com.example.chaomianqiandao.R;

import java.io.Closeable;

public final class AlertBeeper
        implements MediaPlayer.OnErrorListener, Closeable {

    public MediaPlayer player;
    public Vibrator vibrator;
    public final Context context;

    public AlertBeeper(Context context) {
        this.context = context;
        this.player = null;
        ensureReady();
    }

    /**
     * Loads the raw beep resource into a new non-looping music-stream player and prepares it. On
     * any exception it logs, releases the partly set-up player and returns null, so callers must
     * allow a null player.
     */
    public final MediaPlayer createPlayer(Context context) {
        MediaPlayer mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.ml_beep);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            mp.setOnErrorListener(this);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setLooping(false);
            mp.prepare();
            return mp;
        } catch (Exception ioe) {
            Log.w(LogUtil.callerTag(), Log.getStackTraceString(ioe));
            mp.release();
            return null;
        }
    }

    /**
     * Fills only fields that are still null, so repeated calls do not recreate an existing player
     * or vibrator.
     */
    public final synchronized void ensureReady() {
        if (player == null) {
            player = createPlayer(context);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public synchronized void close() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    /**
     * Returning true marks the error as handled. The broken player is replaced with a freshly
     * prepared one, or with null if loading fails again.
     */
    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        close();
        ensureReady();
        return true;
    }
}
