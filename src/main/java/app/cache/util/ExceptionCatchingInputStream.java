/*
 * Wraps another stream so that IOExceptions from read and skip are caught and stored in exception
 * instead of being thrown, with reads returning -1 and skip returning 0 on failure. The other
 * calls pass straight through and can still throw. Instances are kept in a static pool: release
 * clears the wrapped stream and the stored exception and offers the object back to POOL, which is
 * always accessed while holding POOL's own lock.
 */
package app.cache.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public class ExceptionCatchingInputStream extends InputStream {
  /**
   * ArrayDeque has no locking of its own, so any code touching this shared pool must synchronize
   * on it as release does.
   */
  public static final Queue<ExceptionCatchingInputStream> POOL = new ArrayDeque<>(0);
  public InputStream wrapped;
  /**
   * Holds the most recently caught exception; a later failure overwrites an earlier one, and it
   * stays set until release clears it.
   */
  public IOException exception;

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  @Override
  public void close() throws IOException {
    wrapped.close();
  }

  @Override
  public void mark(int readlimit) {
    wrapped.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read() {
    // Returning -1 on failure looks the same as end-of-stream, so callers must check exception to
    // tell the two apart.
    int result = -1;
    try {
      result = wrapped.read();
    } catch (IOException e) {
      exception = e;
    }
    return result;
  }

  @Override
  public int read(byte[] buffer) {
    int result = -1;
    try {
      result = wrapped.read(buffer);
    } catch (IOException e) {
      exception = e;
    }
    return result;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) {
    int result = -1;
    try {
      result = wrapped.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
    }
    return result;
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  /**
   * Tries to skip this number of bytes from the {@link InputStream} and returns the actual number
   * of bytes skipped.  This may be less than requested.
   *
   * @param byteCount The number of bytes to try to skip.
   * @return The number of bytes actually skipped.
   */
  @Override
  public long skip(long byteCount) {
    long result = 0;
    try {
      result = wrapped.skip(byteCount);
    } catch (IOException e) {
      exception = e;
    }
    return result;
  }

  /**
   * Clears all state and puts this object into the reuse pool.
   */
  public void release() {
    exception = null;
    wrapped = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }
}
