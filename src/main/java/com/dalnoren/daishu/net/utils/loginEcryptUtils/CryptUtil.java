package com.dalnoren.daishu.net.utils.loginEcryptUtils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 登录加密: reads an RSA public key and encrypts with it (RSA/ECB/PKCS1Padding, so at most the
 * key's length in bytes minus 11 per call). A bad key or input throws IllegalArgumentException.
 */
public class CryptUtil {

    /**
     * The public key in key, a Base64 X.509 (SubjectPublicKeyInfo) encoding.
     */
    public static RSAPublicKey keyStrToPublicKey(String key) {
        try {
            byte[] encoded = Base64.decode(key, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalArgumentException("not an RSA public key", e);
        }
    }

    /**
     * data encrypted with the public key: one RSA block.
     */
    public static byte[] rsaEncrypt(byte[] data, RSAPublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("RSA encryption failed", e);
        }
    }
}
