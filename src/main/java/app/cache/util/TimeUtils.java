/*
 * Turns a start time from SystemClock.elapsedRealtimeNanos into elapsed milliseconds as a double.
 */
package app.cache.util;

import android.os.SystemClock;

public final class TimeUtils {

  public static final int ZERO = 0;

  /**
   * Equals 1e-6, so 2,000,000 ns gives 2.0 ms.
   */
  public static final double NANOS_TO_MILLIS = 1d / Math.pow(10, 6);

  public static double elapsedMillis(long timeNanos) {
    return (SystemClock.elapsedRealtimeNanos() - timeNanos) * NANOS_TO_MILLIS;
  }
}
