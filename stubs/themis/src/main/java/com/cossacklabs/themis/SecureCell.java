// Stand-in for Cossack Labs Themis (not served here; the real one is a native library). It has
// no cryptography: every seal and open fails with SecureCellException, as the real library does
// when its native part is missing or the key is wrong.
package com.cossacklabs.themis;

public final class SecureCell {
    private SecureCell() {
    }

    public interface Seal {
        byte[] encrypt(byte[] data, byte[] context) throws SecureCellException;

        byte[] decrypt(byte[] data, byte[] context) throws SecureCellException;
    }

    public static Seal SealWithKey(byte[] key) {
        return new Seal() {
            @Override
            public byte[] encrypt(byte[] data, byte[] context) throws SecureCellException {
                throw new SecureCellException("Themis is not available on this machine");
            }

            @Override
            public byte[] decrypt(byte[] data, byte[] context) throws SecureCellException {
                throw new SecureCellException("Themis is not available on this machine");
            }
        };
    }
}
