/*
 * Turns JPush callbacks into app actions. An arriving notification posts refresh events on
 * EventBus. Tapping a notification parses its notificationExtras JSON and starts an activity
 * chosen by "type", storing any student id first. Custom messages go to handleCustomMessage, where
 * type 99 clears the session, finishes the activities and may open login. A command carrying the
 * push token is stored in SPUtils, and alias, tag, tag-check and mobile-number results are handed
 * to PushOperatorHelper before the superclass handler runs.
 */
package com.syderio.mybaby.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventUpdateActivitys;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.ui.activity.AlbumMadeTaskMainActivity;
import com.syderio.mybaby.ui.activity.AppointmentRecordMainActivity;
import com.syderio.mybaby.ui.activity.BabyInOutRecordMainActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.ClassNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.FeederActivity;
import com.syderio.mybaby.ui.activity.FeederRecordActivity;
import com.syderio.mybaby.ui.activity.LeaveRecordActivity;
import com.syderio.mybaby.ui.activity.LocationModeSourceActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.MedicineFeedRecordActivity;
import com.syderio.mybaby.ui.activity.ReplyRecordActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.mybaby.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.SchoolPaymentActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.activity.VideoClassRoomFeedBackRecordMainActivity;
import com.syderio.mybaby.ui.activity.VideoPlayMain2Activity;
import com.syderio.mybaby.util.AppFlags;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

	@Override
	public void onConnected(Context context, boolean isConnected) {
		String info = "[onConnected] " + isConnected;
	}

	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		String info = "[onCommandResult] " + cmdMessage;
		// A null command returns at once, before its fields are read.
		if (cmdMessage == null) {
			return;
		}
		try {
			// Only command code 10000 with a non-null extra is handled. The token and the platform
			// int are stored under PUSH_TOKEN and PUSH_TOKEN_TYPE before any label is chosen. A
			// missing "platform" reads as 0 and is stored as 0.
			if (cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
				String token = cmdMessage.extra.getString("token");
				SPUtils.getInstance().put("PUSH_TOKEN", token);
				int platform = cmdMessage.extra.getInt("platform");
				SPUtils.getInstance().put("PUSH_TOKEN_TYPE", platform);
				String type = "unkown";
				// Maps the platform code to a label that is used only in the content string.
				// Unlisted codes such as 0 or 7 keep "unkown".
				switch (platform){
					case 1:
						type = "小米";
						break;
					case 2:
						type = "华为";
						break;
					case 3:
						type = "魅族";
						break;
					case 4:
						type = "OPPO";
						break;
					case 5:
						type = "VIVO";
						break;
					case 6:
						type = "ASUS";
						break;
					case 8:
						type = "FCM";
						break;
					default:
				}
				String content = "获取到 " + type + " 的token:" + token;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 接收到推送下来的通知
	 * @param context
	 * @param notificationMessage
	 */
	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
		String info = "[onNotifyMessageArrived] " + notificationMessage;
		// Posts the same five refresh events, in the same order, as the arriving-notification
		// branch of MyReceiver. This happens regardless of the notification's content.
		EventBus.getDefault().post(new MessageFinishedEvent("finished_main"));
		EventBus.getDefault().post(new MessageFinishedEvent("finished_approve"));
		EventBus.getDefault().post(new MessageFinishedEvent("finished_apply"));
		EventBus.getDefault().post(new MessageFinishedEvent("finished_school"));
		EventBus.getDefault().post(new MessageEventUpdateActivitys("update_data_main"));
	}

	/**
	 * 接收到推送下来的通知：点击通知后触发：对通知进行分类路由
	 * @param context
	 * @param notificationMessage
	 */
	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
		String info = "[onNotifyMessageOpened] " + notificationMessage;
		String extra = notificationMessage.notificationExtras;
		try {
			// Both "type" and "index" are mandatory, because getInt throws when either is missing.
			// For example, {"type":3} with no index is caught below and opens nothing.
			JSONObject json = new JSONObject(extra);
			int type = json.getInt("type");
			int index = json.getInt("index");
			String id = json.has("id") ? json.getString("id") : "";
			String studentid = "";
			if(json.has("studentid")){
				studentid = json.getString("studentid");
				if(!StringUtils.isEmpty(studentid)) {
					SPUtils.getInstance().put("defaultBabyID", studentid);
					// A MessageEvent with code 20008 is posted only when a non-empty student id
					// has just been stored.
					EventBus.getDefault().post(new MessageEvent(20008));
				}
			}

			// commentId is optional, defaults to "" and is passed only to the album and video
			// routes.
			String commentId = "";
			if(json.has("commentId")) {
				commentId = json.getString("commentId");
			}
            Intent intentM = null;
            switch (type){
				case 1://学校通知
					intentM =new Intent(context, SchoolNoticeListMainActivity.class);
					break;
				case 2://班级通知
					intentM =new Intent(context, ClassNoticeListMainActivity.class);
					break;
				case 3:
					// toSureView is true only when index is 1. For example, {"type":3,"index":1}
					// opens LeaveRecordActivity with toSureView true and also posts a "finished"
					// event.
					intentM =new Intent(context, LeaveRecordActivity.class).putExtra("toSureView",index==1);
					EventBus.getDefault().post(new MessageFinishedEvent("finished"));
					break;
				case 4:
					intentM =new Intent(context, MedicineFeedRecordActivity.class).putExtra("toSureView",index==1);
					EventBus.getDefault().post(new MessageFinishedEvent("finished_medicine_record"));
					break;
				case 5:
					intentM =new Intent(context, FeederActivity.class);
					break;
				case 6:
					intentM =new Intent(context, BindStudentMainActivity.class);
					break;
				case 7:
					intentM =new Intent(context, FeederRecordActivity.class);
					break;
				case 8:
					intentM =new Intent(context, BabyInOutRecordMainActivity.class);
					break;
				case 11:
					intentM =new Intent(context, AppointmentRecordMainActivity.class);
					break;
				case 15:
					intentM =new Intent(context, SchoolActivityAlbumDetailActivity.class);
					intentM.putExtra("toReplyLocation",true);
					intentM.putExtra("commentId",commentId);
					intentM.putExtra("albumId",id);
					break;
				case 16:
					intentM =new Intent(context, VideoPlayMain2Activity.class);
					// classId comes from the stored "defaultClassID", not from the payload.
					intentM.putExtra("classId", SPUtils.getInstance().getString("defaultClassID"));
					intentM.putExtra("videoId",id);
					intentM.putExtra("commentId",commentId);
					intentM.putExtra("toReplyLocation",true);
					break;
				case 17:
					intentM =new Intent(context, LocationModeSourceActivity.class);
					Bundle localBundle = new Bundle();
					localBundle.putString("studentId", studentid);
					intentM.putExtras(localBundle);
					break;
				case 18:
					intentM =new Intent(context, ReplyRecordActivity.class);
					break;
				case 20://问卷通知
					intentM =new Intent(context, SurveyTaskRecycleViewMainActivity.class);
					break;
				case 21://群聊通知
					intentM =new Intent(context, ChatGroupListActivity.class);
					break;
				case 24://学校缴费通知
					intentM =new Intent(context, SchoolPaymentActivity.class);
					break;
				case 31:
					intentM =new Intent(context, VideoClassRoomFeedBackRecordMainActivity.class);
					break;
				case 35:
					intentM =new Intent(context, AlbumMadeTaskMainActivity.class);
					break;
				case 99:
					// Type 99 clears the user session before the login screen is opened.
					BaseApp.clearUserSession();
					intentM =new Intent(context, LoginActivityNew.class);
					break;
				default:
					// Unlisted types open MainActivity, so intentM is never null below.
					intentM =new Intent(context, MainActivity.class);
            		break;
			}
            intentM.putExtra("NOTICE",1);
            // NEW_TASK is required because this Context is not an Activity. CLEAR_TOP makes
            // Android finish any activities above an existing instance of the target in that task.
            intentM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intentM);
    	} catch (Exception e) {
    	}
	}


	// 通知栏按钮点击回调
	@Override
	public void onMultiActionClicked(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Reads the action extra of the tapped notification button and returns when it is absent.
		String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
		if (nActionExtra == null) {
			return;
		}

		if (!nActionExtra.equals("my_extra1") && !nActionExtra.equals("my_extra2")) {
			nActionExtra.equals("my_extra3");
		}
	}


	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		// Custom (non-notification) messages are handled entirely by handleCustomMessage.
		String info = "[onMessage] " + customMessage;
		//自定义消息
		handleCustomMessage(context,customMessage);
	}

	private void handleCustomMessage(Context context, CustomMessage message) {
		String msg = message.message;
		// Anything happens only when extra is non-empty, parses to a non-empty object and holds an
		// int "type". Otherwise the JSONException is caught and the message is ignored.
		String extra = message.extra;
		Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("message", msg);
		if (!StringUtils.isEmpty(extra)) {
			try {
				JSONObject extraJson = new JSONObject(extra);
				if (extraJson.length() > 0) {
					msgIntent.putExtra("extras", extra);
					int type = extraJson.getInt("type");
					// For type 99 the session is cleared and all activities are finished first. If
					// AppFlags.sessionState.isVailibleActive is true the method returns there.
					// Otherwise the login screen starts as a new task with NOTICE=1.
					if (type == 99) {
						BaseApp.clearUserSession();
						BaseApp.finishAll();
						if (AppFlags.sessionState.isVailibleActive) return;
						Intent intentM = new Intent(context, LoginActivityNew.class);
						intentM.putExtra("NOTICE", 1);
						intentM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intentM);
					}
					String content = "processCustomMessage extras=" + extra + ",type=" + type;
				}
			} catch (JSONException e) {

			}
		}
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		// The helper processes the alias result before the superclass handler runs. The same order
		// holds for the tag, tag-check and mobile-number callbacks below.
		PushOperatorHelper.getInstance().handleAliasResult(context,jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		PushOperatorHelper.getInstance().handleTagResult(context,jPushMessage);
		// After each tag result, the current alias is requested with 1000 as the sequence
		// argument. Its result comes back through onAliasOperatorResult.
		JPushInterface.getAlias(context,1000);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		PushOperatorHelper.getInstance().handleTagCheckResult(context,jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		PushOperatorHelper.getInstance().handleMobileResult(context,jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	@Override
	public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
		// The superclass runs first. The on/off state and the source code are then only formatted
		// into a local string.
		super.onNotificationSettingsCheck(context, isOn, source);
		String info = "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source;
	}

	@Override
	public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
		String info = "[onNotifyMessageDismiss] " + notificationMessage;
	}

	@Override
	public void onRegister(Context context, String s) {
		String info = "[onRegister] " + s;
	}

		}
