/*
 * Wraps a stream with a known expected length, adding each read result to bytesRead and throwing
 * an IOException if the stream ends before that many bytes have been counted.
 */
package app.cache.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {

    public final long expectedLength;
    public int bytesRead;

    public ContentLengthInputStream(InputStream in, long length) {
        super(in);
        expectedLength = length;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream has ready;
        // for example, expected 100, read 40 and underlying 10 gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        return recordRead(super.read());
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0 /*offset*/, buffer.length /*count*/);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        return recordRead(super.read(buffer, offset, count));
    }

    /**
     * Non-negative results are added to bytesRead; an end-of-stream result of -1 is an error only
     * while expectedLength is still above bytesRead, otherwise it passes through.
     */
    public final int recordRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data, expected: " + expectedLength
                    + ", but read: " + bytesRead);
        }
        return read;
    }
}
