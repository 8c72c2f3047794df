package com.torlanix.data.aes;

/**
 * The AES key, IV and salt the shop's API uses for its encrypted fields.
 */
public class AesCipher {

    private final byte[] key;
    private final byte[] iv;
    private final byte[] salt;

    public AesCipher(byte[] key, byte[] iv, byte[] salt) {
        this.key = key;
        this.iv = iv;
        this.salt = salt;
    }
}
