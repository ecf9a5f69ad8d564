package com.syderio.mybaby.api;

import com.syderio.mybaby.model.bean.GetSurveyTaskResponse;
import com.syderio.mybaby.model.response.AlbumResponse;
import com.syderio.mybaby.model.response.AlbumResponseHome;
import com.syderio.mybaby.model.response.AppContentGetImgsResponse;
import com.syderio.mybaby.model.response.AppContentSearchResponse;
import com.syderio.mybaby.model.response.CookBook2Response;
import com.syderio.mybaby.model.response.CookBookResponse;
import com.syderio.mybaby.model.response.CreateUploadFileResponse;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.model.response.CustomRegisterResponse;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.CustomResponse4;
import com.syderio.mybaby.model.response.EnterCommentDetailResponse;
import com.syderio.mybaby.model.response.FeederConfirmResponse;
import com.syderio.mybaby.model.response.FeederListResponse;
import com.syderio.mybaby.model.response.FeederRecordListResponse;
import com.syderio.mybaby.model.response.GetALLCommentsResponse;
import com.syderio.mybaby.model.response.GetAgentPhoneNumberResponse;
import com.syderio.mybaby.model.response.GetAlbumFileParmsResponse;
import com.syderio.mybaby.model.response.GetAlbumInfoResponse;
import com.syderio.mybaby.model.response.GetAlbumLevelResponse;
import com.syderio.mybaby.model.response.GetAlbumModePageResponse;
import com.syderio.mybaby.model.response.GetAlbumPhotoPageResponse;
import com.syderio.mybaby.model.response.GetAlbumTagResponse;
import com.syderio.mybaby.model.response.GetAlbumTemplateListResponse;
import com.syderio.mybaby.model.response.GetAlbumVideoResponse;
import com.syderio.mybaby.model.response.GetAppAlbumVMResponse;
import com.syderio.mybaby.model.response.GetAppCoverPageResponse;
import com.syderio.mybaby.model.response.GetAppUserDefaultFrameResponse;
import com.syderio.mybaby.model.response.GetAppointmentDetailResponse;
import com.syderio.mybaby.model.response.GetAppointmentObjResponse;
import com.syderio.mybaby.model.response.GetAttenDailyAsyncResponse;
import com.syderio.mybaby.model.response.GetBabyAttendanceResponse;
import com.syderio.mybaby.model.response.GetBusImageRecordResponse;
import com.syderio.mybaby.model.response.GetBusLocTrailResponse;
import com.syderio.mybaby.model.response.GetBusTerminalResponse;
import com.syderio.mybaby.model.response.GetCategoryListResponse;
import com.syderio.mybaby.model.response.GetCcbPaymentParamsResponse;
import com.syderio.mybaby.model.response.GetChargeItemsResponse;
import com.syderio.mybaby.model.response.GetChildrenInfosResponse;
import com.syderio.mybaby.model.response.GetClassAlbumResponse;
import com.syderio.mybaby.model.response.GetClassVideoResponse;
import com.syderio.mybaby.model.response.GetCommentsResponse;
import com.syderio.mybaby.model.response.GetContentDetailResponse;
import com.syderio.mybaby.model.response.GetContentTypeListResponse;
import com.syderio.mybaby.model.response.GetCouponRemindInfoResponse;
import com.syderio.mybaby.model.response.GetCurentWeekTimeResponse;
import com.syderio.mybaby.model.response.GetDateClassVideoResponse;
import com.syderio.mybaby.model.response.GetDateStudentFileResponse;
import com.syderio.mybaby.model.response.GetDayNutritionResponse;
import com.syderio.mybaby.model.response.GetDefaultStudentPhotoResponse;
import com.syderio.mybaby.model.response.GetFamiliesResponse;
import com.syderio.mybaby.model.response.GetFeedBackDetailResponse;
import com.syderio.mybaby.model.response.GetGroupDetailsResponse;
import com.syderio.mybaby.model.response.GetGroupsResponse;
import com.syderio.mybaby.model.response.GetLeaveDetailResponse;
import com.syderio.mybaby.model.response.GetLiveAuthResponse;
import com.syderio.mybaby.model.response.GetLiveTimeResponse;
import com.syderio.mybaby.model.response.GetMarkDetailResponse;
import com.syderio.mybaby.model.response.GetMedicineFeedDetailResponse;
import com.syderio.mybaby.model.response.GetModeConfigResponse;
import com.syderio.mybaby.model.response.GetMyBindingStudentResponse;
import com.syderio.mybaby.model.response.GetMyInfoResponse;
import com.syderio.mybaby.model.response.GetMyLiveResponse;
import com.syderio.mybaby.model.response.GetMyOrderLogs1Response;
import com.syderio.mybaby.model.response.GetMyOrdersResponse;
import com.syderio.mybaby.model.response.GetMyRefundRecordResponse;
import com.syderio.mybaby.model.response.GetMyStudentSurveyStateResponse;
import com.syderio.mybaby.model.response.GetNewCommentsResponse;
import com.syderio.mybaby.model.response.GetNoticeResponse;
import com.syderio.mybaby.model.response.GetOnLiveDateResponse;
import com.syderio.mybaby.model.response.GetOrderAlbumResponse;
import com.syderio.mybaby.model.response.GetOssInfoResponse;
import com.syderio.mybaby.model.response.GetPageAlbumPhotoResponse;
import com.syderio.mybaby.model.response.GetPageAppointmentResponse;
import com.syderio.mybaby.model.response.GetPageBusRecordResponse;
import com.syderio.mybaby.model.response.GetPageClassAlbumResponse;
import com.syderio.mybaby.model.response.GetPageClassVideoResponse;
import com.syderio.mybaby.model.response.GetPageGateRecordListResponse;
import com.syderio.mybaby.model.response.GetPageStudentAlbumResponse;
import com.syderio.mybaby.model.response.GetPageStudentFileAlbumMadeResponse;
import com.syderio.mybaby.model.response.GetPageStudentFileResponse;
import com.syderio.mybaby.model.response.GetPageStudentTaskResponse;
import com.syderio.mybaby.model.response.GetParentAppMessagePageDataResponse;
import com.syderio.mybaby.model.response.GetParentOpenInfoListResponse;
import com.syderio.mybaby.model.response.GetPraisedTeacherListResponse;
import com.syderio.mybaby.model.response.GetRandomContentsResponse;
import com.syderio.mybaby.model.response.GetSchoolProfileResponse;
import com.syderio.mybaby.model.response.GetSchoolSelectResponse;
import com.syderio.mybaby.model.response.GetScreenChatContentListResponse;
import com.syderio.mybaby.model.response.GetScreenChatLogsResponse;
import com.syderio.mybaby.model.response.GetServiceInfo2Response;
import com.syderio.mybaby.model.response.GetServiceInfoResponse;
import com.syderio.mybaby.model.response.GetSmsCodeResponse;
import com.syderio.mybaby.model.response.GetStudentAlbumListResponse;
import com.syderio.mybaby.model.response.GetStudentAlbumResponse;
import com.syderio.mybaby.model.response.GetStudentAttenDailyResponse;
import com.syderio.mybaby.model.response.GetStudentFileCountResponse;
import com.syderio.mybaby.model.response.GetStudentHealthRecordResponse;
import com.syderio.mybaby.model.response.GetSubCommentsResponse;
import com.syderio.mybaby.model.response.GetSurveyCommentsResponse;
import com.syderio.mybaby.model.response.GetTodayOpenTimeResponse;
import com.syderio.mybaby.model.response.GetUnReadReplyPointResponse;
import com.syderio.mybaby.model.response.GetUnpaidOrdersResponse;
import com.syderio.mybaby.model.response.GetVideoPage2Response;
import com.syderio.mybaby.model.response.GetVideoPageResponse;
import com.syderio.mybaby.model.response.GetWeekLessonPlanResponse;
import com.syderio.mybaby.model.response.GetWeeksMealsResponse;
import com.syderio.mybaby.model.response.GetWorkNumbersResponse;
import com.syderio.mybaby.model.response.HelpListResponse;
import com.syderio.mybaby.model.response.LeaveRecordResponse;
import com.syderio.mybaby.model.response.LoginResponse;
import com.syderio.mybaby.model.response.MainResponse;
import com.syderio.mybaby.model.response.MedicineFeedRecordResponse;
import com.syderio.mybaby.model.response.MessageBgResponse;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.model.response.MyLocationResponse;
import com.syderio.mybaby.model.response.MyStationResponse;
import com.syderio.mybaby.model.response.OnlineVideoRecycleResponse;
import com.syderio.mybaby.model.response.PaymentSuccessResponse;
import com.syderio.mybaby.model.response.PicturesByDateResponse;
import com.syderio.mybaby.model.response.RecycleRecordResponse;
import com.syderio.mybaby.model.response.RefundAmountResponse;
import com.syderio.mybaby.model.response.SearchFeedbackLogResponse;
import com.syderio.mybaby.model.response.SearchMyStudentResponse;
import com.syderio.mybaby.model.response.ShortVideoRecycleResponse;
import com.syderio.mybaby.model.response.StudentAlbumResponse;
import com.syderio.mybaby.model.response.UnifiedOrderResponse;
import com.syderio.mybaby.model.response.UpdateAppResponse;
import com.syderio.mybaby.model.response.WeekCookBookResponse;
import com.syderio.mybaby.model.response.getStudentAlbumVMResponse;

import network.LoadMoreStatus;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MyApi {

    /**
     * 描述：用户登陆接口
     */
    @GET("api/Account/Login/")
    LoadMoreStatus<LoginResponse> login(@Query("strUser") String strNumber, @Query("strPwd") String strPassword);

    /**
     * 描述：首页数据
     */
    @GET("api/Parent/GetHomeVM")
    LoadMoreStatus<MainResponse> GetHomeVM(@Query("userId") String userId, @Query("studentId") String studentId, @Query("pushId") String pushId);

    /**
     * 描述：通知标记已读接口
     */
    @PUT("api/Message/ReadMessage")
    LoadMoreStatus<CustomResponse> ReadMessage(
            @Query("msgId") String msgId
    );

    /**
     * 描述：获取我的模块信息
     */
    @GET("api/Account/GetMyInfo")
    LoadMoreStatus<GetMyInfoResponse> GetMyInfo(
            @Query("userId") String userId
            , @Query("studentId") String studentId
    );

    /**
     * 描述：修改头像
     */
    @PUT("api/Account/UpdateHeadImg")
    LoadMoreStatus<CustomResponse> UpdateHeadImg(
            @Body RequestBody photoData
    );

    @PUT("api/Parent/UpdateHeadImg")
    LoadMoreStatus<CustomResponse> UpdateHeadImgParent(
            @Body RequestBody photoData
    );

    /**
     * 描述:用户信息修改
     */
    @PUT("api/Account/UpdateMyInfo")
    LoadMoreStatus<CustomResponse> UpdateMyInfo(
            @Body RequestBody data
    );

    /**
     * 描述：上传用户基本信息
     */
    @POST("api/AdmBase/UpClientInfo")
    LoadMoreStatus<CustomResponse> UpClientInfo(
            @Body RequestBody data
    );

    /**
     * 描述：上传错误日志
     */
    @POST("api/AdmBase/UpErrLog")
    LoadMoreStatus<CustomResponse> UpErrLog(
            @Body RequestBody data
    );

    @GET("api/Classes/GetGrades")
    LoadMoreStatus<GetServiceInfoResponse> GetGrades(
            @Query("schoolId") String schoolId
    );

    /**
     * 描述:修改学生信息
     */
    @PUT("api/Parent/UpdateStudent")
    LoadMoreStatus<CustomResponse> UpdateStudent(
            @Body RequestBody data
    );

    /**
     * 描述：修改学生生日
     */
    @PUT("api/Parent/UpdateStudentBirthday")
    LoadMoreStatus<CustomResponse> UpdateStudentBirthday(
            @Query("studentId") String studentId
            , @Query("date") String date
    );

    /**
     * 描述：获取未完成的订单
     */
    @GET("api/UnpaidOrder/GetUnpaidOrders")
    LoadMoreStatus<GetUnpaidOrdersResponse> GetUnpaidOrders(
            @Query("studentId") String studentId
    );

    /**
     * 描述：注册新用户
     */
    @POST("api/Account/Register")
    LoadMoreStatus<CustomRegisterResponse> Register(
            @Body RequestBody data
    );

    /**
     * 描述：下单
     */
    @POST("api/UnpaidOrder/PlaceOrder_H5")
    LoadMoreStatus<CustomResponse2> PlaceOrder_H5(
            @Query("orderId") String orderId
            , @Query("mainOrdrNo") String mainOrdrNo
    );

    /**
     * 描述：查询服务是否可用
     */
    @GET("api/Live/GetServiceInfo")
    LoadMoreStatus<GetServiceInfoResponse> GetServiceInfo(
            @Query("schoolId") String schoolId
    );

    /**
     * 描述：零金额支付
     */
    @POST("api/UnpaidOrder/PayZero")
    LoadMoreStatus<CustomResponse> PayZero(
            @Query("orderId") String orderId
    );

    /**
     * 描述：获取帮助说明
     */
    @GET("api/Parent/GetHelper")
    LoadMoreStatus<HelpListResponse> GetHelper(
            @Query("clientype") String clientype
    );

    /**
     * 描述：发送短信验证码
     */
    @GET("api/Account/GetSmsCode")
    LoadMoreStatus<GetSmsCodeResponse> GetSmsCode(
            @Query("strUser") String strUser
            , @Query("sign") String sign
            , @Query("type") int type
    );

    /**
     * 描述：用户反馈
     */
    @POST("api/FeedBack/AddFeedBack")
    LoadMoreStatus<CustomResponse> AddFeedBack(
            @Query("clientype") int clientype
            , @Query("versonNumber") String versonNumber
            , @Query("mobileModel") String mobileModel
            , @Query("content") String content
    );

    @Multipart
    @POST("api/FeedBack/AddFeedBack")
    LoadMoreStatus<CustomResponse> AddFeedBack(
            @Query("clientype") int clientype
            , @Query("versonNumber") String versonNumber
            , @Query("mobileModel") String mobileModel
            , @Query("content") String content
            , @Part List<MultipartBody.Part> parts
    );

    /**
     * 描述：获取反馈记录
     */
    @GET("api/FeedBack/GetPageFeedBack")
    LoadMoreStatus<RecycleRecordResponse> GetPageFeedBack(
            @Query("clientype") int clientype
    );

    /**
     * 描述：修改密码
     */
    @PUT("api/Account/UpdatePassword")
    LoadMoreStatus<CustomResponse> UpdatePassword(
            @Query("userId") String strUserId
            , @Query("pwd") String strOldPassword
            , @Query("newPwd") String strNewPassword
    );

    @PUT("api/Account/UpdatePasswordByCode")
    LoadMoreStatus<CustomResponse> UpdatePasswordByCode(
            @Query("strUser") String mobile
            , @Query("msgId") String msgId
            , @Query("code") String code
            , @Query("newPwd") String new_pwd
    );

    /**
     * 描述：重置密码-已登录
     */
    @PUT("api/Account/UpdatePasswordByLogin")
    LoadMoreStatus<CustomResponse> UpdatePasswordByOldPassword(
            @Query("userId") String strUserId
            , @Query("newPwd") String newPassword
    );

    @GET("api/Account/LoginByCode")
    LoadMoreStatus<LoginResponse> LoginByCode(
            @Query("strUser") String strUser
            , @Query("msgId") String msgId
            , @Query("code") String code
    );

    @POST("api/Account/WXLogin")
    LoadMoreStatus<LoginResponse> WXLogin(@Query("wxCode") String wxCode);

    @POST("/api/Account/BandingWX")
    LoadMoreStatus<LoginResponse> BandingWX(
            @Query("strUser") String strUser
            , @Query("msgId") String msgId
            , @Query("code") String code
            , @Query("wxCode") String wxCode
    );

    @POST("api/Account/BandingWXTag")
    LoadMoreStatus<LoginResponse> BandingWXTag(
            @Query("strUser") String strUser
            , @Query("msgId") String msgId
            , @Query("code") String code
            , @Query("tag") String tag
    );

    @POST("api/Account/UnboundWX")
    LoadMoreStatus<CustomResponse> UnboundWX(@Query("wxCode") String wxCode);

    @GET("api/Account/ExitAccount")
    LoadMoreStatus<CustomResponse> ExitAccount(@Query("strUser") String strUser);

    @POST("api/Account/CancelAccount")
    LoadMoreStatus<CustomResponse> CancelAccount();

    @POST("api/Account/UserInfoConfirm")
    LoadMoreStatus<CustomResponse> UserInfoConfirm(@Body RequestBody data);

    @GET("api/Account/GetChildrenInfos")
    LoadMoreStatus<GetChildrenInfosResponse> GetChildrenInfos();

    /**
     * 描述:帮助反馈详情
     */
    @GET("api/HelpFeedback/GetFeedBackDetail")
    LoadMoreStatus<GetFeedBackDetailResponse> GetFeedBackDetail(
            @Query("id") String id
    );

    //region 相册

    /**
     * 描述：获取当前学生的班级相册
     */
    @GET("api/Album/GetParentAppAlbumVM")
    LoadMoreStatus<GetAppAlbumVMResponse> GetParentAppAlbumVM(
            @Query("studentId") String studentId
    );

    /**
     * 描述：获取班级图片列表
     */
    @GET("api/Parent/GetDateClassFile")
    LoadMoreStatus<GetDateStudentFileResponse> GetDateClassFile(
            @Query("classId") String classId
            , @Query("pageIndex") int pageInex
            , @Query("pageSize") int pageSize
            , @Query("label") String label
    );

    @GET("api/Parent/GetPageClassFile")
    LoadMoreStatus<GetPageStudentFileResponse> GetPageClassFile(
            @Query("classId") String classId
            , @Query("date") String date
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("label") String label
    );

    @GET("api/Album/GetPageNotSortingDateFile")
    LoadMoreStatus<GetDateStudentFileResponse> GetPageNotSortingDateFile(
            @Query("classId") String classId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
            , @Query("label") String label
    );

    @GET("api/Album/GetPageNotSortingFile")
    LoadMoreStatus<GetPageStudentFileResponse> GetPageNotSortingFile(
            @Query("classId") String classId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
            , @Query("label") String label
    );

    /**
     * 描述:首页相册
     */
    @GET("api/Parent/GetPageAlbum")
    LoadMoreStatus<AlbumResponse> GetPageAlbum(
            @Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize
    );

    @GET("api/Album/GetPageAlbum")
    LoadMoreStatus<AlbumResponse> GetPageAlbum(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("type") int type
            , @Query("classId") String classId
            , @Query("querykey") String querykey
            , @Query("star") String star
            , @Query("end") String end
            , @Query("onlyClass") int onlyClass
    );

    @GET("api/Album/GetPageAlbumParent")
    LoadMoreStatus<AlbumResponse> GetPageAlbumParent(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("classId") String classId
            , @Query("type") int type
            , @Query("publishId") String publishId
            , @Query("querykey") String querykey
            , @Query("star") String star
            , @Query("end") String end
            , @Query("timeType") int timeType
            , @Query("topicId") String topicId
    );

    @GET("api/Album/GetPageAlbumParentHome")
    LoadMoreStatus<AlbumResponseHome> GetPageAlbumParentHome(@Query("classId") String classId);

    @GET("api/Album/GetPageAlbumPhoto")
    LoadMoreStatus<GetPageAlbumPhotoResponse> GetPageAlbumPhoto(
            @Query("albumId") String albumId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
    );

    /**
     * 描述:分页获取消息
     */
    @GET("api/Message/GetPageMessage")
    LoadMoreStatus<MessageRecordResponse> GetPageMessage(
            @Query("userId") String userId, @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("isRead") int isRead, @Query("content") String content
    );

    @GET("api/Message/GetPageMessageV2")
    LoadMoreStatus<MessageRecordResponse> GetPageMessageV2(
            @Query("type") int type
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("isRead") int isRead
            , @Query("content") String content
            , @Query("sendUserId") String sendUserId
            , @Query("approvalStatus") int approvalStatus
            , @Query("studentId") String studentId
    );

    @GET("api/Message/GetPageMessageV2")
    LoadMoreStatus<MessageRecordResponse> GetPageMessageV2(
            @Query("userId") String userId
            , @Query("type") int type
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("isRead") int isRead
            , @Query("content") String content
    );

    @GET("api/Message/GetUnConfirmNotices")
    LoadMoreStatus<MessageRecordResponse> GetUnConfirmNotices(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("type") int type
    );

    @GET("api/Message/GetNotice")
    LoadMoreStatus<GetNoticeResponse> GetNotice(@Query("id") String id);

    @GET("api/Message/GetSysNotice")
    LoadMoreStatus<GetNoticeResponse> GetSysNotice(@Query("id") String id);

    @DELETE("api/Message/DeleteNotice")
    LoadMoreStatus<CustomResponse> DeleteNotice(@Query("msgId") String msgId);

    @GET("api/Message/GetPagePoster")
    LoadMoreStatus<MessageBgResponse> GetPagePoster(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("title") String title
    );

    /**
     * 描述:全部消息标记已读
     */
    @POST("api/Message/SetAllMessageRead")
    LoadMoreStatus<CustomResponse> SetAllMessageRead(
            @Query("type") int type
    );

    /**
     * 描述:根据日期查询家长班级视频
     */
    @GET("api/Album/GetDateClassVideo")
    LoadMoreStatus<GetDateClassVideoResponse> GetDateClassVideo(
            @Query("classId") String classId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String start, @Query("end") String end
    );

    /**
     * 描述：获取学生图片列表
     */
    @GET("api/Album/GetDateStudentFile")
    LoadMoreStatus<GetDateStudentFileResponse> GetDateStudentFile(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageInex
            , @Query("pageSize") int pageSize
            , @Query("label") String label
            , @Query("type") Integer type
    );

    @GET("api/Album/GetDateStudentFile")
    LoadMoreStatus<GetDateStudentFileResponse> GetDateStudentFile(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageInex
            , @Query("pageSize") int pageSize
            , @Query("star") String start
            , @Query("end") String end
            , @Query("label") String label
            , @Query("type") Integer type
    );

    @GET("api/Album/GetPageStudentFile")
    LoadMoreStatus<GetPageStudentFileResponse> GetPageStudentFile(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
            , @Query("label") String label
            , @Query("type") Integer type
    );

    @GET("api/Album/GetStudentFilesCount")
    LoadMoreStatus<GetStudentFileCountResponse> GetStudentFilesCount(@Query("studentId") String studentId);

    /**
     * 描述：获取班级视频列表
     */
    @GET("api/Album/GetPageClassVideo")
    LoadMoreStatus<GetPageClassVideoResponse> GetPageClassVideo(
            @Query("classId") String classId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String start, @Query("end") String end
    );

    /**
     * 描述：根据班级id 获取班级相册集合
     */
    @GET("api/Album/GetPageClassAlbum")
    LoadMoreStatus<GetPageClassAlbumResponse> GetPageClassAlbum(
            @Query("classId") String classId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("tagId") String tagId
    );


    /**
     * 描述:查询视频详情
     */
    @GET("api/Album/GetClassVideo")
    LoadMoreStatus<GetClassVideoResponse> GetClassVideo(
            @Query("commentId") String commentId
    );

    /**
     * 描述:幼儿园和班级相册详情
     */
    @GET("api/Album/GetClassAlbum")
    LoadMoreStatus<GetClassAlbumResponse> GetClassAlbum(
            @Query("commentId") String commentId
    );

    /**
     * 描述:点赞接口
     */
    @PUT("api/Album/PointClassPhoto")
    LoadMoreStatus<CustomResponse> PointClassPhoto(
            @Query("pId") String pId
    );

    /**
     * 描述：视频点赞
     */
    @POST("api/Album/PointClassVideo")
    LoadMoreStatus<CustomResponse> PointClassVideo(
            @Query("videoId") String videoId
    );

    @POST("api/Album/LikeAlbum")
    LoadMoreStatus<CustomResponse> LikeAlbum(
            @Query("type") int type
            , @Query("id") String id
            , @Query("studentId") String studentId
    );

    @POST("api/Album/SharePhotoOrVideo")
    LoadMoreStatus<CustomResponse> SharePhotoOrVideo(@Query("photoOrVideoId") String photoOrVideoId);

    /**
     * 描述：添加评论接口
     */
    @POST("api/Album/AddComment")
    LoadMoreStatus<CustomResponse2> AddComment(
            @Query("content") String content,
            @Query("albumOrVideoId") String albumOrVideoId,
            @Query("parentCommentId") String parentCommentId
    );

    /**
     * 描述:获取评论列表
     */
    @GET("api/Album/GetComments")
    LoadMoreStatus<GetCommentsResponse> GetComments(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("albumOrVideoId") String albumOrVideoId
    );

    @GET("api/LetterBox/GetComments")
    LoadMoreStatus<GetCommentsResponse> GetCommentsLetter(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("classId") String classId
    );

    @GET("api/Album/GetALLComments")
    LoadMoreStatus<GetALLCommentsResponse> GetALLComments(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("classId") String classId
    );

    @GET("api/Album/GetNewComments")
    LoadMoreStatus<GetNewCommentsResponse> GetNewComments(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("classId") String classId
    );

    /**
     * 描述：获取子评论
     */
    @GET("api/Album/GetSubComments")
    LoadMoreStatus<GetSubCommentsResponse> GetSubComments(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("commentId") String commentId
    );

    /**
     * 描述：获取子评论
     */
    @GET("api/LetterBox/GetSubComments")
    LoadMoreStatus<GetSubCommentsResponse> GetSubCommentsLetter(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("commentId") String commentId
    );


    /**
     * 描述:添加评论
     */
    @POST("api/LetterBox/AddComment")
    LoadMoreStatus<CustomResponse2> AddCommentLetter(
            @Body RequestBody data
            , @Query("classId") String classId
            , @Query("parentCommentId") String parentCommentId
    );

    /**
     * 描述:删除评论接口
     */
    @DELETE("api/Album/DeleteComment")
    LoadMoreStatus<CustomResponse> DeleteComment(
            @Query("commentId") String commentId
    );

    /**
     * 描述:隐藏评论接口
     */
    @POST("api/Album/SetComment")
    LoadMoreStatus<CustomResponse> SetComment(
            @Query("commentId") String commentId
            , @Query("visible") int visible
    );

    /**
     * 描述:隐藏评论
     */
    @POST("api/LetterBox/SetComment")
    LoadMoreStatus<CustomResponse> SetCommentLetter(
            @Query("commentId") String commentId
            , @Query("visible") int visible
    );

    /**
     * 描述：删除评论
     */
    @DELETE("api/LetterBox/DeleteComment")
    LoadMoreStatus<CustomResponse> DeleteCommentLetter(
            @Query("commentId") String commentId
    );

    /**
     * 描述：删除班级相册
     */
    @DELETE("api/Album/DeleteClassAlbum")
    LoadMoreStatus<CustomResponse> DeleteClassAlbum(
            @Query("albumId") String albumOrVideoId
    );

    @POST("api/Score/AddClassScore")
    LoadMoreStatus<CustomResponse> AddClassScore(
            @Query("groupId") String groupId
    );

    // endregion

    //region 相册制作
    /**
     * 描述：删除宝宝相册
     */
    @DELETE("api/AlbumMade/DeleteAlbum")
    LoadMoreStatus<CustomResponse> DeleteAlbum(
            @Query("albumId") String albumId
    );

    @DELETE("api/AlbumMade/DeleteTask")
    LoadMoreStatus<CustomResponse> DeleteTask(
            @Query("taskId") String taskId
    );

    /**
     * 描述：图片互换
     */
    @POST("api/AlbumMade/switchPhotos")
    LoadMoreStatus<CustomResponse> switchPhotos(
            @Query("pId1") String pId1
            , @Query("pId2") String pId2
    );

    /**
     * 描述：获取学生默认照片
     */
    @GET("api/AlbumMade/GetDefaultStudentPhotos")
    LoadMoreStatus<GetDefaultStudentPhotoResponse> GetDefaultStudentPhotos(
            @Query("studentId") String studentId
            , @Query("num") int num
            , @Query("star") String star
            , @Query("end") String end
    );

    /**
     * 描述：宝宝相册中添加图片
     */
    @POST("api/AlbumMade/AddPhotos")
    LoadMoreStatus<CustomResponse> AddPhotos(
            @Query("albumId") String albumId
            , @Body RequestBody data
    );

    /**
     * 描述：修改照片
     */
    @POST("api/AlbumMade/UpdatePhotos")
    LoadMoreStatus<CustomResponse> UpdatePhotos(
            @Query("pId") String pId
            , @Query("photoPath") String photoPath
    );

    /**
     * 描述:保存相册页面
     */
    @POST("api/AlbumMade/SaveAlbumPage")
    LoadMoreStatus<CustomResponse> SaveAlbumPage(
            @Query("PageId") String PageId
            , @Query("imgPath") String imgPath
    );

    /**
     * 描述:获取相册模板列表
     */
    @GET("api/AlbumMade/GetAlbumTemplateList")
    LoadMoreStatus<GetAlbumTemplateListResponse> GetAlbumTemplateList();

    /**
     * 描述：新增宝宝相册
     */
    @POST("api/AlbumMade/AddAlbum")
    LoadMoreStatus<CustomResponse2> AddAlbum(
            @Query("tempId") String tempId
            , @Query("studentId") String studentId
            , @Body RequestBody data
    );

    /**
     * 描述：查询相册页面
     */
    @GET("api/AlbumMade/GetAlbumPages")
    LoadMoreStatus<GetAlbumModePageResponse> GetAlbumPages(
            @Query("albumId") String albumId
    );

    /**
     * 描述：修改以及保存作品
     */
    @POST("api/AlbumMade/SavePageInfo")
    LoadMoreStatus<CustomResponse> SavePageInfo(
            @Body RequestBody jData
    );

    /**
     * 描述:确认制作完成
     */
    @POST("api/AlbumMade/ConfirmAlbum")
    LoadMoreStatus<CustomResponse> ConfirmAlbum(
            @Query("albumId") String albumId
    );

    /**
     * 描述:查询相册照片
     */
    @GET("api/AlbumMade/GetAlbumPhotos")
    LoadMoreStatus<GetAlbumPhotoPageResponse> GetAlbumPhotos(
            @Query("albumId") String albumId
    );

    /**
     * 描述：宝贝相册查询
     */
    @GET("api/AlbumMade/GetPageStudentFile")
    LoadMoreStatus<GetPageStudentFileAlbumMadeResponse> GetPageStudentFile(
            @Query("albumId") String albumId
            , @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
    );

    @POST("api/Parent/ParentToPicPerson")
    LoadMoreStatus<CustomResponse> ParentToPicPerson(
            @Body RequestBody data
    );

    /**
     * 描述：分页查询宝贝相册
     */
    @GET("api/AlbumMade/GetPageStudentAlbum")
    LoadMoreStatus<GetPageStudentAlbumResponse> GetPageStudentAlbum(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("studentId") String studentId
    );

    // endregion

    //region 作业
    /**
     * 描述：作业列表
     */
    @GET("api/Survey/GetPageStudentTask")
    LoadMoreStatus<GetPageStudentTaskResponse> GetPageStudentTask(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("studentId") String studentId
            , @Query("state") int state
    );

    /**
     * 描述：获取作业状态
     */
    @GET("api/Survey/GetMyStudentSurveyState")
    LoadMoreStatus<GetMyStudentSurveyStateResponse> GetMyStudentSurveyState(

    );

    /**
     * 描述:获取作业评语
     */
    @GET("api/Survey/GetComments")
    LoadMoreStatus<GetSurveyCommentsResponse> GetComments(
            @Query("stateId") String stateId
    );

    /**
     * 描述:获取作业模板
     */
    @GET("api/Survey/GetSurveyTask")
    LoadMoreStatus<GetSurveyTaskResponse> GetSurveyTask(
            @Query("taskId") String taskId
    );

    /**
     * 描述:根据模板跟学生id查看答案
     */
    @GET("api/Survey/GetStudentTask")
    LoadMoreStatus<GetSurveyTaskResponse> GetStudentTask(
            @Query("taskId") String taskId
            , @Query("studentId") String studentId
    );

    /**
     * 描述:提交答案
     */
    @POST("api/Survey/SubmitSurvey")
    LoadMoreStatus<CustomResponse> SubmitSurvey(
            @Body RequestBody data
    );

    /**
     * 描述:评语
     */
    @POST("api/Survey/AddComment")
    LoadMoreStatus<CustomResponse2> AddComment(
            @Body RequestBody data
    );

    @DELETE("api/Survey/DeleteComment")
    LoadMoreStatus<CustomResponse> DeleteCommentSurvey(
            @Query("commentId") String commentId
    );

    @POST("api/Survey/ConfirmNotice")
    LoadMoreStatus<CustomResponse> ConfirmNotice(@Query("notieceId") String notieceId);

    @POST("api/Survey/FinishTaskDay")
    LoadMoreStatus<CustomResponse3> FinishTaskDay(
            @Query("taskId") String taskId
            , @Query("studentId") String studentId
            , @Query("comment") String comment
    );

    @Multipart
    @POST("api/Survey/FinishTaskDay")
    LoadMoreStatus<CustomResponse3> FinishTaskDay(
            @Query("taskId") String taskId
            , @Query("studentId") String studentId
            , @Query("comment") String comment
            , @Part List<MultipartBody.Part> parts
    );

    @POST("api/Survey/FinishTaskDayNew")
    LoadMoreStatus<CustomResponse3> FinishTaskDayNew(@Body RequestBody data);

    @POST("api/Survey/MarkTaskDay")
    LoadMoreStatus<CustomResponse3> MarkTaskDay(@Body RequestBody data);

    @GET("api/Survey/GetMarkDetail")
    LoadMoreStatus<GetMarkDetailResponse> GetMarkDetail(@Query("markId") String markId);
    // endregion

    //region 安全管理
    /**
     * 描述：查询考勤信息
     */
    @GET("api/Parent/GetAttendanceStatistics")
    LoadMoreStatus<GetBabyAttendanceResponse> GetAttendanceStatistics(
            @Query("studentId") String studentId
            , @Query("star") String star
            , @Query("end") String end
    );

    /**
     * 描述：查询绑定家长
     */
    @GET("api/Parent/GetStudentParents")
    LoadMoreStatus<GetFamiliesResponse> GetStudentParents(
            @Query("studentId") String studentId
    );

    @Multipart
    @POST("api/Parent/ParentToPerson")
    LoadMoreStatus<CustomResponse> ParentToPerson(
            @Query("schoolId") String schoolId
            , @Query("studentId") String studentId
            , @Part List<MultipartBody.Part> parts
            , @Part List<MultipartBody.Part> parts1
    );

    /**
     * 描述：绑定学生
     */
    @POST("api/Parent/BindingStudent")
    LoadMoreStatus<CustomResponse> BindingStudent(
            @Query("userId") String userId
            , @Query("studentId") String studentId
            , @Query("type") String type
    );

    @GET("api/Parent/GetMyBindingStudent")
    LoadMoreStatus<GetMyBindingStudentResponse> GetMyBindingStudent(@Query("userId") String userId);

    @GET("api/Parent/SearchMyStudent")
    LoadMoreStatus<SearchMyStudentResponse> SearchMyStudent(
            @Query("schoolId") String schoolId
            , @Query("studentName") String studentName
            , @Query("birthday") String birthday
    );

    @GET("api/Parent/GetWorkNumbers")
    LoadMoreStatus<GetWorkNumbersResponse> GetWorkNumbers(
            @Query("studentId") String studentId
    );

    /**
     * 描述：修改照片
     */
    @PUT("api/AdmSchool/UpdateStudentImg")
    LoadMoreStatus<CustomResponse> UpdateStudentImg(
            @Body RequestBody data
    );

    /**
     * 描述:获取校车位置
     */
    @GET("api/BusRecord/GetBusLocation")
    LoadMoreStatus<MyLocationResponse> GetBusLocation(
            @Query("busId") String busId
    );

    /**
     * 描述:获取校车轨迹
     */
    @GET("api/BusRecord/GetBusLocTrail")
    LoadMoreStatus<GetBusLocTrailResponse> GetBusTrail(
            @Query("busId") String busId
    );

    /**
     * 描述：宝贝乘车记录
     */
    @GET("api/BusRecord/GetPageBusRecord")
    LoadMoreStatus<GetPageBusRecordResponse> GetPageBusRecord(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
    );

    /**
     * 描述:获取宝贝下车站点
     */
    @GET("api/BusRecord/GetMyStation")
    LoadMoreStatus<MyStationResponse> GetMyStation(
            @Query("studentId") String studentId
    );

    @GET("api/BusTrack/GetBusTerminal")
    LoadMoreStatus<GetBusTerminalResponse> GetBusTerminal(
            @Query("schoolId") String schoolId
    );

    /**
     * 描述：获取最后位置
     */
    @GET("api/BusTrack/GetLastLocation")
    LoadMoreStatus<MyLocationResponse> GetLastLocation(
            @Query("terminalId") String terminalId
    );

    @GET("api/Parent/GetStudentAttenDaily")
    LoadMoreStatus<GetStudentAttenDailyResponse> GetStudentAttenDaily(
            @Query("studentId") String studentId
            , @Query("star") String start
            , @Query("end") String end
    );

    @GET("api/Attention/GetStudentAttenDailyAsync")
    LoadMoreStatus<GetAttenDailyAsyncResponse> GetStudentAttenDailyAsync(
            @Query("studentId") String studentId
            , @Query("star") String start
            , @Query("end") String end
    );


    /**
     * 描述：门禁记录
     */
    @GET("api/Parent/GetPageGateRecord/")
    LoadMoreStatus<GetPageGateRecordListResponse> GetPageGateRecord(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
    );

    @GET("api/Album/GetParentAppMessagePageData")
    LoadMoreStatus<GetParentAppMessagePageDataResponse> GetParentAppMessagePageData();

    @GET("api/Parent/GetParentFaceType")
    LoadMoreStatus<CustomResponse3> GetParentFaceType(
            @Query("studentId") String studentId
    );
    // endregion

    //region 成长

    /**
     * 描述:查询晨检记录
     */
    @GET("api/Health/GetStudentHealthRecord")
    LoadMoreStatus<GetStudentHealthRecordResponse> GetStudentHealthRecord(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String start
            , @Query("end") String end
    );

    /**
     * 描述:请假记录
     */
    @GET("api/Leave/GetPageLeave")
    LoadMoreStatus<LeaveRecordResponse> GetPageLeave(
            @Query("pageIndex") int pageInex
            , @Query("pageSize") int pageSize
            , @Query("star") String start
            , @Query("end") String end
            , @Query("status") int status
            , @Query("classId") String classId
            , @Query("studenName") String studenName
    );

    /**
     * 描述：查询喂药记录
     */
    @GET("api/Parent/GetPageFeedMedicine")
    LoadMoreStatus<MedicineFeedRecordResponse> GetPageFeedMedicine(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
            , @Query("state") int state
    );

    /**
     * 描述:添加请假
     */
    @POST("api/Parent/AddLeave")
    LoadMoreStatus<CustomResponse> AddLeave(
            @Body RequestBody data
    );

    @DELETE("api/Parent/DelLeave")
    LoadMoreStatus<CustomResponse> DelLeave(
            @Query("Id") String id
    );

    /**
     * 描述：修改请假信息
     */
    @PUT("api/Leave/UpdateStudentleave")
    LoadMoreStatus<CustomResponse> UpdateStudentleave(
            @Query("leaveId") String leaveId
            , @Query("starTime") String startTime
            , @Query("endTime") String enTime
            , @Query("type") int type
            , @Query("content") String content
    );

    /**
     * 描述：取消学生请假
     */
    @PUT("api/Leave/CancelStudentLeave")
    LoadMoreStatus<CustomResponse> CancelStudentLeave(
            @Query("leaveId") String leaveId
    );

    /**
     * 描述：获取学生请假明细
     */
    @GET("api/Leave/GetStudentLeaveDetail")
    LoadMoreStatus<GetLeaveDetailResponse> GetStudentLeaveDetail(
            @Query("leaveId") String leaveId
            , @Query("messageId") String messageId
    );

    /**
     * 描述：删除喂药
     */
    @DELETE("api/Parent/DelFeedMedicine")
    LoadMoreStatus<CustomResponse> DelFeedMedicine(
            @Query("Id") String id
    );

    /**
     * 描述：取消喂药
     */
    @PUT("api/Parent/CancelFeedMedicine")
    LoadMoreStatus<CustomResponse> CancelFeedMedicine(
            @Query("Id") String id
    );

    @GET("api/Parent/GetStudentAlbum")
    LoadMoreStatus<StudentAlbumResponse> GetStudentAlbum(
            @Query("schoolId") String schoolId
            , @Query("modelId") String modelId
    );

    /**
     * 描述:日期相册
     */
    @GET("api/Parent/GetDatePhoto")
    LoadMoreStatus<PicturesByDateResponse> GetDatePhoto(
            @Query("studentId") String studentId
            , @Query("star") String start
            , @Query("end") String end
            , @Query("type") int type
    );

    /**
     * 描述:获取成长相册照片
     */
    @GET("api/Parent/GetDateAlbumPhoto")
    LoadMoreStatus<PicturesByDateResponse> GetDateAlbumPhoto(
            @Query("albumId") String albumId
            , @Query("star") String star
            , @Query("end") String end
    );

    @GET("api/Parent/GetDateStudentAlbumPhoto")
    LoadMoreStatus<PicturesByDateResponse> GetDateStudentAlbumPhoto(
            @Query("schoolId") String schoolId
            , @Query("albumId") String albumId
            , @Query("modelId") String modelId
            , @Query("star") String start
            , @Query("end") String end
    );

    @GET("api/Album/GetAlbumLevel")
    LoadMoreStatus<GetAlbumLevelResponse> GetAlbumLevel();

    /**
     * 描述:文件查询参数
     */
    @GET("api/AlyAlbum/GetAlbumFileParms")
    LoadMoreStatus<GetAlbumFileParmsResponse> GetAlbumFileParms();

    /**
     * 描述：保存相册
     */
    @POST("api/Album/CreateAlyAlbum")
    LoadMoreStatus<CustomResponse> CreateAlyAlbum(
            @Body RequestBody data
    );

    @PUT("api/Album/UpdateAlyAlbum")
    LoadMoreStatus<CustomResponse> UpdateAlyAlbum(
            @Body RequestBody data
    );

    /**
     * 描述:修改成长相册视频
     */
    @PUT("api/Album/UpdateAlyVideo")
    LoadMoreStatus<CustomResponse> UpdateAlyVideo(
            @Body RequestBody data
    );

    @PUT("api/Album/UpdateVideo")
    LoadMoreStatus<CustomResponse> UpdateVideo(
            @Query("id") String id
            , @Query("title") String title
            , @Query("remark") String remark
            , @Query("classId") String classId
            , @Query("level") int level
    );

    /**
     * 描述:查询视频
     */
    @GET("api/Album/GetVideoPage")
    LoadMoreStatus<GetVideoPageResponse> GetVideoPage(
            @Query("id") String id
            , @Query("classId") String classId
            , @Query("querykey") String querykey
    );

    /**
     * 描述:查询视频
     */
    @GET("api/Album/GetPageVideo")
    LoadMoreStatus<GetVideoPage2Response> GetPageVideo(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("id") String id
            , @Query("classId") String classId
            , @Query("querykey") String querykey
    );

    @GET("api/Album/GetNextVideoDetail")
    LoadMoreStatus<GetClassAlbumResponse> GetNextVideoDetail(
            @Query("time") String time
            , @Query("id") String id
            , @Query("classId") String classId
            , @Query("querykey") String querykey
    );

    @GET("api/Album/GetNextVideoDetailParent")
    LoadMoreStatus<GetClassAlbumResponse> GetNextVideoDetailParent(
            @Query("type") int type
            , @Query("time") String time
            , @Query("id") String id
            , @Query("classId") String classId
            , @Query("publishId") String publishId
            , @Query("querykey") String querykey
    );

    @GET("api/Album/GetPrevVideoDetail")
    LoadMoreStatus<GetClassAlbumResponse> GetPrevVideoDetail(
            @Query("time") String time
            , @Query("id") String id
            , @Query("classId") String classId
            , @Query("querykey") String querykey
    );

    /**
     * 描述:获取成长相册视频
     */
    @GET("api/AlbumMade/GetAlbumVideo")
    LoadMoreStatus<GetAlbumVideoResponse> GetAlbumVideo(
            @Query("albumId") String albumId
    );

    /**
     * 描述:删除相册文件
     */
    @DELETE("api/Album/DeleteAlbumFile")
    LoadMoreStatus<CustomResponse> DeleteAlbumFile(
            @Query("Ids") String ids
            , @Query("type") int type
    );

    // endregion

    //region 更多

    /**
     * 描述:幼儿园环境以及图片预览
     */
    @GET("api/School/GetSchoolProfile")
    LoadMoreStatus<GetSchoolProfileResponse> GetSchoolProfile(
            @Query("schooId") String schooId
    );

    @POST("api/School/ShareSchoolProfile")
    LoadMoreStatus<CustomResponse2> ShareSchoolProfile(
            @Query("classId") String classId
    );

    /**
     * 描述:添加浏览记录
     */
    @POST("api/School/AddViewRecord")
    LoadMoreStatus<CustomResponse> AddViewRecord(
            @Query("name") String name
    );

    @POST("api/Album/AddViewAlbum")
    LoadMoreStatus<CustomResponse> AddViewAlbum(
            @Query("type") int type
            , @Query("id") String id
    );

    // endregion

    //region 支付

    /**
     * 描述:获取相册费用
     */
    @GET("api/AlbumOrder/GetAlbumInfo")
    LoadMoreStatus<GetAlbumInfoResponse> GetAlbumInfo(@Query("albumId") String albumId, @Query("quantity") int quantity);

    /**
     * 描述:提交订单
     */
    @POST("api/AlbumOrder/SubmitOrder_0")
    LoadMoreStatus<CustomResponse> SubmitOrder_0(@Query("albumId") String albumId,
            @Query("quantity") int quantity, @Query("mainOrdrNo") String mainOrdrNo, @Query("parentId") String parentId);

    // endregion

    // region 购物车

    @GET("api/AlbumOrder/GetOrders")
    LoadMoreStatus<GetOrderAlbumResponse> GetOrders(@Query("albumId") String albumId);

    // endregion

    // region 其它

    /**
     * 描述:获取每日营养
     */
    @GET("api/Meal/GetDayNutrition")
    LoadMoreStatus<GetDayNutritionResponse> GetDayNutrition(@Query("schoolId") String schoolId, @Query("date") String date);

    @GET("api/Poster/GetAppCoverPage")
    LoadMoreStatus<GetAppCoverPageResponse> GetAppCoverPage(@Query("appType") int appType, @Query("mbOsType") int mbOsType);

    @GET("api/Poster/GetAppCoverUri")
    LoadMoreStatus<CustomResponse2> GetAppCoverPoster(@Query("appType") int appType, @Query("mbOsType") int mbOsType);

    @GET("api/AppFrame/GetAppUserDefaultFrame")
    LoadMoreStatus<GetAppUserDefaultFrameResponse> GetAppUserDefaultFrame();

    @GET("api/AppFrame/GetUserAppFrame")
    LoadMoreStatus<GetAppUserDefaultFrameResponse> GetUserAppFrame();

    @POST("api/AppFrame/SetUserAppFrame")
    LoadMoreStatus<CustomResponse> SetUserAppFrame(@Query("frameIds") String frameIds);

    // endregion

    @GET("api/Parent/GetFamilies")
    LoadMoreStatus<GetFamiliesResponse> GetFamilies(
            @Query("studentId") String studentId
    );

    @Multipart
    @POST("api/LiveOpen/GetParentOpenInfoList1")
    LoadMoreStatus<GetParentOpenInfoListResponse> GetParentOpenInfoList1(@Query("schoolId") String schoolId,
            @Query("itemId") String itemId,
            @Query("selectedAllParent") int selectedAllParent,
            @Part List<MultipartBody.Part> parts);

    @GET("api/Parent/GetExitPersons")
    LoadMoreStatus<FeederConfirmResponse> GetExitPersons(@Query("schoolId") String schoolId,
            @Query("cellphone") String cellphone);

    @GET("api/Parent/GetExitPersons")
    LoadMoreStatus<FeederConfirmResponse> GetExitPersons(@Query("schoolId") String schoolId,
            @Query("cellphone") String cellphone,
            @Query("msgId") String msgId,
            @Query("msgCode") String msgCode);

    @GET("api/Account/GetExitPerson")
    LoadMoreStatus<FeederConfirmResponse> GetExitPerson(@Query("userId") String userId);

    @GET("api/Parent/GetExitPerson")
    LoadMoreStatus<FeederConfirmResponse> GetExitPerson(@Query("schoolId") String schoolId,
            @Query("cellphone") String cellphone,
            @Query("personId") String personId);

    @POST("api/Parent/BindingPerson")
    LoadMoreStatus<CustomResponse> BindingPerson(@Query("userId") String userId,
            @Query("personId") String personId,
            @Query("relation") String relation,
            @Query("licenseKey") String licenseKey,
            @Query("type") int type);

    @POST("api/Parent/BindingPerson")
    LoadMoreStatus<CustomResponse> BindingPerson(@Query("userId") String userId,
            @Query("personId") String personId,
            @Query("relation") String relation,
            @Query("licenseKey") String licenseKey,
            @Query("type") int type,
            @Query("enableDate") String enableDate);

    @POST("api/Account/BindingPerson")
    LoadMoreStatus<CustomResponse> BindingPerson2(@Body RequestBody data);


    @POST("api/Account/UserConfirm")
    LoadMoreStatus<CustomResponse> userConfirm(@Query("userId") String userId,
            @Query("status") int status);




    @GET("api/AppContent/GetImgs")
    LoadMoreStatus<AppContentGetImgsResponse> AppContentGetImgs(@Query("appType") int appType);

    /**
     * 描述:查询app内容
     */
    @POST("api/AppContent/Search")
    LoadMoreStatus<AppContentSearchResponse> AppContentSearch(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,@Query("appType") int appType,@Query("isDelicate") Integer isDelicate,@Query("categoryId") String categoryId,@Query("keyWord") String keyWord);

    /**
     * 描述:收藏
     */
    @POST("api/AppContent/Like")
    LoadMoreStatus<CustomResponse3> AppContentLike(@Query("appContentId") String appContentId);

    /**
     * 描述:投诉
     */
    @POST("api/AppContent/Report")
    LoadMoreStatus<CustomResponse3> AppContentReport(@Query("appContentId") String appContentId, @Query("phoneNumber") String phoneNumber, @Query("reason") String reason);

    @GET("api/AppContent/GetShareUrl")
    LoadMoreStatus<CustomResponse2> AppContentGetShareUrl(@Query("appContentId") String appContentId);


    @GET("api/LiveOpen/GetServiceInfo")
    LoadMoreStatus<GetServiceInfo2Response> GetServiceInfo2(@Query("schoolId") String schoolId);

    @GET("api/Account/GetNewToken")
    LoadMoreStatus<CustomResponse2> GetNewToken(@Query("schoolId") String schoolId);

    /**
     * 描述:获取版本
     */
    @GET("api/Verson/GetNewVerson")
    LoadMoreStatus<UpdateAppResponse> GetNewVerson(@Query("type") int type, @Query("versonCode") int versonCode);

    /**
     * 描述:获取oss参数
     */
    @GET("api/BaseData/GetOssInfo")
    LoadMoreStatus<GetOssInfoResponse> GetOssInfo(@Query("type") int type);

    @GET("api/BaseData/GetOssInfoV2")
    LoadMoreStatus<GetOssInfoResponse> GetOssInfoV2(@Query("type") int type);

    @GET("api/Parent/GetPagePickRecord/")
    LoadMoreStatus<FeederRecordListResponse> GetPagePickRecord(@Query("studentIds") String studentIds,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("personId") String personId,
            @Query("personName") String personName,
            @Query("star") String start,
            @Query("end") String end);

    @Multipart
    @POST("api/Message/ConfirmNotice")
    LoadMoreStatus<CustomResponse> ConfirmNotice(@Query("notieceId") String notieceId, @Part List<MultipartBody.Part> parts);

    @POST("api/Message/ConfirmNotice2")
    LoadMoreStatus<CustomResponse> ConfirmNotice2(@Body RequestBody data);

    /**
     * 描述:获取收费项目
     */
    @GET("api/Live/GetChargeItems")
    LoadMoreStatus<GetChargeItemsResponse> GetChargeItems();

    /**
     * 描述:直播权限检查
     */
    @GET("api/Live/GetLiveAuth2")
    LoadMoreStatus<GetLiveAuthResponse> GetLiveAuth(@Query("cameraId") String cameraId, @Query("pushId") String pushId, @Query("vType") int vType,
            @Query("quality") int quality);

    /**
     * 描述:获取直播时间
     */
    @GET("api/Live/GetLiveTime")
    LoadMoreStatus<GetLiveTimeResponse> GetLiveTime();

    /**
     * 描述:获取直播时间
     */
    @GET("api/Live/GetLiveTimeV2")
    LoadMoreStatus<GetLiveTimeResponse> GetLiveTimeV2();

    /**
     * 描述:获取我得直播信息
     */
    @GET("api/Live/GetMyLive")
    LoadMoreStatus<GetMyLiveResponse> GetMyLive(@Query("classId") String classId);

    /**
     * 描述:线下缴费
     */
    @Multipart
    @POST("api/LiveOpen/PayOffline")
    LoadMoreStatus<CustomResponse> LivePayOffline(@Query("itemId") String itemId, @Query("schoolId") String schoolId, @Part List<MultipartBody.Part> parts);

    /**
     * 描述:获取相册标签
     */
    @GET("api/Album/GetAlbumTag")
    LoadMoreStatus<GetAlbumTagResponse> GetAlbumTag();

    /**
     * 描述:获取上传相册标签
     */
    @GET("api/Album/GetUploadAlbumTag")
    LoadMoreStatus<GetAlbumTagResponse> GetUploadAlbumTag();

    @GET("api/Parent/GetSchoolSelect")
    LoadMoreStatus<GetSchoolSelectResponse> GetSchoolSelect(@Query("schoolName") String schoolName);

    /**
     * 描述:获取周食谱
     */
    @GET("api/Meal/GetWeekImage")
    LoadMoreStatus<WeekCookBookResponse> GetWeekImage(@Query("date") String date);

    @GET("/api/LessonPlan/GetWeekLessonPlan")
    LoadMoreStatus<GetWeekLessonPlanResponse> GetWeekLessonPlan(@Query("classId") String classId, @Query("type") int type);

    @GET("api/LessonPlan/GetWeekPlanImage")
    LoadMoreStatus<CustomResponse2> GetWeekPlanImage(@Query("classId") String classId, @Query("date") String date);

    /**
     * 描述:获取学生图片
     */
    @GET("api/Album/GetStudentAlbum")
    LoadMoreStatus<GetStudentAlbumResponse> GetStudentAlbum(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    @GET("api/Album/GetStudentAlbumList")
    LoadMoreStatus<GetStudentAlbumListResponse> GetStudentAlbumList(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 描述:获取联系电话
     */
    @GET("api/AdmBase/GetContactPhone")
    LoadMoreStatus<CustomResponse2> GetContactPhone();

    /**
     * 描述:查询抓拍图片
     */
    @GET("api/BusTrack/GetBusImageRecord")
    LoadMoreStatus<GetBusImageRecordResponse> GetBusImageRecord(@Query("date") String date, @Query("studentd") String studentd);

    /**
     * 描述:获取试用天数
     */
    @GET("api/Live/GetTryWatchDays")
    LoadMoreStatus<CustomResponse3> GetTryWatchDays(@Query("schoolId") String schoolId);

    /**
     * 描述:获取相册详情
     */
    @GET("api/Album/GetAlbumDetail")
    LoadMoreStatus<GetClassAlbumResponse> GetAlbumDetail(@Query("type") int type, @Query("id") String id);


    /*红点开始--------------------------------------------------------*/
    /**
     * 描述:未读信息
     */
    @GET("api/Message/GetNRMsgCount")
    LoadMoreStatus<MessageCountResponse> GetNRMsgCount(@Query("userId") String userId, @Query("type") int type);

    @GET("api/Message/GetNRMsgCountV2")
    LoadMoreStatus<MessageCountResponse> GetNRMsgCountV2(@Query("userId") String userId, @Query("type") int type,
            @Query("studentId") String studentId);

    @GET("api/Message/GetNoReadMsgCount")
    LoadMoreStatus<MessageCountResponse> GetNoReadMsgCount(@Query("userId") String userId, @Query("type") int type);


    /**
     * 描述:我的评论
     */
    @GET("api/Album/GetMyComments")
    LoadMoreStatus<GetUnReadReplyPointResponse> GetMyComments(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 描述:我的点赞记录
     */
    @GET("api/Album/GetMyLikeLogs")
    LoadMoreStatus<GetUnReadReplyPointResponse> GetMyLikeLogs(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 描述:获取新评论数
     */
    @GET("api/Album/GetNewCommentCount")
    LoadMoreStatus<CustomResponse3> GetNewCommentCount(@Query("classId") String classId);

    @GET("api/LetterBox/GetNewCommentCount")
    LoadMoreStatus<CustomResponse3> GetNewCommentCountLetter(@Query("classId") String classId);

    /**
     * 描述:全部评论标记已读
     */
    @POST("api/Album/ReadAllMyComments")
    LoadMoreStatus<CustomResponse3> ReadAllMyComments();

    /**
     * 描述:读取所有点赞信息
     */
    @POST("api/Album/ReadAllMyLikeLogs")
    LoadMoreStatus<CustomResponse3> ReadAllMyLikeLogs();

    @POST("api/Album/ReadMyComments")
    LoadMoreStatus<CustomResponse3> ReadMyComments();

    @POST("api/Album/ReadMyLikeLogs")
    LoadMoreStatus<CustomResponse3> ReadMyLikeLogs();

    /**
     * 描述:存档全部信息
     */
    @POST("api/Album/ArchiveMyComments")
    LoadMoreStatus<CustomResponse3> ArchiveMyComments();

    @POST("api/Album/ArchiveMyLikeLogs")
    LoadMoreStatus<CustomResponse3> ArchiveMyLikeLogs();

    /*红点结束--------------------------------------------------------*/

    /**
     * 描述:获取客服电话
     */
    @GET("api/Parent/GetAgentPhoneNumber")
    LoadMoreStatus<GetAgentPhoneNumberResponse> GetAgentPhoneNumber(@Query("schoolId") String schoolId, @Query("getNationalPhone") int type);

    @GET("api/BusTrack/GetBusLocTrail")
    LoadMoreStatus<GetBusLocTrailResponse> GetBusLocTrail(@Query("studentId") String studentId, @Query("date") String date, @Query("type") int type);

    /**
     * 描述:获取群组及用户
     */
    @GET("api/InstantMessage/GetGroupAndUserV2")
    LoadMoreStatus<GetGroupsResponse> GetGroups(@Query("type") int type, @Query("schoolId") String schoolId,
            @Query("classId") String classId, @Query("name") String name);

    /**
     * 描述:班级跟老师信息
     */
    @GET("api/InstantMessage/GetGroupDetails")
    LoadMoreStatus<GetGroupDetailsResponse> GetGroupDetails(@Query("groupId") String groupId);

    @POST("api/InstantMessage/GenerateUserSig")
    LoadMoreStatus<CustomResponse2> GenerateUserSig();

    /**
     * 描述:消息登陆状态
     */
    @POST("api/InstantMessage/LoginedTim")
    LoadMoreStatus<CustomResponse> LoginedTim();

    /**
     * 描述:上传图片
     */
    @POST("api/AlyAlbum/CreateUploadImageResponse")
    LoadMoreStatus<CreateUploadFileResponse> CreateUploadImageResponse(@Query("imageExt") String imageExt);

    @POST("api/AlyAlbum/CreateUploadImagesResponse")
    LoadMoreStatus<CreateUploadImageResponse> CreateUploadImagesResponse(@Query("num") int num);

    @POST("api/AlyAlbum/CreateUploadVideosResponse")
    LoadMoreStatus<CreateUploadImageResponse> CreateUploadVideoResponse(@Query("num") int num);

    @POST("api/AlyAlbum/CreateUploadVideoResponse")
    LoadMoreStatus<CreateUploadFileResponse> CreateUploadVideoResponse(@Query("title") String title, @Query("fileName") String fileName, @Query("coverURL") String coverURL);

    @POST("api/AlyAlbum/RefreshUploadVideo")
    LoadMoreStatus<CreateUploadFileResponse> RefreshUploadVideo(@Query("videoId") String videoId);

    @GET("api/AlyAlbum/GetOssOriUrl")
    LoadMoreStatus<CustomResponse2> GetOssOriUrl(@Query("key") String key);

    /**
     * 描述:上传视频
     */
    @POST("api/Album/CreateAlyVideo2")
    LoadMoreStatus<CustomResponse> CreateAlyVideo(@Body RequestBody albumParma);

    @POST("api/Album/UploadAlyStudentImage")
    LoadMoreStatus<CustomResponse> UploadAlyStudentImage(@Body RequestBody params);

    /**
     * 描述：模式配置信息
     */
    @GET("api/SchoolLicense/GetModeConfig")
    LoadMoreStatus<GetModeConfigResponse> GetModeConfig(
            @Query("schoolId") String schoolId
    );

    @GET("api/Parent/GetStudentAlbumVM")
    LoadMoreStatus<getStudentAlbumVMResponse> GetStudentAlbumVM(@Query("studentId") String studentId);

    /**
     * 描述:获取帖子标签列表
     */
    @GET("api/AppContent/GetCategoryList")
    LoadMoreStatus<GetCategoryListResponse> GetCategoryList(@Query("appType") int appType);

    /**
     * 描述:获取随机内容
     */
    @GET("api/AppContent/GetRandomContents")
    LoadMoreStatus<GetRandomContentsResponse> GetRandomContents(@Query("appType") int appType);

    /**
     * 描述:获取评论
     */
    @POST("api/Album/EnterCommentDetail")
    LoadMoreStatus<EnterCommentDetailResponse> EnterCommentDetail(@Query("commentId") String commentId, @Query("pageSize") int pageSize);

    @POST("api/Account/FaceQualityCheck")
    LoadMoreStatus<CustomResponse> FaceQualityCheck(@Body RequestBody data);

    /**
     * 描述:获取今日开放时间
     */
    @GET("api/Live/GetTodayOpenTime")
    LoadMoreStatus<GetTodayOpenTimeResponse> GetTodayOpenTime(@Query("cameraId") String cameraId);

    @GET("api/Live/GetCurentWeekTime")
    LoadMoreStatus<GetCurentWeekTimeResponse> GetCurentWeekTime(@Query("cameraId") String cameraId);

    @GET("api/LiveLike/GetPraisedTeacherList")
    LoadMoreStatus<GetPraisedTeacherListResponse> GetPraisedTeacherList(@Query("classId") String classId,
            @Query("cameraId") String cameraId,
            @Query("studentId") String studentId);

    @POST("api/LiveLike/Like")
    LoadMoreStatus<CustomResponse2> LiveLikeLike(@Query("classId") String classId, @Query("teacherId") String teacherId);


    /**
     * 描述:获取微信支付参数
     */
    @POST("api/Live/WeChatPrepay")
    LoadMoreStatus<UnifiedOrderResponse> WeChatPrepay(@Query("itemId") String itemId, @Query("schoolId") String schoolId,
            @Body RequestBody data);

    @POST("api/Live/UnifiedOrder")
    LoadMoreStatus<UnifiedOrderResponse> UnifiedOrder(@Query("chargeItemId") String chargeItemId);

    @POST("api/WeChatPay/PaymentSuccess")
    LoadMoreStatus<PaymentSuccessResponse> PaymentSuccess(@Query("paymentNumber") String paymentNumber);

    @GET("api/Parent/GetCcbPaymentParams/")
    LoadMoreStatus<GetCcbPaymentParamsResponse> GetCcbPaymentParams(@Query("schoolId") String schoolId,
            @Query("phoneNum") String phoneNum,
            @Query("osType") int osType,
            @Query("osVersion") String osVersion,
            @Query("width") int width,
            @Query("height") int height);

    /**
     * 描述:查询用户是否已支付
     */
    @POST("api/Live/QueryPaymentState")
    LoadMoreStatus<CustomResponse2> QueryPaymentState(@Query("mainOrdrNo") String mainOrdrNo);

    @GET("api/Parent/GetMyOrders")
    LoadMoreStatus<GetMyOrdersResponse> GetMyOrders(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/Parent/GetMyOrderLogs1")
    LoadMoreStatus<GetMyOrderLogs1Response> GetMyOrderLogs1(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("state") int state);

    /**
     * 描述:申请退款
     */
    @POST("api/Parent/ApplyRefund")
    LoadMoreStatus<CustomResponse> ApplyRefund(@Query("refundSign") String refundSign);

    @POST("api/Parent/ApplyRefund1")
    LoadMoreStatus<CustomResponse> ApplyRefund1(@Query("refundSign") String refundSign);

    /**
     * 描述:退款金额
     */
    @POST("api/Parent/RefundAmount")
    LoadMoreStatus<RefundAmountResponse> RefundAmount(@Query("paymentNumber") String paymentNumber);

    @POST("api/Parent/RefundAmount1")
    LoadMoreStatus<RefundAmountResponse> RefundAmount1(@Query("applyRefundId") String applyRefundId);

    /**
     * 描述:我的退款记录
     */
    @GET("api/Parent/GetMyRefundRecords")
    LoadMoreStatus<GetMyRefundRecordResponse> GetMyRefundRecord();

    /**
     * 描述:线下付款
     */
    @POST("api/Live/PayOffline")
    LoadMoreStatus<CustomResponse> PayOffline(@Query("itemId") String itemId, @Query("schoolId") String schoolId, @Body RequestBody parts);

    @GET("api/Parent/GetCouponRemindInfo")
    LoadMoreStatus<GetCouponRemindInfoResponse> GetCouponRemindInfo(@Query("studentId") String studentId);


    //region 营养餐

    /**
     * 描述:周营养餐
     */
    @GET("api/Meal/GetWeekMeals")
    LoadMoreStatus<GetWeeksMealsResponse> GetWeekMeals(@Query("date") String date);

    /**
     * 描述:获取日期餐单
     */
    @GET("api/Meal/GetMealDays")
    LoadMoreStatus<CookBookResponse> GetMealDays(@Query("date") String date);

    /**
     * 描述:获取餐单
     */
    @GET("api/Parent/GetMealDays")
    LoadMoreStatus<CookBookResponse> GetMealDays(@Query("schoolId") String schoolId, @Query("date") String date);

    /**
     * 描述:获取:日期营养餐
     */
    @GET("api/Parent/GetMealDay")
    LoadMoreStatus<CookBook2Response> GetMealDay(@Query("schoolId") String schoolId, @Query("date") String date);


    @POST("api/Intended/AddIntended")
    LoadMoreStatus<CustomResponse> AddIntended(@Body RequestBody data);

    @GET("api/Appointment/GetAppointmentObj")
    LoadMoreStatus<GetAppointmentObjResponse> GetAppointmentObj(@Query("schoolId") String schoolId);

    /**
     * 描述:预约列表
     */
    @GET("api/Appointment/GetPageAppointment")
    LoadMoreStatus<GetPageAppointmentResponse> GetPageAppointment(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("status") int status);

    /**
     * 描述:申请预约
     */
    @POST("api/Appointment/AddAppointment")
    LoadMoreStatus<CustomResponse> AddAppointment(@Body RequestBody data1);

    /**
     * 描述:预约详情
     */
    @GET("api/Appointment/GetAppointmentDetail")
    LoadMoreStatus<GetAppointmentDetailResponse> GetAppointmentDetail(@Query("id") String id);


    @PUT("api/Appointment/ParentCheckAppointment")
    LoadMoreStatus<CustomResponse> ParentCheckAppointment(@Query("id") String id,
            @Query("status") int status);

    // endregion

    //region 安全管理
    /**
     * 描述:喂药申请
     */
    @POST("api/Parent/AddFeedMedicine")
    LoadMoreStatus<CustomResponse> AddFeedMedicine(@Body RequestBody requestBody);

    /**
     * 描述:喂药详情
     */
    @GET("api/Parent/GetFeedMedicineDetail")
    LoadMoreStatus<GetMedicineFeedDetailResponse> GetFeedMedicineDetail(@Query("id") String id,
            @Query("messageId") String messageId);

    @GET("api/Parent/GetPersonList/")
    LoadMoreStatus<FeederListResponse> GetPersonList(@Query("userId") String userId, @Query("studentId") String studentId);

    /**
     * 描述:添加接送人
     */
    @POST("api/Parent/AddPerson")
    LoadMoreStatus<CustomResponse> AddPerson(@Body RequestBody requestBody);

    /**
     * 描述:修改接送人
     */
    @PUT("api/Parent/UpdatePerson")
    LoadMoreStatus<CustomResponse> UpdatePerson(@Body RequestBody requestBody);

    @DELETE("api/Parent/DeletePerson")
    LoadMoreStatus<CustomResponse> DeletePerson(@Query("personId") String personId);

    @POST("api/AdmSchool/UpdatePickPerson")
    LoadMoreStatus<CustomResponse> UpdatePickPerson(@Body RequestBody requestBody);

    /**
     * 描述:添加授权家长
     */
    @POST("api/Parent/AddPerantUser")
    LoadMoreStatus<CustomResponse> AddPerantUser(@Query("studentId") String studentId,
            @Query("name") String name,
            @Query("cellphone") String cellphone,
            @Query("relation") String relation,
            @Query("isAll") int isAll);

    /**
     * 描述:提醒喂药
     */
    @POST("api/Parent/RemindFeedMedicine")
    LoadMoreStatus<CustomResponse> RemindFeedMedicine(@Query("Id") String id);

    /**
     * 描述:修改家长信息
     */
    @POST("api/Parent/UpdatePerentUser")
    LoadMoreStatus<CustomResponse> UpdatePerentUser(@Query("relaId") String id, @Query("uname") String uname, @Query("relation") String relation);

    @PUT("api/Teacher/UpdateBandRelation")
    LoadMoreStatus<CustomResponse> UpdateBandRelation(@Query("reId") String reId, @Query("relation") String relation);

    /**
     * 描述:删除绑定学生
     */
    @DELETE("api/Parent/DeleteBindingStudent")
    LoadMoreStatus<CustomResponse> DeleteBindingStudent(@Query("reId") String id);


    @DELETE("api/AdmSchool/DeletePersonRelation")
    LoadMoreStatus<CustomResponse> DeletePersonRelation(@Query("relateId") String id);





    @GET("api/Parent/GetOnlineCamera")
    LoadMoreStatus<OnlineVideoRecycleResponse> GetOnlineCamera(@Query("studentId") String studentId);

    @GET("api/Parent/GetPageShortVideo")
    LoadMoreStatus<ShortVideoRecycleResponse> GetPageShortVideo(@Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("type") int type,
            @Query("star") String star,
            @Query("end") String end);


    @POST("api/IcCard/BindPersonLicense")
    LoadMoreStatus<CustomResponse> BindPersonLicense(@Query("icCardNumber") String icCardNumber, @Query("schoolId") String schoolId,
            @Query("userId") String userId, @Query("studentId") String studentId);


    @POST("api/SchoolLicense/IsRepealWhenUnbind")
    LoadMoreStatus<CustomResponse> IsRepealWhenUnbind(@Query("key") String key);

    @POST("api/SchoolLicense/AddTwoLicenseKey")
    LoadMoreStatus<CustomResponse> AddTwoLicenseKey(@Query("schoolId") String schoolId,
            @Query("licenseKey1") String licenseKey1,
            @Query("licenseKey2") String licenseKey2);

    @POST("api/SchoolLicense/StudentBindNewLicenseKey")
    LoadMoreStatus<CustomResponse> StudentBindNewLicenseKey(@Query("studentId") String studentId,
            @Query("licenseKey") String licenseKey);

    @POST("api/SchoolLicense/IsPickUpPersonNeedLicenseKey")
    LoadMoreStatus<CustomResponse> IsPickUpPersonNeedLicenseKey(@Query("schoolId") String schoolId);


    @POST("api/SchoolLicense/NeedLiceseCount")
    LoadMoreStatus<CustomResponse3> NeedLiceseCount(@Query("operation") int operation,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId,
            @Query("personId") String personId);


    @POST("api/SchoolLicense/NeedLicenseCount1")
    LoadMoreStatus<CustomResponse3> NeedLicenseCount1(@Query("schoolId") String schoolId,
            @Query("personCount") int personCount);


    @POST("api/SchoolLicense/NeedLicenseCount_1")
    LoadMoreStatus<CustomResponse3> NeedLicenseCount_1(@Query("operation") int operation,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId);


    @POST("api/SchoolLicense/NeedLicenseCount2")
    LoadMoreStatus<CustomResponse3> NeedLicenseCount2(@Query("schoolId") String schoolId,
            @Query("studentId") String studentId,
            @Query("personCount") int personCount);

    @POST("api/SchoolLicense/AddLicenseKeys")
    LoadMoreStatus<CustomResponse> AddLicenseKeys(@Query("schoolId") String schoolId,
            @Query("licenseKey1") String licenseKey1,
            @Query("licenseKey2") String licenseKey2,
            @Query("licenseKey3") String licenseKey3);

    @POST("api/SchoolLicense/SupplementPersonLicense")
    LoadMoreStatus<CustomResponse> SupplementPersonLicense(@Query("licenseKey") String licenseKey,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId);

    @POST("api/SchoolLicense/GenerateLicenseKeys")
    LoadMoreStatus<CustomResponse4> GenerateLicenseKeys(@Query("quantity") int quantity,
            @Query("schoolId") String schoolId);

    @Multipart
    @POST("api/SchoolLicense/SupplementLicenses")
    LoadMoreStatus<CustomResponse> SupplementLicenses(@Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId,
            @Part List<MultipartBody.Part> parts);

    @POST("api/SchoolLicense/SupplementPersonLicenses")
    LoadMoreStatus<CustomResponse> SupplementPersonLicenses(@Body RequestBody requestBody);

    @Multipart
    @POST("api/SchoolLicense/SupplementLicenses_1")
    LoadMoreStatus<CustomResponse> SupplementLicenses_1(@Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId,
            @Part List<MultipartBody.Part> parts);


    @POST("api/IcCard/UnbindPersonLicense")
    LoadMoreStatus<CustomResponse> UnbindPersonLicense(@Query("icCardNumber") String icCardNumber,
            @Query("schoolId") String schoolId);

    @POST("api/Parent/BindPersonLicense")
    LoadMoreStatus<CustomResponse> BindPersonLicense(@Query("personId") String personId,
            @Query("licenseKey") String licenseKey);

    @POST("api/Parent/UnbindPersonLicense")
    LoadMoreStatus<CustomResponse> UnbindPersonLicense(@Query("personId") String personId);

    @Multipart
    @POST("api/LiveOpen/GetParentOpenInfoList")
    LoadMoreStatus<GetParentOpenInfoListResponse> GetParentOpenInfoList(@Query("schoolId") String schoolId,
            @Query("itemId") String itemId,
            @Query("classCount") int classCount,
            @Query("firstClassId") String firstClassId,
            @Query("selectedAllParent") int selectedAllParent,
            @Part MultipartBody.Part parts);


    @POST("api/ScreenChat/SendContent")
    LoadMoreStatus<CustomResponse2> SendContent(@Query("content") String content,
            @Query("cameraId") String cameraId,
            @Query("studentId") String studentId);


    @GET("api/ScreenChat/GetOnLiveDate")
    LoadMoreStatus<GetOnLiveDateResponse> GetOnLiveDate(@Query("cameraId") String cameraId,
            @Query("beginTime") String beginTime,
            @Query("studentId") String studentId);

    @GET("api/ScreenChat/GetScreenChatLogs")
    LoadMoreStatus<GetScreenChatLogsResponse> GetScreenChatLogs(@Query("cameraId") String cameraId,
            @Query("beginTime") String beginTime,
            @Query("studentId") String studentId);

    @GET("api/ScreenChat/GetScreenChatContentList")
    LoadMoreStatus<GetScreenChatContentListResponse> GetScreenChatContentList(@Query("appType") int appType);

    @GET("api/LiveFeedback/GetContentTypeList")
    LoadMoreStatus<GetContentTypeListResponse> GetContentTypeList();

    @POST("api/LiveFeedback/AddFeedback")
    LoadMoreStatus<CustomResponse2> AddFeedback(@Body RequestBody parts
    );

    @POST("api/LiveFeedback/SearchFeedbackLog")
    LoadMoreStatus<SearchFeedbackLogResponse> SearchFeedbackLog(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    //endregion


    /**
     * 描述:内容详情
     */
    @GET("api/AppContent/GetContentDetail")
    LoadMoreStatus<GetContentDetailResponse> GetContentDetail(@Query("appContentId")String appContentId);
}
