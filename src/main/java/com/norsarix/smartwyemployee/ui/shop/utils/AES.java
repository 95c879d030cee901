/*
 * Decrypts Base64 ciphertext with a key that is read once per instance from the AES_KEY setting.
 */
package com.norsarix.smartwyemployee.ui.shop.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 业主端付款码的解密: AES/ECB/PKCS5Padding, 密钥为 sys.properties 的 AES_KEY (UTF-8, 16 字节), 密文为 Base64
 */
public class AES {

    private final SecretKeySpec key = new SecretKeySpec(HttpURL.setting("AES_KEY").getBytes(StandardCharsets.UTF_8), "AES");

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Input is trimmed before Base64 decoding. Bad Base64, bad padding or a wrong key length
        // throws to the caller, and the plaintext bytes are read as UTF-8.
        return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
