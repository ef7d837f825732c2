/*
 * Recycles fixed 64 KiB byte buffers: acquire takes a pooled buffer or allocates a new one, and
 * release puts it back only if it has the right size and the pool holds fewer than 32.
 */
package app.cache.util;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;

public final class BytePool {
  private static final String TAG = "ByteArrayPool";
  private static final int PAGE_SIZE = 65536;
  private static final int MAX_SIZE = 32;

  public static final BytePool SHARED = new BytePool();

  public final Queue<byte[]> buffers;

  public BytePool() {
    buffers = new ArrayDeque<>(0);
  }

  public byte[] acquire() {
    byte[] result;
    synchronized (buffers) {
      result = buffers.poll();
    }

    if (result == null) {
      result = new byte[PAGE_SIZE];
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Created temp bytes");
      }
    }

    return result;
  }

  /**
   * Buffers of any other length are refused, so every pooled buffer stays exactly PAGE_SIZE long;
   * a false result means the pool did not take the array.
   */
  public boolean release(byte[] data) {
    if (data.length != PAGE_SIZE) {
      return false;
    }
    synchronized (buffers) {
      if (buffers.size() < MAX_SIZE) {
        buffers.offer(data);
        return true;
      }
    }
    return false;
  }
}
