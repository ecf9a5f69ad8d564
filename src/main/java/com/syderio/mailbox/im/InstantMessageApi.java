/*
 * Retrofit interface for the IM backend covering group and teacher lists, group details,
 * conversation creation, sending, deleting and syncing messages, attachments, read marks and
 * do-not-disturb. Each method returns an Observable of ImEnvelope. Retrofit leaves out null-valued
 * Integer, Long and String parameters, so optional filters can be passed as null. getGroupAndUser
 * sends the group name under the query key name, while getGroups uses groupName.
 */
package com.syderio.mailbox.im;

import rx.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each call returns Observable wrapping ImEnvelope; callers check isOk() before using data.
 */
public interface InstantMessageApi {

    @GET("/api/InstantMessage/GetClassInfos")
    Observable<ImEnvelope<List<Object>>> getClassInfos(
            @Query("schoolId") String schoolId);

    /**
     * data is typed as plain Object, so no model class fixes its shape.
     */
    @GET("/api/InstantMessage/HasUnreadMsg")
    Observable<ImEnvelope<java.lang.Object>> hasUnreadMsg(
            @Query("schoolId") String schoolId);

    /**
     * 使用 GetGroupAndUserV2，响应 data 含 Teachers + Groups + Time。
     */
    @GET("/api/InstantMessage/GetGroupAndUserV2")
    Observable<ImEnvelope<ImGroupAndUserInfos>> getGroupAndUser(
            @Query("schoolId") String schoolId,
            @Query("time") String time,
            @Query("type") Integer type,
            @Query("classId") String classId,
            @Query("name") String groupName);

    /**
     * Each list element is sent as its own repeated groupIds or teacherIds form field, while
     * schoolId rides in the query string.
     */
    @FormUrlEncoded
    @POST("/api/InstantMessage/GetGroupListInfo")
    Observable<ImEnvelope<ImGroupListInfo>> getGroupListInfo(
            @Query("schoolId") String schoolId,
            @Field("groupIds") List<String> groupIds,
            @Field("teacherIds") List<String> teacherIds);

    /**
     * Unlike getGroupAndUser, type is a primitive int here and is always sent.
     */
    @GET("/api/InstantMessage/GetGroups")
    Observable<ImEnvelope<List<ImGroup>>> getGroups(
            @Query("type") int type,
            @Query("schoolId") String schoolId,
            @Query("classId") String classId,
            @Query("groupName") String groupName);

    @GET("/api/InstantMessage/GetGroupDetails")
    Observable<ImEnvelope<ImGroupDetails>> getGroupDetails(
            @Query("groupId") String groupId);

    /**
     * Keyed by clientMsgId instead of the numeric server message id.
     */
    @GET("/api/InstantMessage/GetSendMessageResult")
    Observable<ImEnvelope<ImMessage>> getSendMessageResult(
            @Query("clientMsgId") String clientMsgId);

    @GET("/api/InstantMessage/GetToken")
    Observable<ImEnvelope<ImTokenInfo>> getToken();

    @FormUrlEncoded
    @POST("/api/InstantMessage/CreateConversation")
    Observable<ImEnvelope<ImConversationInfo>> createConversation(
            @Field("targetId") String targetId,
            @Field("type") Integer type);

    @FormUrlEncoded
    @POST("/api/InstantMessage/DeleteMessage")
    Observable<ImEnvelope<ImMessage>> deleteMessage(
            @Field("msgId") Long msgId);

    @GET("/api/InstantMessage/GetAttachment")
    Observable<ImEnvelope<ImAttachmentInfo>> getAttachment(
            @Query("msgId") long msgId);

    /**
     * Every parameter is a boxed number or String; any left null is omitted from the form body, so
     * e.g. a text message can leave out mediaUrl, mediaMeta and replyMsgId.
     */
    @FormUrlEncoded
    @POST("/api/InstantMessage/SendMessage")
    Observable<ImEnvelope<ImMessage>> sendMessage(
            @Field("convId") String convId,
            @Field("clientMsgId") String clientMsgId,
            @Field("msgType") Integer msgType,
            @Field("toUserId") String toUserId,
            @Field("content") String content,
            @Field("mediaUrl") String mediaUrl,
            @Field("mediaMeta") String mediaMeta,
            @Field("replyMsgId") Long replyMsgId);

    @POST("/api/InstantMessage/SetDisturb")
    Observable<ImEnvelope<Object>> setDisturb(
            @Query("convId") String convId,
            @Query("dontDisturb") int dontDisturb);

    /**
     * 同步会话消息。
     * @param convId         会话 ID
     * @param afterId        上次同步返回的 maxId
     * @param afterUpdatedAt 上次同步返回的 maxUpdatedAt
     */
    @POST("/api/InstantMessage/SyncMessages")
    Observable<ImEnvelope<MessagePageResult>> syncMessages(
            @Query("convId") String convId,
            @Query("afterId") long afterId,
            @Query("afterUpdatedAt") long afterUpdatedAt,
            @Query("limit") Integer limit);

    /**
     * Form-encoded like sendMessage; a null msgId drops the field.
     */
    @FormUrlEncoded
    @POST("/api/InstantMessage/SetLastReadMsg")
    Observable<ImEnvelope<Object>> setLastReadMsg(
            @Field("convId") String convId,
            @Field("msgId") Long msgId);

}
