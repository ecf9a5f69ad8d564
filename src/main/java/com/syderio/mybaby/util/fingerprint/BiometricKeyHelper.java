/*
 * Manages the one AES key kept in the Android keystore under a fixed alias. generateKey creates
 * the key. prepareCrypto loads it into an encrypt-mode cipher and hands that cipher out wrapped
 * for a biometric prompt. Results come back through CryptoCallback, not through return values.
 */
package com.syderio.mybaby.util.fingerprint;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricPrompt;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 生物认证密钥助手类
 * 用于处理加密密钥的生成、存储和使用
 */
public class BiometricKeyHelper {

    /**
     * 创建Cipher
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Cipher createCipher() throws Exception {
        // The transformation must match the block mode and padding declared in buildKeySpec, or
        // the keystore key refuses to initialise the cipher.
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * 从KeyStore加载密钥
     *
     * @return SecretKey
     */
    private SecretKey loadKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore needs load(null) before use and takes no password. getKey returns
        // null when no key exists under the alias.
        keyStore.load(null);

        return (SecretKey) keyStore.getKey("biometrics_key", null);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private KeyGenParameterSpec buildKeySpec() {
        // The key can only be used after user authentication. Enrolling a new biometric
        // invalidates it for good, which prepareCrypto detects through
        // KeyPermanentlyInvalidatedException. setInvalidatedByBiometricEnrollment is why this
        // needs API N.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                "biometrics_key",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true);

        return builder.build();
    }

    /**
     * 生成新密钥
     *
     * @return SecretKey
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public SecretKey generateKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // Initialising with the spec makes the generator store the key in the keystore under the
        // alias that loadKey reads.
        keyGenerator.init(buildKeySpec());
        return keyGenerator.generateKey();
    }

    /**
     * 初始化加密密钥并返回回调
     *
     * @param callback 加密完成回调
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void prepareCrypto(CryptoCallback callback) {
        try {
            try {
                // The cipher is initialised before the prompt is shown. In encrypt mode the
                // keystore picks the IV itself.
                Cipher cipher = createCipher();
                SecretKey key = loadKey();
                cipher.init(Cipher.ENCRYPT_MODE, key);
                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt
                        .CryptoObject(cipher);
                // onCryptoReady runs inside the try, so an exception thrown by the callback itself
                // is caught below and also leads to onCipherFailed.
                callback.onCryptoReady(cryptoObject);
                return;
            } catch (KeyPermanentlyInvalidatedException e) {
                // 密钥已失效，删除该密钥
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry("biometrics_key");
                callback.onKeyInvalidated();
                return;
            } catch (NullPointerException e) {
                // 继续执行下方的失败回调
            }
        } catch (Exception e) {
            // 其他错误
            callback.onCipherFailed();
            return;
        }
        // Reached only through the NullPointerException catch, so that case reports the same
        // failure as any other exception.
        callback.onCipherFailed();
    }

    /**
     * 加密完成回调接口
     */
    public interface CryptoCallback {
        void onCryptoReady(BiometricPrompt.CryptoObject crypto);

        void onKeyInvalidated();

        void onCipherFailed();
    }
}
