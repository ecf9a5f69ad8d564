/*
 * Runs a crypto-backed biometric prompt. authenticate2 checks that weak-biometric authentication
 * is available, asks BiometricKeyHelper for a cipher initialised with the stored key, then shows a
 * prompt bound to that cipher. Results from both key preparation and the prompt go to the single
 * AuthCallback, which may be null and is then skipped. getSecretKey creates the key that
 * prepareCrypto later loads, so it has to run before authentication can get a cipher.
 */
package com.syderio.mybaby.util.fingerprint;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executors;

import javax.crypto.SecretKey;

/**
 * 系统统一指纹认证助手类
 */
public class BiometricAuthHelper {
    private final FragmentActivity activity;
    private final BiometricKeyHelper keyHelper;
    private final AuthCallback callback;

    /**
     * 构造方法
     * @param activity FragmentActivity
     * @param callback AuthCallback
     * @param keyHelper BiometricKeyHelper
     */
    public BiometricAuthHelper(@NonNull FragmentActivity activity, AuthCallback callback, @NonNull BiometricKeyHelper keyHelper) {
        this.activity = activity;
        this.keyHelper = keyHelper;
        this.callback = callback;
    }

    /**
     * 创建生物认证提示框
     *
     * @return BiometricPrompt
     */
    private BiometricPrompt createPrompt() {
        // A new prompt and a new single-thread executor are made on each call. The authentication
        // callbacks run on that executor's thread, not the main thread, so AuthCallback code has
        // to switch threads before touching views.
        return new BiometricPrompt(activity, Executors.newSingleThreadExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                if (callback != null) {
                    // Temporary lockout maps to onLockedOut and permanent lockout to
                    // onNoCredentials. Every other error code, including a tap on the negative
                    // button, maps to onFailed.
                    if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                        callback.onLockedOut();
                    } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        callback.onNoCredentials();
                    } else {
                        callback.onFailed();
                    }
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                if (callback != null) {
                    callback.onSucceeded();
                }
            }
        });
    }

    /**
     * 获取密钥
     *
     * @return SecretKey
     */
    public SecretKey getSecretKey() {
        // Returns null when biometrics are unavailable or the API level is below N. Keystore
        // failures are rethrown unchecked instead of being turned into null.
        SecretKey key = null;
        if (getAuthenticationStatus() == BiometricManager.BIOMETRIC_SUCCESS) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    key = keyHelper.generateKey();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return key;
    }

    /**
     * 获取认证管理器可用状态
     *
     * @return 状态码
     */
    public int getAuthenticationStatus() {
        // Only BIOMETRIC_SUCCESS lets the other methods proceed; any other status code is returned
        // as is.
        return BiometricManager.from(activity)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }

    /**
     * 开始指纹认证
     * 使用加密对象进行认证
     *
     * @param title                 认证标题
     * @param negativeButtonText    取消按钮文字
     * @param isConfirmationRequired 是否需要用户确认
     */
    public void authenticate2(String title, String negativeButtonText, boolean isConfirmationRequired) {
        // When biometrics are unavailable or the API level is below M, nothing is shown and no
        // callback fires, so a caller that needs a result should check getAuthenticationStatus
        // first.
        if (getAuthenticationStatus() == BiometricManager.BIOMETRIC_SUCCESS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyHelper.prepareCrypto(new BiometricKeyHelper.CryptoCallback() {
                    @Override
                    public void onCryptoReady(BiometricPrompt.CryptoObject crypto) {
                        // Passing the crypto object ties success to the cipher being unlocked. The
                        // builder needs a non-empty negative button text here, because device
                        // credentials are not allowed.
                        createPrompt().authenticate(new BiometricPrompt.PromptInfo.Builder()
                                        .setTitle(title)
                                        .setNegativeButtonText(negativeButtonText)
                                        .setConfirmationRequired(isConfirmationRequired)
                                        .build(),
                                crypto);
                    }

                    @Override
                    public void onKeyInvalidated() {
                        // 密钥失效
                        if (callback != null) {
                            // The key helper has already deleted the invalidated key, so
                            // getSecretKey must run again before another authenticate2 can obtain
                            // a cipher.
                            callback.onCancelled();
                        }
                    }

                    @Override
                    public void onCipherFailed() {
                        // 密钥不可用
                        if (callback != null) {
                            // Also reached when no key exists under the alias, for example if
                            // getSecretKey was never called.
                            callback.onKeyUnavailable();
                        }
                    }
                });
            }
        }
    }

    /**
     * 认证结果回调接口
     */
    public interface AuthCallback {
        /**
         * 认证成功
         */
        void onSucceeded();

        /**
         * 认证失败
         */
        void onFailed();

        /**
         * 密钥已失效
         */
        void onCancelled();

        /**
         * 尝试次数过多，暂时锁定
         */
        void onLockedOut();

        /**
         * 尝试次数过多，永久锁定
         */
        void onNoCredentials();

        /**
         * 密钥不可用
         */
        void onKeyUnavailable();
    }
}
