/*
 * Builds the login screen as a two-tab pager holding an account-login fragment and a
 * fingerprint-login fragment, and decides their order at startup. initViews creates a
 * BiometricAuthHelper whose success callback asks LoginPresenter4 to log in. The fingerprint tab
 * goes first, and a prompt opens at once, only when all of these hold: the helper reports status
 * 0, the device runs API 23 or later, and saved preferences hold a non-empty account, a non-empty
 * password and the fingerprint-login flag. bindListeners then watches page changes, and selecting
 * the fingerprint tab rechecks the same conditions and either starts a prompt or shows a
 * one-button dialog. The fingerprintFirst field, set in initViews, tells the listener which
 * position holds the fingerprint tab, so initViews must run before any page change is handled.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.LoginFirstFragment;
import com.syderio.mybaby.ui.fragment.LoginThirdFragment;
import com.syderio.mybaby.ui.presenter.LoginPresenter4;
import com.syderio.mybaby.util.ActivityUtils2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.fingerprint.BiometricAuthHelper;
import com.syderio.mybaby.util.fingerprint.BiometricKeyHelper;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife binding and stay null before it, so initViews and
     * bindListeners depend on binding having happened.
     */
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_video)
    ImageView iv_video;

    /**
     * Created in initViews and used again by the page listener, so bindListeners relies on
     * initViews having run first. The status is read again at each tab switch rather than cached
     * here.
     */
    private BiometricAuthHelper fingerprintHelper;

    // true when the fingerprint tab is shown first
    private boolean fingerprintFirst = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        setTitle("手机登录");
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.colorputong),0);

        // Tab order in this list is the pager order. Both branches below add the same two
        // fragments and differ only in which comes first.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        ActivityUtils2.setImmersive(this, false, true);

        // Success is the one outcome with a reaction, and it triggers presenter login. The other
        // callbacks have empty bodies, so those outcomes leave the screen as it is.
        fingerprintHelper = new BiometricAuthHelper(this, new BiometricAuthHelper.AuthCallback() {
            @Override
            public void onSucceeded() {
                // The login call is handed to BaseApp.runOnMainThread instead of being made
                // directly, whatever thread reports success.
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ((LoginPresenter4) presenter).login();
                    }
                });
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onKeyUnavailable() {

            }

            @Override
            public void onNoCredentials() {

            }

            @Override
            public void onLockedOut() {

            }

            @Override
            public void onCancelled() {

            }
        }, new BiometricKeyHelper());

        // All five conditions must hold for fingerprint-first. SPUtils returns an empty string for
        // a missing key and false for a missing boolean, so a user who never saved credentials or
        // never set the flag falls to the else branch. Example: stored account and password but
        // the flag false gives the account tab at 0 and fingerprint at 1.
        if (fingerprintHelper.getAuthenticationStatus() == 0 && Build.VERSION.SDK_INT >= 23
                && !StringUtils.isEmpty(SPUtils.getInstance().getString("ACCOUNT_LOGIN")) && !StringUtils.isEmpty(SPUtils.getInstance().getString("PASSWORD_LOGIN")) && SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN")) {

            // Fingerprint tab at position 0, account tab at position 1.
            pages.add(FragmentPagerItem.of(getString(R.string.fingerprint_login), LoginThirdFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.account_login), LoginFirstFragment.class));
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

            viewPager.setAdapter(adapter);
            smartTabLayout.setViewPager(viewPager);

            // Must match the order just built, because the page listener treats position 0 as the
            // fingerprint tab when this is true.
            fingerprintFirst = true;

            // The prompt starts immediately on entry, because position 0 is already selected and
            // showing the first page fires no onPageSelected.
            fingerprintHelper.authenticate2("请使用指纹验证你的身份", "取消", false);
        }else {

            // Account tab at position 0, fingerprint tab at position 1. No prompt is started here;
            // it waits until the user moves to position 1.
            pages.add(FragmentPagerItem.of(getString(R.string.account_login), LoginFirstFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.fingerprint_login), LoginThirdFragment.class));
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

            viewPager.setAdapter(adapter);
            smartTabLayout.setViewPager(viewPager);

            fingerprintFirst = false;

        }
    }


    /**
     * Opens NetworkVideoActivity with a title and a fixed video url as extras. The View parameter
     * is unused, but it lets the method serve as the click listener reference in bindListeners.
     */
    private void openIntroVideo(View view) {
        startActivity(new Intent(this, NetworkVideoActivity.class)
                .putExtra("title", getString(R.string.titlehaha))
                .putExtra("url", "https://media.example/sv/597daf19-1918dd4c311/597daf19-1918dd4c311.mp4")
               );
    }

    /**
     * The casts to LoginPresenter4 elsewhere in this class rely on this factory returning that
     * type.
     */
    @Override
    protected LoginPresenter4 createPresenter() {
        return new LoginPresenter4(this);
    }

    /**
     * Triggers the same presenter login as the success callback, but calls it directly without
     * going through BaseApp.runOnMainThread.
     */
    public void onFingerprintPassed() {
        ((LoginPresenter4) presenter).login();
    }

    @Override
    public void bindListeners() {
        iv_video.setOnClickListener(this::openIntroVideo);
        // Only onPageSelected has a body. It fires when the user moves to a page, not for the page
        // shown at startup.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Picks which position is the fingerprint tab: 0 when fingerprintFirst, otherwise
                // 1. The outer else branch repeats this block for position 1.
                if (fingerprintFirst) {
                    if (position == 0) {
                        // Status codes are checked in a fixed order: 12, 11, 1, then 0. Each
                        // non-zero one shows its own one-button dialog, and any other value
                        // reaches the final fallback dialog. Every comparison calls
                        // getAuthenticationStatus again.
                        if (fingerprintHelper.getAuthenticationStatus() == 12) {
                            showOneButtonDialog("手机没有指纹识别功能，请用密码登录", "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    viewPager.setCurrentItem(0, true);
                                }
                            });
                        } else if (fingerprintHelper.getAuthenticationStatus() == 11) {
                            showOneButtonDialog("手机未录入任何指纹特征，请先录入指纹后重新登录", "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    viewPager.setCurrentItem(0, true);
                                }
                            });
                        } else if (fingerprintHelper.getAuthenticationStatus() == 1) {
                            showOneButtonDialog("手机指纹识别暂时不可用，请稍后重试", "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    viewPager.setCurrentItem(0, true);
                                }
                            });
                        } else if (fingerprintHelper.getAuthenticationStatus() == 0) {
                            // Below API 23 the prompt is never started, even with status 0.
                            if (Build.VERSION.SDK_INT < 23) {
                                showOneButtonDialog("系统版本较低，暂不支持指纹登录，请用密码登录", "确定", true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                        viewPager.setCurrentItem(0, true);
                                    }
                                });

                            }else {

                                // Same saved-credential test as at startup: account, password and
                                // the flag must all be set before a prompt opens. Otherwise a
                                // dialog tells the user to enable fingerprint login after signing
                                // in.
                                if(!StringUtils.isEmpty(SPUtils.getInstance().getString("ACCOUNT_LOGIN")) && !StringUtils.isEmpty(SPUtils.getInstance().getString("PASSWORD_LOGIN")) && SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN")) {
                                    fingerprintHelper.authenticate2("请使用指纹验证你的身份", "取消", false);
                                }
                                else {
                                    showOneButtonDialog("您未开启指纹登录\n请登录后前往我的>指纹>启用指纹登录", "确定", true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dismissDialog();
                                            viewPager.setCurrentItem(0, true);
                                        }
                                    });
                                }
                            }
                        }
                        else {
                            // Fallback for any status other than 12, 11, 1 or 0.
                            showOneButtonDialog("未知错误", "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    viewPager.setCurrentItem(0, true);
                                }
                            });
                        }
                    }else {
                        // Moving off the fingerprint tab closes any dialog it opened.
                        dismissDialog();

                    }
                }else {

                    // Here the account tab is at 0, so each dialog's button dismisses it and
                    // scrolls back to the account tab. Example: status 11 on tab 1 shows its
                    // dialog, and pressing the button returns to position 0.
                    if (position == 1) {
                        if (fingerprintHelper.getAuthenticationStatus() == 12) {
                            showOneButtonDialog("手机没有指纹识别功能，请用密码登录", "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    viewPager.setCurrentItem(0, true);
                                }
                            });
                        } else if (fingerprintHelper.getAuthenticationStatus() == 11) {
                            showOneButtonDialog("手机未录入任何指纹特征，请先录入指纹后重新登录", "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    viewPager.setCurrentItem(0, true);
                                }
                            });
                        } else if (fingerprintHelper.getAuthenticationStatus() == 1) {
                            showOneButtonDialog("手机指纹识别暂时不可用，请稍后重试", "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    viewPager.setCurrentItem(0, true);
                                }
                            });
                        } else if (fingerprintHelper.getAuthenticationStatus() == 0) {
                            if (Build.VERSION.SDK_INT < 23) {
                                showOneButtonDialog("系统版本较低，暂不支持指纹登录，请用密码登录", "确定", true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                        viewPager.setCurrentItem(0, true);
                                    }
                                });

                            }else {

                                // A prompt is started on every selection of this tab that passes
                                // the checks, so swiping away and back asks for the fingerprint
                                // again.
                                if(!StringUtils.isEmpty(SPUtils.getInstance().getString("ACCOUNT_LOGIN")) && !StringUtils.isEmpty(SPUtils.getInstance().getString("PASSWORD_LOGIN")) && SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN")) {
                                    fingerprintHelper.authenticate2("请使用指纹验证你的身份", "取消", false);
                                }
                                else {
                                    showOneButtonDialog("您未开启指纹登录\n请登录后前往我的>指纹>启用指纹登录", "确定", true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dismissDialog();
                                            viewPager.setCurrentItem(0, true);
                                        }
                                    });
                                }
                            }
                        }
                        else {
                            showOneButtonDialog("未知错误", "确定", true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                    viewPager.setCurrentItem(0, true);
                                }
                            });
                        }
                    }else {
                        // Returning to the account tab closes any dialog still open from the
                        // fingerprint tab.
                        dismissDialog();

                    }

                }


            }

            // Scroll-state changes need no handling; only the final selected page matters for the
            // checks above.
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
