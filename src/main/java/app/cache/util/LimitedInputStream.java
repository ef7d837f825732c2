/*
 * Caps how many bytes can be read or skipped after mark: mark sets limit to the readlimit, each
 * read or skip subtracts what it consumed, and reset sets limit back to UNSET, which means no cap.
 */
package app.cache.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
  /**
   * Marks that no limit is active; a real remaining count is never Integer.MIN_VALUE.
   */
  private static final int UNSET = Integer.MIN_VALUE;
  public int limit = UNSET;

  public LimitedInputStream(InputStream in) {
    super(in);
  }

  @Override
  public int available() throws IOException {
    return limit != UNSET ? Math.min(limit, super.available()) : super.available();
  }

  @Override
  public void mark(int readlimit) {
    super.mark(readlimit);
    limit = readlimit;
  }

  @Override
  public int read() throws IOException {
    if (clampToLimit(1) == -1) {
      return -1;
    }
    int result = super.read();
    updateLimit(1);
    return result;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    // For example, with limit 10 a request for 64 bytes reads at most 10; with limit 0 the call
    // returns -1 as if the stream had ended.
    length = (int) clampToLimit(length);
    if (length == -1) {
      return -1;
    }
    int result = super.read(buffer, offset, length);
    updateLimit(result);
    return result;
  }

  @Override
  public void reset() throws IOException {
    super.reset();
    limit = UNSET;
  }

  @Override
  public long skip(long byteCount) throws IOException {
    byteCount = clampToLimit(byteCount);
    // When the limit is used up, skip reports zero bytes skipped rather than -1.
    if (byteCount == -1) {
      return 0;
    }
    long skipped = super.skip(byteCount);
    updateLimit(skipped);
    return skipped;
  }

  public final long clampToLimit(long byteCount) {
    if (limit == 0) {
      return -1;
    }

    if (limit != UNSET && byteCount > limit) {
      byteCount = limit;
    }
    return byteCount;
  }

  /**
   * A -1 end-of-stream result is not subtracted, so the limit never grows.
   */
  public final void updateLimit(long update) {
    if (limit != UNSET && update != -1)
      limit -= update;
  }
}
