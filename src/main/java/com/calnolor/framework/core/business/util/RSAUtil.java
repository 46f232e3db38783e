/*
 * Encrypts strings with a fixed RSA public key embedded as Base64 X.509 data and returns Base64
 * text for request parameters.
 */
package com.calnolor.framework.core.business.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务端 RSA 公钥加密登录等敏感数据
 */
public class RSAUtil {

    /**
     * 服务端公钥（X.509，base64）
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD01ndMRodLXzHM1BmNQHFLKvnkonKK+6j4n83dns1iYo8cAVyxRN74RcDAbE9sec+WQBgQPwzkdlV6S0DWivu5Ai1J/yL4FYXuqUmvqRCyAD2omJx4yZY1uEZakvs5YCB5N1KCEeSkSS1XbmKGrGEFaBhcwgdTDRbNdZY7N8mbSwIDAQAB";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encrypt(String data) {
        try {
            // The key is rebuilt from the string on every call.
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding encrypts one block, so UTF-8 input longer than the key size
            // minus 11 bytes makes doFinal throw; the padding is random, so equal inputs give
            // different output.
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives a single line without newlines, ready for URL-encoding.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, from key parsing to oversized input, becomes an unchecked
            // IllegalStateException rather than a checked one.
            throw new IllegalStateException("RSA encrypt failed", e);
        }
    }
}
