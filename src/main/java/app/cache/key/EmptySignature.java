package app.cache.key;

import b.c.a.o.c_2;

import java.security.MessageDigest;

public final class EmptySignature implements c_2 {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public void a(MessageDigest messageDigest) {
        // Do nothing.
    }
}
