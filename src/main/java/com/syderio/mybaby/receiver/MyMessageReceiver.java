/*
 * Handles push callbacks from the Alibaba push SDK and turns push payloads into screens and
 * events. buildIntentFromPayload parses a JSON payload and maps its integer "type" to an Intent
 * for one screen; notification clicks and the notifications posted here for types 49, 50 and 51
 * both go through it. In-app notifications and pass-through messages are instead posted whole on
 * EventBus by dispatchPayload. showNotificationNow keeps the SDK from showing system notifications
 * for payloads that look like chat. Building an intent is not free of side effects: it stores the
 * default baby id and, for type 99, clears the user session.
 */
package com.syderio.mybaby.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.ui.activity.AppointmentDetailMainActivity;
import com.syderio.mybaby.ui.activity.BabyAttendanceActivity;
import com.syderio.mybaby.ui.activity.BabyInOutRecordMainActivity;
import com.syderio.mybaby.ui.activity.BabyPersonalMainActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.CookBookShowActivity;
import com.syderio.mybaby.ui.activity.CookBookShowDLActivity;
import com.syderio.mybaby.ui.activity.FeederActivity;
import com.syderio.mybaby.ui.activity.FeederRecordActivity;
import com.syderio.mybaby.ui.activity.LessonPlanMainActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.NoticeDetailMainActivity;
import com.syderio.mybaby.ui.activity.ReplyRecordActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumDetailActivity;
import com.syderio.mybaby.ui.activity.SchoolBusNewMainActivity;
import com.syderio.mybaby.ui.activity.SchoolPaymentActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskCompleteDetail1MainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskCompleteDetail2MainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskDetailMainActivity;
import com.syderio.mybaby.ui.activity.VideoPlayMain2Activity;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.mybaby.util.NotificationHelper;
import com.syderio.pushlib.emas.MailboxPushEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {

    /**
     * 构建跳转 Intent
     */
    private Intent buildIntentFromPayload(Context context, String payload) {
        // Stays 0 when parsing fails, so the switch falls to the default main screen.
        int type = 0;
        // messageId, commentId and studentName start as "", but pushRecordType and the other ids
        // start as null, so an absent key yields an empty value in the type 3 and 51 URLs but the
        // text "null" in the type 49 and 50 URLs.
        String messageId="";
        String id = "";
        String studentid="";
        String pushRecordType = null;
        String topicId = null;
        String activityId = null;
        String classId = null;
        String semesterId = null;
        String gradeId = null;
        String commentId = "";
        String studentName = "";
        int index = 0;
        try {
            JSONObject json = new JSONObject(payload);
            // getInt also accepts numeric strings, so "21" (as map-built payloads carry it) reads
            // as 21; a missing or non-numeric type throws here, every later field keeps its
            // default, and type stays 0.
            type = json.getInt("type");
            if (json.has("id")) {
                id = json.getString("id");
            }
            if (json.has("studentid")) {
                studentid = json.getString("studentid");
                // Written before the switch, so the default baby changes for every type, including
                // payloads that end on the default screen, and it stays changed even if a later
                // field fails to parse.
                if (!StringUtils.isEmpty(studentid)) {//切换默认宝宝
                    SPUtils.getInstance().put("defaultBabyID", studentid);
                }
            }
            if(json.has("pushRecordType")){
                pushRecordType = json.getString("pushRecordType");
            }
            if(json.has("topicId")){
                topicId = json.getString("topicId");
            }
            if(json.has("activityId")){
                activityId = json.getString("activityId");
            }
            if(json.has("classId")){
                classId = json.getString("classId");
            }
            if(json.has("semesterId")){
                semesterId = json.getString("semesterId");
            }
            if(json.has("gradeId")){
                gradeId = json.getString("gradeId");
            }
            if(json.has("commentId")){
                commentId = json.getString("commentId");
            }
            if(json.has("messageId")){
                messageId = json.getString("messageId");
            }
            if(json.has("detailId")){
                json.getString("detailId");
            }
            if(json.has("studentName")){
                studentName = json.getString("studentName");
            }
            // A non-integer index throws here, but type and every field read above keep their
            // parsed values, so the right screen still opens.
            if(json.has("index")){
                index = json.getInt("index");
            }

        } catch (JSONException e) {
            // Payloads without an integer "type", or that are not JSON, fall to the default screen.
        }




        Intent intent;
        // Cases are matched by value, so their order does not matter; each case makes a fresh
        // Intent and adds only the extras its screen reads.
        switch (type) {
            case 1:
                //校园通知
                intent = new Intent(context, NoticeDetailMainActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type_notice", 1);
                bundle1.putString("noticeId", id);
                intent.putExtras(bundle1);
                break;
            case 2:
                //班级通知
                intent = new Intent(context, NoticeDetailMainActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("noticeId", id);
                bundle2.putInt("type_notice", 2);
                intent.putExtras(bundle2);
                break;
            case 3:
                //请假
                intent = new Intent(context, WebViewActivity.class);
                // Example: id "7" with no messageId gives a URL ending in
                // detail?id=7&messageId=&type=1.
                intent.putExtra("url", AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/leave/detail?id=" + id+"&messageId="+messageId+"&type=1");
                intent.putExtra("hideTopBar", true);
                break;
            case 4:
                //吃药
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/medicine/index?current=1");
                intent.putExtra("hideTopBar", true);
                break;
            case 5:
                intent = new Intent(context, FeederActivity.class);
                break;
            case 6:
                //绑定宝宝
                intent = new Intent(context, BindStudentMainActivity.class);
                break;
            case 7:
                //喂养记录
                intent = new Intent(context, FeederRecordActivity.class);
                break;
            case 8:
                //出入勤
                intent = new Intent(context, BabyInOutRecordMainActivity.class);
                break;
            case 99:
                //推送登陆信息后被挤下线
                BaseApp.clearUserSession();
                intent = new Intent(context, LoginActivityNew.class);
                break;
            case 11:
                //预约课程通知详情
                intent = new Intent(context, AppointmentDetailMainActivity.class);
                intent.putExtra("id", id);
                break;
            case 12:
                //宝宝个人页
                intent = new Intent(context, BabyPersonalMainActivity.class);
                break;
            case 15:
                //校园风采新增评论
                intent = new Intent(context, SchoolActivityAlbumDetailActivity.class);
                intent.putExtra("toReplyLocation", true);
                intent.putExtra("commentId", commentId);
                intent.putExtra("albumId", id);
                break;
            case 16:
                //视频新增评论
                intent = new Intent(context, VideoPlayMain2Activity.class);
                // classId comes from the stored default class, not from the payload.
                intent.putExtra("classId", SPUtils.getInstance().getString("defaultClassID"));
                intent.putExtra("commentId", commentId);
                intent.putExtra("videoId", id);
                intent.putExtra("toReplyLocation", true);
                break;
            case 17:
                intent = new Intent(context, SchoolBusNewMainActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("studentId", studentid);
                intent.putExtras(bundle3);
                break;
            case 18:
                //新增评论，通知
                intent = new Intent(context, ReplyRecordActivity.class);
                break;
            case 21:
                //消息，跳转到聊天
                intent = new Intent(context, ChatGroupListActivity.class);
                break;
            case 20:
                //跳转到任务详情
                intent = new Intent(context, SurveyTaskDetailMainActivity.class);
                intent.putExtra("taskId", id);
                break;
            case 24:
                //跳转到缴费
                intent = new Intent(context, SchoolPaymentActivity.class);
                intent.putExtra("studentid", studentid);
                break;
            case 25:
                //跳转到主页
                intent = new Intent(context, MainActivity.class);
                break;
            case 28:
                //出勤
                intent = new Intent(context, BabyAttendanceActivity.class);
                intent.putExtra("id", studentid);
                break;
            case 29:
                //跳转到完成的任务详情
                intent = new Intent(context, SurveyTaskCompleteDetail2MainActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("studentid", studentid);
                break;
            case 30:
                //跳转到完成的任务详情
                intent = new Intent(context, SurveyTaskCompleteDetail1MainActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("studentid", studentid);
                break;
            case 35:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("hideTopBar", true);
                intent.putExtra("type", 35);
                break;
            case 37:
                //课程表
                intent = new Intent(context, LessonPlanMainActivity.class);
                break;
            case 38:
                //食谱
                intent = new Intent(context, CookBookShowActivity.class);
                break;
            case 39:
                //食谱
                intent = new Intent(context, CookBookShowDLActivity.class);
                break;
            case 49:
                //观课记录详情
                intent = new Intent(context, WebViewActivity.class);
                // With no pushRecordType in the payload, the URL ends in recordType=null;
                // showPushNotification fills the key from recordType to avoid this.
                intent.putExtra("url", AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/principal/classObservation/record-detail?recordId="+id+"&recordType="+pushRecordType);
                intent.putExtra("hideTopBar", true);
                break;
            case 50:
                //编辑相册
                intent = new Intent(context, WebViewActivity.class);
                // Any of the six ids missing from the payload is written into the URL as "null".
                intent.putExtra("url", AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/album/editAlbum?studentId="+studentid+"&topicId="+topicId+"&activityId="+activityId+"&classId="+classId+"&semesterId="+semesterId+"&gradeId="+gradeId);
                intent.putExtra("hideTopBar", true);
                break;
            case 51:
                //评语详情
                intent = new Intent(context, WebViewActivity.class);
                // Without an index key, current is 0; with studentName "Ann", id "5" and index 2
                // the query is DetailId=5&StudentName=Ann&...&current=2.
                intent.putExtra("url", AppConstants.webBaseUrl + "mobileWeb/h5Appraise/#/pages/principal/appraise-detail/appraise-detail-swiper?DetailId="+id+"&StudentName="+studentName+"&HomeFilled=0&typeVersion=2&current="+index);
                intent.putExtra("hideTopBar", true);
                break;
            default:
                //其他
                intent = new Intent(context, MainActivity.class);
                break;
        }

        return intent;
    }

    /**
     * 判断消息是否是聊天消息
     * 通过检查多个字段来判断消息类型
     */
    private boolean isChatMessage(Map<String, String> extraMap) {
        // The checks run in order and the first match returns true; a null map counts as not chat.
        if (extraMap == null) {
            return false;
        }

        // 检查 type 是否为聊天消息
        if ("21".equals(extraMap.get("type"))) {
            // The match is on the string value; a padded value such as " 21" does not match,
            // though the ext check below reads ext as a number.
            return true;
        }

        // 检查是否包含聊天相关字段
        String[] chatKeys = {"conv_id", "convId", "route_type"};
        for (String key : chatKeys) {
            // Only the key needs to exist; its value, even empty, is not checked.
            if (extraMap.containsKey(key)) {
                return true;
            }
        }

        // 检查所有值中是否包含聊天相关标识
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            String value = entry.getValue();
            // Substring match on every value; for example an extra whose value is the text
            // {"convId":5} counts as chat although its key is not listed.
            if (value != null && (value.contains("conv_id") || value.contains("convId") || value.contains("route_type"))) {
                return true;
            }
        }

        // 检查 ext 字段的 type 是否为聊天消息
        if (extraMap.containsKey("ext")) {
            try {
                // A missing or non-JSON ext throws, which is caught so the method goes on to
                // return false.
                JSONObject extJson = new JSONObject(extraMap.get("ext"));
                if (extJson.optInt("type", 0) == 21) {
                    return true;
                }
            } catch (Exception e) {
                // 忽略解析异常
            }
        }

        return false;
    }

    /**
     * 将推送 payload 转换为 JSON 字符串
     */
    private String buildPayloadFromMap(Map<String, String> extraMap) {
        // An empty result is treated by dispatchPayload as nothing to send.
        if (extraMap == null || extraMap.isEmpty()) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                // Android's JSONObject.put removes the key when the value is null, so null extras
                // are left out of the payload.
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (Exception e) {
            // Any failure yields "", which dispatchPayload drops.
            return "";
        }
    }

    /**
     * 收到“请重新登录”消息时发送登出事件
     */
    private void handleLoginExpired(Context context, CPushMessage cPushMessage) {
        String title = cPushMessage.getContent();
        if (!StringUtils.isEmpty(title)) {
            // Only an exact match of the whole content triggers the event; text with extra spaces
            // or words does not.
            if (title.equals("请重新登录")) {
                EventBus.getDefault().post(new MessageEvent(30027));
            }
        }
    }

    /**
     * 决定是否立即显示通知
     */
    @Override
    public boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        // 聊天消息不显示通知
        return !isChatMessage(extraMap);
    }

    /**
     * 在App内收到通知时回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {

        // 分发推送内容
        String payload = buildPayloadFromMap(extraMap);
        // Only the EventBus event is produced here; no intent is built and no screen opens.
        dispatchPayload(payload);
    }

    /**
     * 通知状态为打开时（比如点击了通知条目或者通知的动作按钮）才会回调这个方法
     * 同时会回调 title content extraMap 这三个值
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /**
     * 收到通知体的到达通知的时候调用
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Types are compared as strings; every other type, and a null map, shows nothing from this
        // callback.
        if (extraMap != null && ("49".equals(extraMap.get("type")) || "50".equals(extraMap.get("type"))|| "51".equals(extraMap.get("type")))) {
            showPushNotification(context, title, summary, extraMap);
        }
    }

    /**
     * 显示推送通知
     */
    private void showPushNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                // Null values become "" so the keys survive into the payload, unlike in
                // buildPayloadFromMap.
                json.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
            }
            // Example: type "49" with recordType "2" and no pushRecordType gets pushRecordType
            // "2", so the URL ends in recordType=2.
            if ("49".equals(extraMap.get("type")) && !json.has("pushRecordType") && extraMap.containsKey("recordType")) {
                json.put("pushRecordType", extraMap.get("recordType"));
            }
            
            // Only types 49, 50 and 51 reach this method, so the intent always targets
            // WebViewActivity.
            Intent intent = buildIntentFromPayload(context, json.toString());
            intent.putExtra("NOTICE", 1);
            String messageId = extraMap.get("NOTIFICATION_MSG_ID");
            // The same message id always gives the same id; without one, the millisecond clock is
            // cast to int, keeping its low 32 bits.
            int notificationId = TextUtils.isEmpty(messageId) ?
                    (int) System.currentTimeMillis() : messageId.hashCode();
            // 使用工具类显示通知
            NotificationHelper.showNotification(title, summary, intent, notificationId);
        } catch (Exception e) {
        }
    }

    /**
     * 注意：该接口是透传消息，即在通知通道不存在等情况下，消息内容才会在此回调中出现
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // 分发推送内容
        String payload = cPushMessage != null ? cPushMessage.getContent() : "";
        // The payload is dispatched before the re-login check, so the mailbox event is posted even
        // for the re-login message.
        dispatchPayload(payload);
        // 处理重新登录的推送
        handleLoginExpired(context, cPushMessage);
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // A payload that does not parse opens the default main screen.
        Intent intent = buildIntentFromPayload(context, extraMap);
        // 保留标记，其他逻辑可继续读取
        intent.putExtra("NOTICE", 1);
        // 设置FLAG_ACTIVITY_NEW_TASK才能与主页独立开来
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting an activity from a receiver context, rather than an activity, requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        context.startActivity(intent);
    }

    /**
     * 已移除通知
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
    }

    /**
     * Posts each payload that parses as a JSON object to EventBus with its route_type; empty or
     * unparseable payloads return without posting anything.
     */
    private void dispatchPayload(String payload) {
        if (StringUtils.isEmpty(payload)) {
            return;
        }
        String routeType = null;
        try {
            JSONObject json = new JSONObject(payload);
            // optString returns "" when route_type is absent, so a parsed payload never posts a
            // null route.
            routeType = json.optString("route_type");
        } catch (Exception e) {
            return;
        }
        String curId = "分发 payload: route=" + routeType + ", payload=" + payload;
        // 将所有推送消息发送给邮盒模块处理
        EventBus.getDefault().post(new MailboxPushEvent.NotificationClicked(payload, routeType));
    }
}
