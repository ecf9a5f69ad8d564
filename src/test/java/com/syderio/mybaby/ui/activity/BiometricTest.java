/*
 * Tests turning fingerprint login on and off from its settings screen and logging in with it,
 * using Robolectric's biometric shadows for the sensor and an in-memory key store registered under
 * the provider name "AndroidKeyStore". Before each test the provider goes to the top of the
 * provider list, the biometric manager is marked able to authenticate and a login is stored; after
 * it the provider is removed by that same name. The switch's state is checked against the
 * "USE_ZHIWEN_LOGIN" preference, and the login test checks the request built from the stored
 * account and password.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.security.keystore.KeyGenParameterSpec;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Fingerprint login: the switch on the settings screen (MineNewFragment opens BiometricSetActivity)
 * and the login with it. Robolectric's biometric shadows stand for the sensor; the device's key
 * store ("AndroidKeyStore") is stood in for by a small in-memory provider below.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricTest {
    /**
     * Each test gets its own server; the dialog test asserts that no request at all reached it.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void device() {
        // Position 1 makes this provider the first one asked for a "AndroidKeyStore" key store and
        // an AES key generator; insertProviderAt returns -1 and changes nothing if a provider of
        // that name is already installed.
        Security.insertProviderAt(new FakeAndroidKeyStore(), 1);
        // Shadow.extract reaches the manager's shadow so it reports that authentication is
        // possible; the no-sensor test overrides this with false.
        BiometricManager manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(manager)).setCanAuthenticate(true);
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
    }

    @After
    public void removeKeyStore() {
        // The Security provider list outlives a single test, so without this removal the next
        // Before step's insert would be ignored.
        Security.removeProvider("AndroidKeyStore");
    }

    /**
     * setup runs the activity through create, start and resume, so its views are ready to read.
     */
    private BiometricSetActivity openSettings() {
        return Robolectric.buildActivity(BiometricSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BiometricSetActivity.class)).setup().get();
    }

    @Test
    public void switchesFingerprintLoginOnAfterAScanAndOffAgain() {
        BiometricSetActivity a = openSettings();
        SwitchButton button = a.findViewById(R.id.switch_button01);
        assertTrue(button.isEnabled());
        // With a sensor and nothing stored yet, the switch starts enabled and off.
        assertFalse(button.isChecked());

        // Turning the switch on only shows the prompt; the preference stays false until the scan
        // succeeds.
        button.setChecked(true);
        TestServer.awaitMain(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertNotNull("the fingerprint prompt is shown", ShadowBiometricPrompt.getCurrentPrompt());
        assertFalse("stored only after the scan", SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN"));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The preference is written by the success callback, which runs on the main thread.
        TestServer.awaitMain(() -> SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN"));
        assertTrue(SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN"));
        assertTrue(button.isChecked());

        // Turning it off needs no scan: the preference is cleared and the toast shown at once.
        button.setChecked(false);
        assertFalse(SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN"));
        assertEquals("已取消指纹登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedScanLeavesItOff() {
        BiometricSetActivity a = openSettings();
        SwitchButton button = a.findViewById(R.id.switch_button01);
        button.setChecked(true);
        TestServer.awaitMain(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // A user-cancelled error flips the switch back off and stores nothing.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "取消");
        TestServer.awaitMain(() -> !button.isChecked());
        assertFalse(button.isChecked());
        assertFalse(SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN"));
    }

    @Test
    public void withoutASensorTheSwitchIsOffAndDisabled() {
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        // The sensor is marked unavailable before the screen is built, and the screen then shows
        // the switch off and disabled.
        BiometricSetActivity a = openSettings();
        SwitchButton button = a.findViewById(R.id.switch_button01);
        assertFalse(button.isChecked());
        assertFalse(button.isEnabled());
    }

    @Test
    public void logsInWithTheFingerprintWhenItIsSet() throws Exception {
        SPUtils.getInstance().put("ACCOUNT_LOGIN", "13800138000");
        SPUtils.getInstance().put("PASSWORD_LOGIN", "md5-of-password");
        // Account, password and flag are the stored values the fingerprint login reads.
        SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", true);
        server.ok("/api/Account/Login/", "{\"Ticket\":\"tk-3\",\"UserId\":\"u-3\",\"CellPhone\":\"13800138000\",\"SchoolId\":\"sc-1\",\"IsConfirm\":1,\"Type\":1}");
        server.ok("/api/AdmBase/UpClientInfo", "true");
        // LoginActivityNew opens the phone login screen; with fingerprint login set it asks at once.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        // With the flag set, the login screen shows the prompt by itself, without any tap.
        TestServer.awaitMain(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        String path = server.await("/api/Account/Login/").getPath();
        // The stored account and password go out unchanged as the strUser and strPwd query
        // parameters.
        assertTrue(path, path.contains("strUser=13800138000") && path.contains("strPwd=md5-of-password"));
    }

    @Test
    public void fingerprintLoginNotSetExplainsWhereToSetIt() {
        SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        TestServer.settle();
        // The ViewPager may not have created the fingerprint page yet, so it is searched for first
        // and shown only if missing.
        androidx.fragment.app.Fragment page = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.syderio.mybaby.ui.fragment.LoginThirdFragment) page = f;
        }
        if (page == null) {
            // The fingerprint page is the second tab: show it.
            ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
            TestServer.settle();
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.syderio.mybaby.ui.fragment.LoginThirdFragment) page = f;
            }
        }
        assertNotNull(page);
        // With the flag off, tapping the fingerprint icon shows a dialog on where to turn it on.
        page.getView().findViewById(R.id.iv_zhiWen).performClick();
        assertEquals("您未开启指纹登录\n请登录后前往我的>指纹>启用指纹登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        // The dialog is the whole result: no login request is sent.
        assertTrue(server.requests.isEmpty());
    }

    /** The device's key store, in memory: AES keys made for an alias and kept under it. */
    public static class FakeAndroidKeyStore extends Provider {
        /**
         * Shared by Generator and Store and static, so a key made by any generator instance is
         * found by every store instance; the map is synchronized so calls from different threads
         * are serialized.
         */
        static final Map<String, SecretKey> KEYS = Collections.synchronizedMap(new HashMap<>());

        public FakeAndroidKeyStore() {
            super("AndroidKeyStore", 1.0, "in-memory stand-in for the device key store");
            // These two entries map the service types to the classes below, which the security
            // framework instantiates by name.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Generator extends KeyGeneratorSpi {
            /**
             * Set only by the spec form of engineInit; the other two forms leave it as it was.
             */
            private String alias;

            @Override
            protected void engineInit(SecureRandom random) {
            }

            @Override
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                // The parameters must be a KeyGenParameterSpec, or the cast throws.
                alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
            }

            @Override
            protected void engineInit(int keysize, SecureRandom random) {
            }

            @Override
            protected SecretKey engineGenerateKey() {
                // 32 random bytes give a 256-bit AES key, filed under the alias so engineGetKey
                // later returns this same key.
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                // The password is ignored; an alias never stored gives null.
                return KEYS.get(alias);
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                // No certificates are kept, so every certificate query answers null or false.
                return null;
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                return null;
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                return null;
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                // Only secret keys are accepted; any other key type fails the cast.
                KEYS.put(alias, (SecretKey) key);
            }

            /**
             * Entries given as raw bytes are dropped.
             */
            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
            }

            @Override
            public void engineDeleteEntry(String alias) {
                KEYS.remove(alias);
            }

            @Override
            public Enumeration<String> engineAliases() {
                // The enumeration runs over the map's live key set.
                return Collections.enumeration(KEYS.keySet());
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public int engineSize() {
                return KEYS.size();
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                // Every stored alias counts as a key entry.
                return KEYS.containsKey(alias);
            }

            @Override
            public boolean engineIsCertificateEntry(String alias) {
                return false;
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                return null;
            }

            @Override
            public void engineStore(OutputStream stream, char[] password) {
            }

            /**
             * Load and store do nothing; a KeyStore must be loaded before use, and there is
             * nothing to read.
             */
            @Override
            public void engineLoad(InputStream stream, char[] password) {
            }
        }
    }
}
