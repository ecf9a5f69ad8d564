/*
 * Handles JPush broadcast intents by action. For every intent, the extras are first formatted into
 * one log line by describeExtras, and then onReceive branches on the action string. Custom
 * messages are forwarded as a local broadcast through forwardCustomMessage. An arriving
 * notification posts refresh events on the default EventBus. An opened notification's JSON extra
 * picks the activity to launch through its "type", after any student id is stored under
 * "defaultBabyID" in SPUtils. All of this runs inside one try block, so any exception, such as a
 * missing "type", ends handling and nothing is launched.
 */
package com.syderio.mybaby.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventUpdateActivitys;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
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
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.activity.VideoPlayMain2Activity;
import com.syderio.mybaby.util.LogUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

	private static final String TAG = "JIGUANG-Example";

	// 打印所有的 intent extra 数据
	private static String describeExtras(Bundle bundle) {
		// Builds one "\nkey:…, value:…" line per bundle key. The notification id is read as an int
		// and the connection flag as a boolean. Every other key outside the EXTRA branch goes
		// through the generic get.
		StringBuilder sb = new StringBuilder();
		for(String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")){
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if (key.equals("cn.jpush.android.EXTRA")) {
				// An absent or empty EXTRA string is logged as a warning and skipped rather than
				// parsed, because new JSONObject would reject it.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					LogUtil.w(TAG, "This message has no Extra data");
					continue;
				}

				// Each top-level JSON key becomes its own line under the EXTRA key. For example,
				// {"type":1,"id":"7"} gives "[type - 1]" and "[id - 7]". A parse error is only
				// logged, and lines already appended stay in the result.
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					LogUtil.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	// 转发自定义消息
	private void forwardCustomMessage(Context context, Bundle bundle) {
		// The message text is always attached as "message". The raw extra string is attached as
		// "extras" only when it parses to a non-empty object, so "{}" or invalid JSON leaves just
		// the message.
		String msg = bundle.getString("cn.jpush.android.MESSAGE");
		String extra = bundle.getString("cn.jpush.android.EXTRA");
		Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("message", msg);
		if (!StringUtils.isEmpty(extra)) {
			try {
				JSONObject extraJson = new JSONObject(extra);
				if (extraJson.length() > 0) {
					msgIntent.putExtra("extras", extra);
				}
			} catch (JSONException e) {

			}

		}
		// 通过本地广播发送一个自定义广播消息。
		LocalBroadcastHelper.getInstance(context).sendBroadcast(msgIntent);
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// getExtras returns null when the intent carries no extras. describeExtras then throws
			// on keySet, and the outer catch drops the intent before any branch runs.
			Bundle bundle = intent.getExtras();
			LogUtil.i(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				LogUtil.i(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				forwardCustomMessage(context,bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的通知");
				// Bundle.getInt yields 0 when the id key is absent. The id is only logged and is
				// not passed into the events below.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				LogUtil.i(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				// These five events are posted for every arriving notification, whatever its
				// content, in this order.
				EventBus.getDefault().post(new MessageFinishedEvent("finished_main"));
				EventBus.getDefault().post(new MessageFinishedEvent("finished_approve"));
				EventBus.getDefault().post(new MessageFinishedEvent("finished_apply"));
				EventBus.getDefault().post(new MessageFinishedEvent("finished_school"));
				EventBus.getDefault().post(new MessageEventUpdateActivitys("update_data_main"));
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				LogUtil.i(TAG, "[MyReceiver] 用户点击打开了通知");
				String extra = bundle.getString("cn.jpush.android.EXTRA");
				// new JSONObject throws on a null or malformed extra, and getInt("type") throws
				// when the key is missing. Either way the catch ends handling and no activity
				// starts. The "id" key is optional and defaults to "".
				JSONObject json = new JSONObject(extra);
				int type = json.getInt("type");
				String id = json.has("id") ? json.getString("id") : "";
				String studentid = "";
				if(json.has("studentid")){
					studentid = json.getString("studentid");
					// The student id is stored only when it is non-empty and before the target
					// intent is built. An empty value keeps whatever id was stored before.
					if(!StringUtils.isEmpty(studentid)) SPUtils.getInstance().put("defaultBabyID", studentid);
				}
				Intent intentM = null;
				// Picks the screen from "type". For example, type 15 with id "42" opens
				// SchoolActivityAlbumDetailActivity with albumId "42", an empty commentId and
				// toReplyLocation true. Unlisted values such as 9 fall to MainActivity, so intentM
				// is never null after the switch.
				switch (type){
					case 1://学校通知
						intentM =new Intent(context, SchoolNoticeListMainActivity.class);
						break;
					case 2://班级通知
						intentM =new Intent(context, ClassNoticeListMainActivity.class);
						break;
					case 3:
						intentM =new Intent(context, LeaveRecordActivity.class);
						break;
					case 4:
						intentM =new Intent(context, MedicineFeedRecordActivity.class);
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
						intentM.putExtra("commentId","");
						intentM.putExtra("albumId",id);
						break;
					case 16:
						intentM =new Intent(context, VideoPlayMain2Activity.class);
						// classId comes from the stored "defaultClassID", not from the payload.
						intentM.putExtra("classId", SPUtils.getInstance().getString("defaultClassID"));
						intentM.putExtra("commentId","");
						intentM.putExtra("videoId",id);
						intentM.putExtra("toReplyLocation",true);
						break;
					case 17:
						intentM =new Intent(context, LocationModeSourceActivity.class);
						Bundle localBundle = new Bundle();
						// studentId is passed even when the payload had no "studentid", in which
						// case it is "".
						localBundle.putString("studentId", studentid);
						intentM.putExtras(localBundle);
						break;
					case 18:
						intentM =new Intent(context, ReplyRecordActivity.class);
						break;
					case 99:
						// Type 99 clears the user session before the login screen is opened.
						BaseApp.clearUserSession();
						intentM =new Intent(context, LoginActivityNew.class);
						break;
					case 20://问卷通知
						intentM =new Intent(context, SurveyTaskRecycleViewMainActivity.class);
						break;
					case 21://群聊通知
						intentM =new Intent(context, ChatGroupListActivity.class);
						break;
					default:
						intentM =new Intent(context, MainActivity.class);
						break;
				}
				// Every route carries NOTICE=1. FLAG_ACTIVITY_NEW_TASK is required because a
				// receiver's Context is not an Activity.
				intentM.putExtra("NOTICE",1);
				intentM.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentM);
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				LogUtil.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// The connection state is read from the intent itself and defaults to false when
				// the extra is missing.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				LogUtil.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			} else {
				LogUtil.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}catch (Exception e){
		}
	}


}
