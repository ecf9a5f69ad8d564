/*
 * Runs the fingerprint-login screen, which has no presenter. initViews builds a
 * BiometricAuthHelper, and the helper's success callback tells the hosting LoginActivity that the
 * fingerprint passed; the other five callbacks are left empty. Tapping the fingerprint icon reads
 * the helper's status code and, for status 0, also the stored login settings. It then either
 * starts authentication or shows a one-button dialog explaining why it cannot. The helper and the
 * click listener are set in the same attached-activity branch, so a click never finds the helper
 * unset.
 */
package com.syderio.mybaby.ui.fragment;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.ui.activity.LoginActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.fingerprint.BiometricAuthHelper;
import com.syderio.mybaby.util.fingerprint.BiometricKeyHelper;

public class LoginThirdFragment extends BaseFragment {

    @BindView(R.id.iv_zhiWen)
    ImageView iv_zhiWen;

    /**
     * Set only in initViews, and only when an activity is attached. onFingerprintClick uses it for
     * status checks and to start the prompt.
     */
    private BiometricAuthHelper fingerprintAuth;

    @Override
    protected BasePresenter createPresenter() {
        // Returning null leaves this fragment without a presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_third;
    }

    @Override
    public void initViews(View rootView) {
        if (getActivity() != null) {
            // The helper is given the activity, the callback object and a new BiometricKeyHelper.
            // The outcome of each authenticate2 call arrives through this callback.
            fingerprintAuth = new BiometricAuthHelper(getActivity(), new BiometricAuthHelper.AuthCallback() {
                @Override
                public void onSucceeded() {
                    // The success work is posted to the main thread, so it does not depend on
                    // which thread the helper calls back on.
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity is read when the runnable runs, so a fragment detached
                            // in the meantime simply skips. A host that is not a LoginActivity
                            // would throw ClassCastException.
                            LoginActivity loginActivity = (LoginActivity) getActivity();
                            if (loginActivity != null) {
                                loginActivity.onFingerprintPassed();
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onLockedOut() {

                }

                @Override
                public void onCancelled() {

                }

                @Override
                public void onKeyUnavailable() {

                }

                @Override
                public void onNoCredentials() {

                }
            }, new BiometricKeyHelper());


            iv_zhiWen.setOnClickListener(this::onFingerprintClick);
        }
    }

    private void onFingerprintClick(View view) {
        // getAuthenticationStatus is called anew for each branch. Statuses 12, 11 and 1 each get
        // their own message, 0 goes on to the login checks, and any other value falls through to
        // the unknown-error dialog.
        if (fingerprintAuth.getAuthenticationStatus() == 12) {
            // 手机没有指纹识别功能, 请用密码登录
            ((BaseActivity) getActivity()).showOneButtonDialog(
                    "手机没有指纹识别功能，请用密码登录"
                    , "确定"
                    , true
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every dismiss listener re-checks getActivity, because the fragment
                            // may be detached by the time the button is pressed.
                            if ((BaseActivity) getActivity() != null) {
                                ((BaseActivity) getActivity()).dismissOneButtonDialog();
                            }
                        }
                    });
        } else if (fingerprintAuth.getAuthenticationStatus() == 11) {
            // 手机未录入任何指纹特征，请先录入指纹后重新登录
            ((BaseActivity) getActivity()).showOneButtonDialog(
                    "手机未录入任何指纹特征，请先录入指纹后重新登录"
                    , "确定"
                    , true
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((BaseActivity) getActivity() != null) {
                                ((BaseActivity) getActivity()).dismissOneButtonDialog();
                            }
                        }
                    });
        } else if (fingerprintAuth.getAuthenticationStatus() == 1) {
            // 手机指纹识别暂时不可用，请稍后重试
            ((BaseActivity) getActivity()).showOneButtonDialog(
                    "手机指纹识别暂时不可用，请稍后重试"
                    , "确定"
                    , true
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((BaseActivity) getActivity() != null) {
                                ((BaseActivity) getActivity()).dismissOneButtonDialog();
                            }
                        }
                    });
        } else if (fingerprintAuth.getAuthenticationStatus() == 0) {
            // 弹出指纹识别弹出框
            // 弹指纹前还需要判断账号是否为空，密码是否为空，且是否启用了指纹登录

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reached only on API 23 or higher. With SPUtils defaults, a missing string reads
                // as empty and a missing boolean as false. A fresh install therefore gets the
                // dialog telling the user to log in and enable fingerprint login under Mine >
                // Fingerprint.
                String account = SPUtils.getInstance().getString("ACCOUNT_LOGIN");
                String psw = SPUtils.getInstance().getString("PASSWORD_LOGIN");
                boolean canZhiWenLogin = SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN");
                if (StringUtils.isEmpty(account) || StringUtils.isEmpty(psw) || !canZhiWenLogin) {
                    ((BaseActivity) getActivity()).showOneButtonDialog(
                            "您未开启指纹登录\n请登录后前往我的>指纹>启用指纹登录"
                            , "确定"
                            , true
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ((BaseActivity) getActivity() != null) {
                                        ((BaseActivity) getActivity()).dismissOneButtonDialog();
                                    }
                                }
                            });
                } else {
                    // Called only when a stored account, a stored password and the enable flag are
                    // all present. The prompt asks the user to verify their identity and offers a
                    // cancel label; the result comes back through the callbacks set in initViews.
                    fingerprintAuth.authenticate2("请使用指纹验证你的身份", "取消", false);
                }
            } else {
                // 系统版本不支持指纹登录
                ((BaseActivity) getActivity()).showOneButtonDialog(
                        "系统版本较低，暂不支持指纹登录，请用密码登录"
                        , "确定"
                        , true
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((BaseActivity) getActivity() != null) {
                                    ((BaseActivity) getActivity()).dismissOneButtonDialog();
                                }
                            }
                        });

            }

        } else {
            ((BaseActivity) getActivity()).showOneButtonDialog(
                    "未知错误"
                    , "确定"
                    , true
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((BaseActivity) getActivity() != null) {
                                ((BaseActivity) getActivity()).dismissOneButtonDialog();
                            }
                        }
                    });
        }
    }
}
