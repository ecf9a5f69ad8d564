/*
 * Turns system broadcasts into EventBus events. On each minute tick it posts one event at once and
 * a second one on the main handler after a random delay. On a connectivity change it posts network
 * availability as 1 or 0 and shows a toast when there is no usable network.
 */
package com.syderio.mybaby.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时器广播接收 用于处理 系统时间改变 网络状态监测
 *
 */
public class TimerBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action throws a NullPointerException here.
        switch (Objects.requireNonNull(intent.getAction())) {
            // 监听分钟的变化
            case Intent.ACTION_TIME_TICK:
                EventBus.getDefault().post(new MessageEvent(20027));
                // 随机延迟 0~58 秒后再发送事件
                Random random = new Random();
                // nextInt(59) gives 0 to 58 seconds; a draw of 37 schedules the second event 37000
                // ms after the tick.
                int time = random.nextInt(59) + 0;
                final Handler timerHandler =  BaseApp.getMainHandler();
                timerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent(20100));
                    }
                },time*1000);
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                //  检查网络状态变化
                ConnectivityManager connectivityManager = (ConnectivityManager) context.
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info  = connectivityManager.getActiveNetworkInfo();
                // A null active network posts 0 and shows the toast just like an unavailable one.
                if(info != null){
                    EventBus.getDefault().post(new MessageEvent(30010, info.isAvailable() ? 1 : 0));
                    if(!info.isAvailable()){
                        ToastUtils.toast("网络异常，请检查网络");
                    }
                }else {
                    EventBus.getDefault().post(new MessageEvent(30010,0));
                    ToastUtils.toast("网络异常，请检查网络");
                }
                break;
            default:
                break;
        }
    }
}
