/*
 * A settings screen with one switch that turns fingerprint login on or off, stored as the
 * USE_ZHIWEN_LOGIN preference. initView builds the biometric helper with its callbacks and
 * registers the enrolment launcher, and initData then sets the switch from the device status and
 * the preference. initData uses the helper, so initView must run first. Turning the switch on
 * either offers enrolment or starts a fingerprint check. Only a successful check stores true, and
 * every other helper outcome stores false and turns the switch back off.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.fingerprint.BiometricAuthHelper;
import com.syderio.mybaby.util.fingerprint.BiometricKeyHelper;
import com.kyleduo.switchbutton.SwitchButton;

public class BiometricSetActivity extends BaseActivity {

	@BindView(R.id.switch_button01)
	SwitchButton switchButton01;

	/**
	 * Holds only the stored value read in initData.
	 */
	private boolean fingerprintLoginEnabled; // 是否启用指紋登录
	private BiometricAuthHelper fingerprintHelper;
	private ActivityResultLauncher<Intent> enrollLauncher;

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_biometric_set_layout;
	}

	private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning the switch on stores nothing by itself; the preference becomes true only through
		// onSucceeded in initView.
		if (isChecked) {
			// 11: 系统未录入指纹
			if(fingerprintHelper.getAuthenticationStatus() == 11){
				// Confirming opens system enrolment through enrollLauncher, whose result is
				// handled in initView, and cancelling turns the switch back off.
				showTwoButtonDialog("系统暂未录入指纹信息，是否开始录入指纹？", "录入", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog();
						// 初始化Intent对象
						Intent enrollIntent = new Intent();
						// 设置Action为BIOMETRIC_ENROLL
						enrollIntent.setAction(android.provider.Settings.ACTION_BIOMETRIC_ENROLL);
						// 设置允许的认证器类型
						enrollIntent.putExtra(android.provider.Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, 255);
						// 检查是否有可以处理该Intent的应用
						if (enrollIntent.resolveActivity(getPackageManager()) != null) {
							// 如果应用可用，启动注册生物识别的Activity
							enrollLauncher.launch(enrollIntent);
						}
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog();
						switchButton01.setChecked(false);
					}
				});
			}else if(fingerprintHelper.getSecretKey()!=null){
				// Starts the check, and the outcome lands in the AuthCallback set up in initView.
				fingerprintHelper.authenticate2("请使用指纹验证您的身份", "取消", true);
			}
		} else {
			// 取消指纹登录
			SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
			showToast("已取消指纹登录");
		}
	}

	@Override
	public void initData() {
		// Below API level 23, and for the two statuses noted inside, the switch is forced off and
		// disabled; otherwise it shows the stored preference.
		if(Build.VERSION.SDK_INT >= 23){
			// 12、1: 指纹硬件不可用
			if(fingerprintHelper.getAuthenticationStatus() != 12 && fingerprintHelper.getAuthenticationStatus() != 1){
				fingerprintLoginEnabled = SPUtils.getInstance().getBoolean("USE_ZHIWEN_LOGIN", false);
				switchButton01.setChecked(fingerprintLoginEnabled);
			}else{
				switchButton01.setChecked(false);
				switchButton01.setEnabled(false);
			}
		}else{
			switchButton01.setChecked(false);
			switchButton01.setEnabled(false);
		}
	}

	@Override
	public void initListener() {
		switchButton01.setOnCheckedChangeListener(this::onSwitchChanged);
	}

	@Override
	public void initView() {
		setToolbarTitle("指纹登录");
		// Each callback writes the preference first and then changes the switch through
		// BaseApp.runOnMainThread, so the view update happens on the UI thread whatever thread the
		// helper calls back on.
		fingerprintHelper = new BiometricAuthHelper(this, new BiometricAuthHelper.AuthCallback() {
			@Override
			public void onLockedOut() {
				// Lockout is the only failure that also shows a toast.
				SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
				BaseApp.runOnMainThread(new Runnable(){
					@Override
					public void run () {
						showToast("失败次数过多，请稍后再试");
						switchButton01.setChecked(false);
					}
				});
			}

			@Override
			public void onKeyUnavailable() {
				SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
				BaseApp.runOnMainThread(new Runnable(){
					@Override
					public void run () {
						switchButton01.setChecked(false);
					}
				});
			}

			@Override
			public void onCancelled() {
				SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
				BaseApp.runOnMainThread(new Runnable(){
					@Override
					public void run () {
						switchButton01.setChecked(false);
					}
				});
			}

			@Override
			public void onFailed() {
				SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
				BaseApp.runOnMainThread(new Runnable(){
					@Override
					public void run () {
						switchButton01.setChecked(false);
					}
				});
			}

			@Override
			public void onNoCredentials() {
				SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", false);
				BaseApp.runOnMainThread(new Runnable(){
					@Override
					public void run () {
						switchButton01.setChecked(false);
					}
				});
			}

			@Override
			public void onSucceeded() {
				// The only place that stores true.
				SPUtils.getInstance().put("USE_ZHIWEN_LOGIN", true);
				BaseApp.runOnMainThread(new Runnable(){
					@Override
					public void run () {
						switchButton01.setChecked(true);
					}
				});
			}
		}, new BiometricKeyHelper());
		// Registered during setup, because AndroidX only accepts this registration before the
		// activity is started.
		enrollLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				new ActivityResultCallback<ActivityResult>() {
					@Override
					public void onActivityResult(ActivityResult result) {
						// Back from enrolment, status 0 with an available key starts verification.
						// Any other status reports failure and turns the switch off.
						if(fingerprintHelper.getAuthenticationStatus() == 0){
							if(fingerprintHelper.getSecretKey() != null){
								fingerprintHelper.authenticate2("请使用指纹验证您的身份", "取消", true);
							}
						}else{
							showToast("指纹设置失败");
							switchButton01.setChecked(false);
						}
					}
				}
		);
	}

}
