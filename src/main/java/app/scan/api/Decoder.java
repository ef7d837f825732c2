package app.scan.api;

/**
 * T is the decoded payload type; QR decoding here uses a List of strings.
 */
public interface Decoder<T> {

    interface ScanCallback<T> {
    }
}
