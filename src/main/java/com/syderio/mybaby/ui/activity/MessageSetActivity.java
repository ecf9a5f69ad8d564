/*
 * Settings screen with three switches for message, sound and vibration alerts, each kept as a
 * boolean preference that reads as true when absent. initData loads the three preferences into
 * fields and sets the switches from them, and bindListeners routes each switch to a handler that
 * writes its preference back. The message switch turns the push channel on or off and enables or
 * disables the other two switches. The sound and vibration switches update the shared fields and
 * rebuild the notification remind type from both flags together.
 */
package com.syderio.mybaby.ui.activity;

import android.widget.CompoundButton;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 描述： 消息设置页面
 */
public class MessageSetActivity extends BaseActivity {

    @BindView(R.id.switch_button01)
    SwitchButton switchButton01;   // 消息提醒
    @BindView(R.id.switch_button02)
    SwitchButton switchButton02;   // 声音提醒
    @BindView(R.id.switch_button03)
    SwitchButton switchButton03;   // 震动提醒

    // 是否开启提示音
    private boolean soundTipEnabled = false;
    // 是否开启震动
    private boolean vibrateTipEnabled = false;
    // 是否开启消息提醒
    private boolean messageTipEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_set_layout;
    }

    @Override
    public void initTitle() {
        setToolbarTitle(getResources().getString(R.string.message_set));
    }

    @Override
    public void initData() {
        // Missing keys default to true, so on first use all three switches start checked.
        soundTipEnabled = SPUtils.getInstance().getBoolean("sound_tip", true);
        vibrateTipEnabled = SPUtils.getInstance().getBoolean("vibrate_tip", true);
        messageTipEnabled = SPUtils.getInstance().getBoolean("message_tip", true);
        switchButton01.setChecked(messageTipEnabled);
        switchButton02.setChecked(soundTipEnabled);
        switchButton03.setChecked(vibrateTipEnabled);
    }

    @Override
    public void bindListeners() {
        // Each lambda only forwards to a private handler; the handlers ignore buttonView and act
        // on isChecked alone.
        switchButton01.setOnCheckedChangeListener((buttonView, isChecked) -> onMessageSwitchChanged(buttonView, isChecked));
        switchButton02.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundSwitchChanged(buttonView, isChecked));
        switchButton03.setOnCheckedChangeListener((buttonView, isChecked) -> onVibrateSwitchChanged(buttonView, isChecked));
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter and does its work in the
        // activity itself.
        return null;
    }

    // 消息提醒
    private void onMessageSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written before the push call, so the stored value follows the switch
        // whatever the channel call returns; both callbacks do nothing with the result.
        SPUtils.getInstance().put("message_tip", isChecked);
        if (isChecked) {
            // 开启阿里推送消息到通知栏
            PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
            // The sound and vibration switches follow the message switch, enabled here and
            // disabled in the else branch, while their checked states and preferences stay as they
            // are.
            switchButton02.setEnabled(true);
            switchButton03.setEnabled(true);
        } else {
            PushServiceFactory.getCloudPushService().turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
            switchButton02.setEnabled(false);
            switchButton03.setEnabled(false);
        }
    }

    // 设置提示音
    private void onSoundSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SPUtils.getInstance().put("sound_tip", isChecked);
        // The field must be set before updateNotificationRemindType, because that method reads the
        // fields, not the preferences.
        soundTipEnabled = isChecked;
        updateNotificationRemindType();
    }

    // 设置通知震动
    private void onVibrateSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SPUtils.getInstance().put("vibrate_tip", isChecked);
        vibrateTipEnabled = isChecked;
        updateNotificationRemindType();
    }

    // 根据声音和震动开关设置通知的提醒方式
    private void updateNotificationRemindType() {
        // A fresh notification object is built on each call, so no earlier setting carries over;
        // for example, turning vibration off while sound is on moves the type from 3 to 2.
        BasicCustomPushNotification basicCustomPushNotification = new BasicCustomPushNotification();
        if (soundTipEnabled && vibrateTipEnabled) {
            // 提示音+震动
            basicCustomPushNotification.setRemindType(3);
        } else if (soundTipEnabled) {
            // 仅提示音
            basicCustomPushNotification.setRemindType(2);
        } else if (vibrateTipEnabled) {
            // 仅震动
            basicCustomPushNotification.setRemindType(1);
        } else {
            // 无声音、无震动
            basicCustomPushNotification.setRemindType(0);
        }
        // Registers the rebuilt notification with the builder under id 1, replacing whatever was
        // set for that id.
        CustomNotificationBuilder.getInstance().setCustomNotification(1, basicCustomPushNotification);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports with a fixed scene id each time this screen resumes.
        CrashReport.setUserSceneTag(this, 160656);
    }
}
