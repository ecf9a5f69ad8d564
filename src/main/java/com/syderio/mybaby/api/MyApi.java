/*
 * Declares the app's remote endpoints as one Retrofit service interface. Each abstract method
 * pairs an HTTP verb and a relative path with annotated arguments, and Retrofit generates the
 * implementation that builds the request. Arguments marked @Query become URL query parameters,
 * @Body sends a RequestBody the caller has already built, and @Multipart methods send
 * MultipartBody parts. Each method returns an RxJava 1 Observable of a typed response model, so
 * the request goes out on subscription and the parsed result or failure reaches the subscriber.
 * The interface keeps no state, and its relative paths are resolved against the base URL of the
 * Retrofit instance that creates it.
 */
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

import rx.Observable;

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

/**
 * Several Java names here are overloaded, and Retrofit treats each declared method separately. The
 * argument list a caller passes therefore decides the path, the verb and which query names are
 * sent, and two overloads of one name can reach different controllers. The server only sees the
 * annotation strings: renaming a Java parameter changes nothing on the wire, while editing an
 * annotation string changes the request.
 */
public interface MyApi {

    /**
     * 描述：用户登陆接口
     */
    @GET("api/Account/Login/")
    Observable<LoginResponse> login(@Query("strUser") String strNumber, @Query("strPwd") String strPassword);

    /**
     * 描述：首页数据
     */
    @GET("api/Parent/GetHomeVM")
    Observable<MainResponse> GetHomeVM(@Query("userId") String userId, @Query("studentId") String studentId, @Query("pushId") String pushId);

    /**
     * 描述：通知标记已读接口
     */
    @PUT("api/Message/ReadMessage")
    Observable<CustomResponse> ReadMessage(
            @Query("msgId") String msgId
    );

    /**
     * 描述：获取我的模块信息
     */
    @GET("api/Account/GetMyInfo")
    Observable<GetMyInfoResponse> GetMyInfo(
            @Query("userId") String userId
            , @Query("studentId") String studentId
    );

    /**
     * 描述：修改头像
     */
    @PUT("api/Account/UpdateHeadImg")
    Observable<CustomResponse> UpdateHeadImg(
            @Body RequestBody photoData
    );

    /**
     * Takes the same kind of body as UpdateHeadImg but posts it to the Parent controller instead
     * of Account. The RequestBody is forwarded unchanged, so its media type and content are
     * whatever the caller set when building it.
     */
    @PUT("api/Parent/UpdateHeadImg")
    Observable<CustomResponse> UpdateHeadImgParent(
            @Body RequestBody photoData
    );

    /**
     * 描述:用户信息修改
     */
    @PUT("api/Account/UpdateMyInfo")
    Observable<CustomResponse> UpdateMyInfo(
            @Body RequestBody data
    );

    /**
     * 描述：上传用户基本信息
     */
    @POST("api/AdmBase/UpClientInfo")
    Observable<CustomResponse> UpClientInfo(
            @Body RequestBody data
    );

    /**
     * 描述：上传错误日志
     */
    @POST("api/AdmBase/UpErrLog")
    Observable<CustomResponse> UpErrLog(
            @Body RequestBody data
    );

    /**
     * Grade lookup that is parsed into GetServiceInfoResponse, the same model that GetServiceInfo
     * uses, so any change to that model's fields affects both calls. Retrofit omits a query
     * parameter whose value is null, so a null schoolId drops it from the URL instead of sending
     * an empty value.
     */
    @GET("api/Classes/GetGrades")
    Observable<GetServiceInfoResponse> GetGrades(
            @Query("schoolId") String schoolId
    );

    /**
     * 描述:修改学生信息
     */
    @PUT("api/Parent/UpdateStudent")
    Observable<CustomResponse> UpdateStudent(
            @Body RequestBody data
    );

    /**
     * 描述：修改学生生日
     */
    @PUT("api/Parent/UpdateStudentBirthday")
    Observable<CustomResponse> UpdateStudentBirthday(
            @Query("studentId") String studentId
            , @Query("date") String date
    );

    /**
     * 描述：获取未完成的订单
     */
    @GET("api/UnpaidOrder/GetUnpaidOrders")
    Observable<GetUnpaidOrdersResponse> GetUnpaidOrders(
            @Query("studentId") String studentId
    );

    /**
     * 描述：注册新用户
     */
    @POST("api/Account/Register")
    Observable<CustomRegisterResponse> Register(
            @Body RequestBody data
    );

    /**
     * 描述：下单
     */
    @POST("api/UnpaidOrder/PlaceOrder_H5")
    Observable<CustomResponse2> PlaceOrder_H5(
            @Query("orderId") String orderId
            , @Query("mainOrdrNo") String mainOrdrNo
    );

    /**
     * 描述：查询服务是否可用
     */
    @GET("api/Live/GetServiceInfo")
    Observable<GetServiceInfoResponse> GetServiceInfo(
            @Query("schoolId") String schoolId
    );

    /**
     * 描述：零金额支付
     */
    @POST("api/UnpaidOrder/PayZero")
    Observable<CustomResponse> PayZero(
            @Query("orderId") String orderId
    );

    /**
     * 描述：获取帮助说明
     */
    @GET("api/Parent/GetHelper")
    Observable<HelpListResponse> GetHelper(
            @Query("clientype") String clientype
    );

    /**
     * 描述：发送短信验证码
     */
    @GET("api/Account/GetSmsCode")
    Observable<GetSmsCodeResponse> GetSmsCode(
            @Query("strUser") String strUser
            , @Query("sign") String sign
            , @Query("type") int type
    );

    /**
     * 描述：用户反馈
     */
    @POST("api/FeedBack/AddFeedBack")
    Observable<CustomResponse> AddFeedBack(
            @Query("clientype") int clientype
            , @Query("versonNumber") String versonNumber
            , @Query("mobileModel") String mobileModel
            , @Query("content") String content
    );

    /**
     * Multipart twin of the plain AddFeedBack above, selected by passing a parts list. The four
     * text fields still travel in the query string and only the attachments go in the body. A null
     * or empty list leaves the multipart body with no parts, and OkHttp's multipart builder
     * refuses to build that, so a call with no attachments must use the plain overload.
     */
    @Multipart
    @POST("api/FeedBack/AddFeedBack")
    Observable<CustomResponse> AddFeedBack(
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
    Observable<RecycleRecordResponse> GetPageFeedBack(
            @Query("clientype") int clientype
    );

    /**
     * 描述：修改密码
     */
    @PUT("api/Account/UpdatePassword")
    Observable<CustomResponse> UpdatePassword(
            @Query("userId") String strUserId
            , @Query("pwd") String strOldPassword
            , @Query("newPwd") String strNewPassword
    );

    /**
     * Resets the password by verification instead of the old password: strUser, msgId and code are
     * sent together with the new password. The Java parameter new_pwd goes out under the wire name
     * newPwd, URL-encoded into the query string rather than the body.
     */
    @PUT("api/Account/UpdatePasswordByCode")
    Observable<CustomResponse> UpdatePasswordByCode(
            @Query("strUser") String mobile
            , @Query("msgId") String msgId
            , @Query("code") String code
            , @Query("newPwd") String new_pwd
    );

    /**
     * 描述：重置密码-已登录
     */
    @PUT("api/Account/UpdatePasswordByLogin")
    Observable<CustomResponse> UpdatePasswordByOldPassword(
            @Query("userId") String strUserId
            , @Query("newPwd") String newPassword
    );

    /**
     * Code-based sign-in parsed into the same LoginResponse model as login. All three values
     * travel as query parameters on a GET, and a null one is left out of the URL.
     */
    @GET("api/Account/LoginByCode")
    Observable<LoginResponse> LoginByCode(
            @Query("strUser") String strUser
            , @Query("msgId") String msgId
            , @Query("code") String code
    );

    /**
     * Exchanges a wxCode value for a LoginResponse. It is a POST with only a query value, so
     * Retrofit sends an empty request body.
     */
    @POST("api/Account/WXLogin")
    Observable<LoginResponse> WXLogin(@Query("wxCode") String wxCode);

    /**
     * This path starts with a slash, so URL resolution places it at the root of the base URL's
     * host and drops any path segment the base URL carries. Example: with a base URL whose path is
     * /svc/, relative paths here resolve to /svc/api/..., but this call resolves to
     * /api/Account/BandingWX.
     */
    @POST("/api/Account/BandingWX")
    Observable<LoginResponse> BandingWX(
            @Query("strUser") String strUser
            , @Query("msgId") String msgId
            , @Query("code") String code
            , @Query("wxCode") String wxCode
    );

    /**
     * Takes the same strUser, msgId and code triple as BandingWX but sends a tag value where
     * BandingWX sends wxCode. Its path has no leading slash, so unlike BandingWX it stays under
     * the base URL's path.
     */
    @POST("api/Account/BandingWXTag")
    Observable<LoginResponse> BandingWXTag(
            @Query("strUser") String strUser
            , @Query("msgId") String msgId
            , @Query("code") String code
            , @Query("tag") String tag
    );

    /**
     * POST carrying only the wxCode query value; the body Retrofit sends is empty.
     */
    @POST("api/Account/UnboundWX")
    Observable<CustomResponse> UnboundWX(@Query("wxCode") String wxCode);

    /**
     * Each subscription to the returned Observable sends a new request, so resubscribing, for
     * example through a retry operator, repeats this call on the server.
     */
    @GET("api/Account/ExitAccount")
    Observable<CustomResponse> ExitAccount(@Query("strUser") String strUser);

    /**
     * Carries no parameters and no body of its own. Any account identity must therefore come from
     * whatever the underlying HTTP client attaches to every request.
     */
    @POST("api/Account/CancelAccount")
    Observable<CustomResponse> CancelAccount();

    /**
     * Posts the caller's RequestBody as is; this interface does not build, check or encode the
     * body.
     */
    @POST("api/Account/UserInfoConfirm")
    Observable<CustomResponse> UserInfoConfirm(@Body RequestBody data);

    /**
     * Parameterless GET; the response is parsed into GetChildrenInfosResponse with no client-side
     * filtering.
     */
    @GET("api/Account/GetChildrenInfos")
    Observable<GetChildrenInfosResponse> GetChildrenInfos();

    /**
     * 描述:帮助反馈详情
     */
    @GET("api/HelpFeedback/GetFeedBackDetail")
    Observable<GetFeedBackDetailResponse> GetFeedBackDetail(
            @Query("id") String id
    );

    //region 相册

    /**
     * 描述：获取当前学生的班级相册
     */
    @GET("api/Album/GetParentAppAlbumVM")
    Observable<GetAppAlbumVMResponse> GetParentAppAlbumVM(
            @Query("studentId") String studentId
    );

    /**
     * 描述：获取班级图片列表
     */
    @GET("api/Parent/GetDateClassFile")
    Observable<GetDateStudentFileResponse> GetDateClassFile(
            @Query("classId") String classId
            , @Query("pageIndex") int pageInex
            , @Query("pageSize") int pageSize
            , @Query("label") String label
    );

    /**
     * Paged class files for one date. pageIndex and pageSize are primitive ints and are always
     * sent, while a null date or label is left out. Example: ("c1", null, 1, 20, null) requests
     * api/Parent/GetPageClassFile?classId=c1&pageIndex=1&pageSize=20, with parameters in
     * declaration order.
     */
    @GET("api/Parent/GetPageClassFile")
    Observable<GetPageStudentFileResponse> GetPageClassFile(
            @Query("classId") String classId
            , @Query("date") String date
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("label") String label
    );

    /**
     * Class files within a range, read from the wire names star and end. Either bound may be null
     * to omit it, and the page values are always sent.
     */
    @GET("api/Album/GetPageNotSortingDateFile")
    Observable<GetDateStudentFileResponse> GetPageNotSortingDateFile(
            @Query("classId") String classId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
            , @Query("label") String label
    );

    /**
     * Takes exactly the same arguments as GetPageNotSortingDateFile, but calls a different path
     * and parses into GetPageStudentFileResponse instead of GetDateStudentFileResponse. A caller
     * switching between them must also switch the result model it reads.
     */
    @GET("api/Album/GetPageNotSortingFile")
    Observable<GetPageStudentFileResponse> GetPageNotSortingFile(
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
    Observable<AlbumResponse> GetPageAlbum(
            @Query("schoolId") String schoolId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize
    );

    /**
     * Overloads the Parent GetPageAlbum above, with a different controller and eight parameters,
     * so the number of arguments picks the endpoint. type and onlyClass are primitive ints and are
     * always present, while querykey, star and end may be null. Example: (1, 20, 0, "c1", null,
     * null, null, 0) requests
     * api/Album/GetPageAlbum?pageIndex=1&pageSize=20&type=0&classId=c1&onlyClass=0.
     */
    @GET("api/Album/GetPageAlbum")
    Observable<AlbumResponse> GetPageAlbum(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("type") int type
            , @Query("classId") String classId
            , @Query("querykey") String querykey
            , @Query("star") String star
            , @Query("end") String end
            , @Query("onlyClass") int onlyClass
    );

    /**
     * Puts classId before type, the reverse of the Album GetPageAlbum overload, so positional
     * arguments cannot be copied between the two calls. type and timeType are always sent, and the
     * six strings are omitted when null.
     */
    @GET("api/Album/GetPageAlbumParent")
    Observable<AlbumResponse> GetPageAlbumParent(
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

    /**
     * Takes only classId and parses into AlbumResponseHome rather than AlbumResponse. Its results
     * cannot be handed to code that expects the paged album model.
     */
    @GET("api/Album/GetPageAlbumParentHome")
    Observable<AlbumResponseHome> GetPageAlbumParentHome(@Query("classId") String classId);

    /**
     * Paged photos of one album. A null albumId is dropped from the URL, but both page values are
     * always present.
     */
    @GET("api/Album/GetPageAlbumPhoto")
    Observable<GetPageAlbumPhotoResponse> GetPageAlbumPhoto(
            @Query("albumId") String albumId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
    );

    /**
     * 描述:分页获取消息
     */
    @GET("api/Message/GetPageMessage")
    Observable<MessageRecordResponse> GetPageMessage(
            @Query("userId") String userId, @Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("isRead") int isRead, @Query("content") String content
    );

    /**
     * Eight-argument overload with no userId. It adds sendUserId, approvalStatus and studentId,
     * and because approvalStatus is a primitive int the server always receives it; no value makes
     * it absent.
     */
    @GET("api/Message/GetPageMessageV2")
    Observable<MessageRecordResponse> GetPageMessageV2(
            @Query("type") int type
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("isRead") int isRead
            , @Query("content") String content
            , @Query("sendUserId") String sendUserId
            , @Query("approvalStatus") int approvalStatus
            , @Query("studentId") String studentId
    );

    /**
     * Same path as the eight-argument overload, but it sends userId and none of sendUserId,
     * approvalStatus or studentId. The compiler picks between the two by argument count, six here
     * against eight.
     */
    @GET("api/Message/GetPageMessageV2")
    Observable<MessageRecordResponse> GetPageMessageV2(
            @Query("userId") String userId
            , @Query("type") int type
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("isRead") int isRead
            , @Query("content") String content
    );

    /**
     * Paged notices from their own path. All three values are primitive ints, so each request
     * carries all of them.
     */
    @GET("api/Message/GetUnConfirmNotices")
    Observable<MessageRecordResponse> GetUnConfirmNotices(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("type") int type
    );

    /**
     * Shares GetNoticeResponse with GetSysNotice below; the two calls differ only in the path the
     * id is sent to.
     */
    @GET("api/Message/GetNotice")
    Observable<GetNoticeResponse> GetNotice(@Query("id") String id);

    /**
     * Same model and query name as GetNotice but a separate path, so an id from one listing has to
     * go to the matching call.
     */
    @GET("api/Message/GetSysNotice")
    Observable<GetNoticeResponse> GetSysNotice(@Query("id") String id);

    /**
     * DELETE with the id only in the query string; no request body is sent.
     */
    @DELETE("api/Message/DeleteNotice")
    Observable<CustomResponse> DeleteNotice(@Query("msgId") String msgId);

    /**
     * Paged posters filtered by title, and a null title drops the filter parameter entirely.
     * Results parse into MessageBgResponse.
     */
    @GET("api/Message/GetPagePoster")
    Observable<MessageBgResponse> GetPagePoster(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("title") String title
    );

    /**
     * 描述:全部消息标记已读
     */
    @POST("api/Message/SetAllMessageRead")
    Observable<CustomResponse> SetAllMessageRead(
            @Query("type") int type
    );

    /**
     * 描述:根据日期查询家长班级视频
     */
    @GET("api/Album/GetDateClassVideo")
    Observable<GetDateClassVideoResponse> GetDateClassVideo(
            @Query("classId") String classId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String start, @Query("end") String end
    );

    /**
     * 描述：获取学生图片列表
     */
    @GET("api/Album/GetDateStudentFile")
    Observable<GetDateStudentFileResponse> GetDateStudentFile(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageInex
            , @Query("pageSize") int pageSize
            , @Query("label") String label
            , @Query("type") Integer type
    );

    /**
     * Overload of the GetDateStudentFile above that inserts star and end between pageSize and
     * label. type is a boxed Integer in both overloads, so null leaves it out. Example: ("s1", 1,
     * 20, null, null, null, null) sends only studentId, pageIndex and pageSize, the same query as
     * the five-argument form with nulls.
     */
    @GET("api/Album/GetDateStudentFile")
    Observable<GetDateStudentFileResponse> GetDateStudentFile(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageInex
            , @Query("pageSize") int pageSize
            , @Query("star") String start
            , @Query("end") String end
            , @Query("label") String label
            , @Query("type") Integer type
    );

    /**
     * Album-controller GetPageStudentFile. The AlbumMade overload below has the same name but puts
     * albumId first, omits label and type and returns GetPageStudentFileAlbumMadeResponse. Their
     * parameter types differ, so a call cannot silently move from one to the other.
     */
    @GET("api/Album/GetPageStudentFile")
    Observable<GetPageStudentFileResponse> GetPageStudentFile(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
            , @Query("label") String label
            , @Query("type") Integer type
    );

    /**
     * Single studentId lookup parsed into GetStudentFileCountResponse.
     */
    @GET("api/Album/GetStudentFilesCount")
    Observable<GetStudentFileCountResponse> GetStudentFilesCount(@Query("studentId") String studentId);

    /**
     * 描述：获取班级视频列表
     */
    @GET("api/Album/GetPageClassVideo")
    Observable<GetPageClassVideoResponse> GetPageClassVideo(
            @Query("classId") String classId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("star") String start, @Query("end") String end
    );

    /**
     * 描述：根据班级id 获取班级相册集合
     */
    @GET("api/Album/GetPageClassAlbum")
    Observable<GetPageClassAlbumResponse> GetPageClassAlbum(
            @Query("classId") String classId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("tagId") String tagId
    );


    /**
     * 描述:查询视频详情
     */
    @GET("api/Album/GetClassVideo")
    Observable<GetClassVideoResponse> GetClassVideo(
            @Query("commentId") String commentId
    );

    /**
     * 描述:幼儿园和班级相册详情
     */
    @GET("api/Album/GetClassAlbum")
    Observable<GetClassAlbumResponse> GetClassAlbum(
            @Query("commentId") String commentId
    );

    /**
     * 描述:点赞接口
     */
    @PUT("api/Album/PointClassPhoto")
    Observable<CustomResponse> PointClassPhoto(
            @Query("pId") String pId
    );

    /**
     * 描述：视频点赞
     */
    @POST("api/Album/PointClassVideo")
    Observable<CustomResponse> PointClassVideo(
            @Query("videoId") String videoId
    );

    /**
     * One POST whose int type is always sent, while id and studentId are omitted when null. Like
     * the other query-only POSTs, it sends an empty body.
     */
    @POST("api/Album/LikeAlbum")
    Observable<CustomResponse> LikeAlbum(
            @Query("type") int type
            , @Query("id") String id
            , @Query("studentId") String studentId
    );

    /**
     * Sends only the id of the photo or video being shared, as a query value on an otherwise empty
     * POST.
     */
    @POST("api/Album/SharePhotoOrVideo")
    Observable<CustomResponse> SharePhotoOrVideo(@Query("photoOrVideoId") String photoOrVideoId);

    /**
     * 描述：添加评论接口
     */
    @POST("api/Album/AddComment")
    Observable<CustomResponse2> AddComment(
            @Query("content") String content,
            @Query("albumOrVideoId") String albumOrVideoId,
            @Query("parentCommentId") String parentCommentId
    );

    /**
     * 描述:获取评论列表
     */
    @GET("api/Album/GetComments")
    Observable<GetCommentsResponse> GetComments(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("albumOrVideoId") String albumOrVideoId
    );

    /**
     * LetterBox counterpart of GetComments. It parses into the same GetCommentsResponse model but
     * is keyed by classId instead of albumOrVideoId, so lists from both sources share one parser.
     */
    @GET("api/LetterBox/GetComments")
    Observable<GetCommentsResponse> GetCommentsLetter(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("classId") String classId
    );

    /**
     * Takes the same three arguments as GetNewComments below but parses into
     * GetALLCommentsResponse. The two calls are distinguished only by path and result model.
     */
    @GET("api/Album/GetALLComments")
    Observable<GetALLCommentsResponse> GetALLComments(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("classId") String classId
    );

    /**
     * Same pageIndex, pageSize and classId as GetALLComments, returning GetNewCommentsResponse.
     */
    @GET("api/Album/GetNewComments")
    Observable<GetNewCommentsResponse> GetNewComments(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("classId") String classId
    );

    /**
     * 描述：获取子评论
     */
    @GET("api/Album/GetSubComments")
    Observable<GetSubCommentsResponse> GetSubComments(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("commentId") String commentId
    );

    /**
     * 描述：获取子评论
     */
    @GET("api/LetterBox/GetSubComments")
    Observable<GetSubCommentsResponse> GetSubCommentsLetter(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("commentId") String commentId
    );


    /**
     * 描述:添加评论
     */
    @POST("api/LetterBox/AddComment")
    Observable<CustomResponse2> AddCommentLetter(
            @Body RequestBody data
            , @Query("classId") String classId
            , @Query("parentCommentId") String parentCommentId
    );

    /**
     * 描述:删除评论接口
     */
    @DELETE("api/Album/DeleteComment")
    Observable<CustomResponse> DeleteComment(
            @Query("commentId") String commentId
    );

    /**
     * 描述:隐藏评论接口
     */
    @POST("api/Album/SetComment")
    Observable<CustomResponse> SetComment(
            @Query("commentId") String commentId
            , @Query("visible") int visible
    );

    /**
     * 描述:隐藏评论
     */
    @POST("api/LetterBox/SetComment")
    Observable<CustomResponse> SetCommentLetter(
            @Query("commentId") String commentId
            , @Query("visible") int visible
    );

    /**
     * 描述：删除评论
     */
    @DELETE("api/LetterBox/DeleteComment")
    Observable<CustomResponse> DeleteCommentLetter(
            @Query("commentId") String commentId
    );

    /**
     * 描述：删除班级相册
     */
    @DELETE("api/Album/DeleteClassAlbum")
    Observable<CustomResponse> DeleteClassAlbum(
            @Query("albumId") String albumOrVideoId
    );

    /**
     * POST with only groupId in the query; the body is empty and the reply is the plain
     * CustomResponse.
     */
    @POST("api/Score/AddClassScore")
    Observable<CustomResponse> AddClassScore(
            @Query("groupId") String groupId
    );

    // endregion

    //region 相册制作
    /**
     * 描述：删除宝宝相册
     */
    @DELETE("api/AlbumMade/DeleteAlbum")
    Observable<CustomResponse> DeleteAlbum(
            @Query("albumId") String albumId
    );

    /**
     * DELETE keyed by taskId under the AlbumMade controller, next to DeleteAlbum, which is keyed
     * by albumId.
     */
    @DELETE("api/AlbumMade/DeleteTask")
    Observable<CustomResponse> DeleteTask(
            @Query("taskId") String taskId
    );

    /**
     * 描述：图片互换
     */
    @POST("api/AlbumMade/switchPhotos")
    Observable<CustomResponse> switchPhotos(
            @Query("pId1") String pId1
            , @Query("pId2") String pId2
    );

    /**
     * 描述：获取学生默认照片
     */
    @GET("api/AlbumMade/GetDefaultStudentPhotos")
    Observable<GetDefaultStudentPhotoResponse> GetDefaultStudentPhotos(
            @Query("studentId") String studentId
            , @Query("num") int num
            , @Query("star") String star
            , @Query("end") String end
    );

    /**
     * 描述：宝宝相册中添加图片
     */
    @POST("api/AlbumMade/AddPhotos")
    Observable<CustomResponse> AddPhotos(
            @Query("albumId") String albumId
            , @Body RequestBody data
    );

    /**
     * 描述：修改照片
     */
    @POST("api/AlbumMade/UpdatePhotos")
    Observable<CustomResponse> UpdatePhotos(
            @Query("pId") String pId
            , @Query("photoPath") String photoPath
    );

    /**
     * 描述:保存相册页面
     */
    @POST("api/AlbumMade/SaveAlbumPage")
    Observable<CustomResponse> SaveAlbumPage(
            @Query("PageId") String PageId
            , @Query("imgPath") String imgPath
    );

    /**
     * 描述:获取相册模板列表
     */
    @GET("api/AlbumMade/GetAlbumTemplateList")
    Observable<GetAlbumTemplateListResponse> GetAlbumTemplateList();

    /**
     * 描述：新增宝宝相册
     */
    @POST("api/AlbumMade/AddAlbum")
    Observable<CustomResponse2> AddAlbum(
            @Query("tempId") String tempId
            , @Query("studentId") String studentId
            , @Body RequestBody data
    );

    /**
     * 描述：查询相册页面
     */
    @GET("api/AlbumMade/GetAlbumPages")
    Observable<GetAlbumModePageResponse> GetAlbumPages(
            @Query("albumId") String albumId
    );

    /**
     * 描述：修改以及保存作品
     */
    @POST("api/AlbumMade/SavePageInfo")
    Observable<CustomResponse> SavePageInfo(
            @Body RequestBody jData
    );

    /**
     * 描述:确认制作完成
     */
    @POST("api/AlbumMade/ConfirmAlbum")
    Observable<CustomResponse> ConfirmAlbum(
            @Query("albumId") String albumId
    );

    /**
     * 描述:查询相册照片
     */
    @GET("api/AlbumMade/GetAlbumPhotos")
    Observable<GetAlbumPhotoPageResponse> GetAlbumPhotos(
            @Query("albumId") String albumId
    );

    /**
     * 描述：宝贝相册查询
     */
    @GET("api/AlbumMade/GetPageStudentFile")
    Observable<GetPageStudentFileAlbumMadeResponse> GetPageStudentFile(
            @Query("albumId") String albumId
            , @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
    );

    /**
     * Forwards a caller-built body to the Parent controller. Its shape is fixed by the caller and
     * not by this declaration.
     */
    @POST("api/Parent/ParentToPicPerson")
    Observable<CustomResponse> ParentToPicPerson(
            @Body RequestBody data
    );

    /**
     * 描述：分页查询宝贝相册
     */
    @GET("api/AlbumMade/GetPageStudentAlbum")
    Observable<GetPageStudentAlbumResponse> GetPageStudentAlbum(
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
    Observable<GetPageStudentTaskResponse> GetPageStudentTask(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("studentId") String studentId
            , @Query("state") int state
    );

    /**
     * 描述：获取作业状态
     */
    @GET("api/Survey/GetMyStudentSurveyState")
    Observable<GetMyStudentSurveyStateResponse> GetMyStudentSurveyState(

    );

    /**
     * 描述:获取作业评语
     */
    @GET("api/Survey/GetComments")
    Observable<GetSurveyCommentsResponse> GetComments(
            @Query("stateId") String stateId
    );

    /**
     * 描述:获取作业模板
     */
    @GET("api/Survey/GetSurveyTask")
    Observable<GetSurveyTaskResponse> GetSurveyTask(
            @Query("taskId") String taskId
    );

    /**
     * 描述:根据模板跟学生id查看答案
     */
    @GET("api/Survey/GetStudentTask")
    Observable<GetSurveyTaskResponse> GetStudentTask(
            @Query("taskId") String taskId
            , @Query("studentId") String studentId
    );

    /**
     * 描述:提交答案
     */
    @POST("api/Survey/SubmitSurvey")
    Observable<CustomResponse> SubmitSurvey(
            @Body RequestBody data
    );

    /**
     * 描述:评语
     */
    @POST("api/Survey/AddComment")
    Observable<CustomResponse2> AddComment(
            @Body RequestBody data
    );

    /**
     * Survey comment deletion, kept apart from the Album DeleteComment and LetterBox
     * DeleteCommentLetter. All three send the same commentId query name to their own controller,
     * so the id has to be sent to the controller it came from.
     */
    @DELETE("api/Survey/DeleteComment")
    Observable<CustomResponse> DeleteCommentSurvey(
            @Query("commentId") String commentId
    );

    /**
     * Survey version of ConfirmNotice, taking only notieceId. The Message overload further down
     * takes an extra parts list and posts multipart to api/Message/ConfirmNotice, so adding a list
     * changes the controller. The wire name is notieceId exactly as written.
     */
    @POST("api/Survey/ConfirmNotice")
    Observable<CustomResponse> ConfirmNotice(@Query("notieceId") String notieceId);

    /**
     * Plain FinishTaskDay: three query values and an empty body, with nulls omitted. The result
     * parses into CustomResponse3.
     */
    @POST("api/Survey/FinishTaskDay")
    Observable<CustomResponse3> FinishTaskDay(
            @Query("taskId") String taskId
            , @Query("studentId") String studentId
            , @Query("comment") String comment
    );

    /**
     * Multipart FinishTaskDay that keeps the same three query values and adds attachments as
     * parts. A null or empty list produces a multipart body with no parts, which OkHttp rejects
     * when building it, so a submission without files must use the plain overload.
     */
    @Multipart
    @POST("api/Survey/FinishTaskDay")
    Observable<CustomResponse3> FinishTaskDay(
            @Query("taskId") String taskId
            , @Query("studentId") String studentId
            , @Query("comment") String comment
            , @Part List<MultipartBody.Part> parts
    );

    /**
     * Sends everything in a caller-built body to a separate path, instead of the query-plus-parts
     * form of FinishTaskDay, and shares the CustomResponse3 result model.
     */
    @POST("api/Survey/FinishTaskDayNew")
    Observable<CustomResponse3> FinishTaskDayNew(@Body RequestBody data);

    /**
     * Body-only POST that parses into CustomResponse3, the same model as FinishTaskDayNew.
     */
    @POST("api/Survey/MarkTaskDay")
    Observable<CustomResponse3> MarkTaskDay(@Body RequestBody data);

    /**
     * Looks up one markId, for example an id returned by an earlier mark call, and parses into
     * GetMarkDetailResponse.
     */
    @GET("api/Survey/GetMarkDetail")
    Observable<GetMarkDetailResponse> GetMarkDetail(@Query("markId") String markId);
    // endregion

    //region 安全管理
    /**
     * 描述：查询考勤信息
     */
    @GET("api/Parent/GetAttendanceStatistics")
    Observable<GetBabyAttendanceResponse> GetAttendanceStatistics(
            @Query("studentId") String studentId
            , @Query("star") String star
            , @Query("end") String end
    );

    /**
     * 描述：查询绑定家长
     */
    @GET("api/Parent/GetStudentParents")
    Observable<GetFamiliesResponse> GetStudentParents(
            @Query("studentId") String studentId
    );

    /**
     * Multipart request with two part lists. Retrofit adds every part of parts first and then
     * every part of parts1, and it skips a list that is null. If both lists are null or empty the
     * body has no parts and building it fails.
     */
    @Multipart
    @POST("api/Parent/ParentToPerson")
    Observable<CustomResponse> ParentToPerson(
            @Query("schoolId") String schoolId
            , @Query("studentId") String studentId
            , @Part List<MultipartBody.Part> parts
            , @Part List<MultipartBody.Part> parts1
    );

    /**
     * 描述：绑定学生
     */
    @POST("api/Parent/BindingStudent")
    Observable<CustomResponse> BindingStudent(
            @Query("userId") String userId
            , @Query("studentId") String studentId
            , @Query("type") String type
    );

    /**
     * Single userId query. A null userId sends the request with no parameters at all.
     */
    @GET("api/Parent/GetMyBindingStudent")
    Observable<GetMyBindingStudentResponse> GetMyBindingStudent(@Query("userId") String userId);

    /**
     * Search by schoolId, studentName and birthday, each omitted when null, so a partial search
     * sends fewer filters instead of empty ones.
     */
    @GET("api/Parent/SearchMyStudent")
    Observable<SearchMyStudentResponse> SearchMyStudent(
            @Query("schoolId") String schoolId
            , @Query("studentName") String studentName
            , @Query("birthday") String birthday
    );

    /**
     * studentId-only GET parsed into GetWorkNumbersResponse.
     */
    @GET("api/Parent/GetWorkNumbers")
    Observable<GetWorkNumbersResponse> GetWorkNumbers(
            @Query("studentId") String studentId
    );

    /**
     * 描述：修改照片
     */
    @PUT("api/AdmSchool/UpdateStudentImg")
    Observable<CustomResponse> UpdateStudentImg(
            @Body RequestBody data
    );

    /**
     * 描述:获取校车位置
     */
    @GET("api/BusRecord/GetBusLocation")
    Observable<MyLocationResponse> GetBusLocation(
            @Query("busId") String busId
    );

    /**
     * 描述:获取校车轨迹
     */
    @GET("api/BusRecord/GetBusLocTrail")
    Observable<GetBusLocTrailResponse> GetBusTrail(
            @Query("busId") String busId
    );

    /**
     * 描述：宝贝乘车记录
     */
    @GET("api/BusRecord/GetPageBusRecord")
    Observable<GetPageBusRecordResponse> GetPageBusRecord(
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
    Observable<MyStationResponse> GetMyStation(
            @Query("studentId") String studentId
    );

    /**
     * schoolId-only GET on the BusTrack controller. Its result type GetBusTerminalResponse is
     * separate from the BusRecord location models above.
     */
    @GET("api/BusTrack/GetBusTerminal")
    Observable<GetBusTerminalResponse> GetBusTerminal(
            @Query("schoolId") String schoolId
    );

    /**
     * 描述：获取最后位置
     */
    @GET("api/BusTrack/GetLastLocation")
    Observable<MyLocationResponse> GetLastLocation(
            @Query("terminalId") String terminalId
    );

    /**
     * Parent-controller daily attendance. The range goes out as star and end, and each bound is
     * omitted when null.
     */
    @GET("api/Parent/GetStudentAttenDaily")
    Observable<GetStudentAttenDailyResponse> GetStudentAttenDaily(
            @Query("studentId") String studentId
            , @Query("star") String start
            , @Query("end") String end
    );

    /**
     * Same three arguments and wire names as GetStudentAttenDaily, but a different controller and
     * result model, GetAttenDailyAsyncResponse, so the two are not interchangeable for callers.
     */
    @GET("api/Attention/GetStudentAttenDailyAsync")
    Observable<GetAttenDailyAsyncResponse> GetStudentAttenDailyAsync(
            @Query("studentId") String studentId
            , @Query("star") String start
            , @Query("end") String end
    );


    /**
     * 描述：门禁记录
     */
    @GET("api/Parent/GetPageGateRecord/")
    Observable<GetPageGateRecordListResponse> GetPageGateRecord(
            @Query("studentId") String studentId
            , @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("star") String star
            , @Query("end") String end
    );

    /**
     * Parameterless GET on the Album controller that returns the page model
     * GetParentAppMessagePageDataResponse.
     */
    @GET("api/Album/GetParentAppMessagePageData")
    Observable<GetParentAppMessagePageDataResponse> GetParentAppMessagePageData();

    @Multipart
    @POST("api/Student/UploadStudentFace")
    Observable<CustomResponse> UploadStudentFace(@Query("studentId") String studentId, @Part MultipartBody.Part file);

    /**
     * studentId-only GET whose result parses into the general CustomResponse3 model.
     */
    @GET("api/Parent/GetParentFaceType")
    Observable<CustomResponse3> GetParentFaceType(
            @Query("studentId") String studentId
    );
    // endregion

    //region 成长

    /**
     * 描述:查询晨检记录
     */
    @GET("api/Health/GetStudentHealthRecord")
    Observable<GetStudentHealthRecordResponse> GetStudentHealthRecord(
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
    Observable<LeaveRecordResponse> GetPageLeave(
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
    Observable<MedicineFeedRecordResponse> GetPageFeedMedicine(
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
    Observable<CustomResponse> AddLeave(
            @Body RequestBody data
    );

    /**
     * The Java parameter id is sent under the capitalised wire name Id. Keep that casing if the
     * annotation is edited.
     */
    @DELETE("api/Parent/DelLeave")
    Observable<CustomResponse> DelLeave(
            @Query("Id") String id
    );

    /**
     * 描述：修改请假信息
     */
    @PUT("api/Leave/UpdateStudentleave")
    Observable<CustomResponse> UpdateStudentleave(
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
    Observable<CustomResponse> CancelStudentLeave(
            @Query("leaveId") String leaveId
    );

    /**
     * 描述：获取学生请假明细
     */
    @GET("api/Leave/GetStudentLeaveDetail")
    Observable<GetLeaveDetailResponse> GetStudentLeaveDetail(
            @Query("leaveId") String leaveId
            , @Query("messageId") String messageId
    );

    /**
     * 描述：删除喂药
     */
    @DELETE("api/Parent/DelFeedMedicine")
    Observable<CustomResponse> DelFeedMedicine(
            @Query("Id") String id
    );

    /**
     * 描述：取消喂药
     */
    @PUT("api/Parent/CancelFeedMedicine")
    Observable<CustomResponse> CancelFeedMedicine(
            @Query("Id") String id
    );

    /**
     * Parent-controller GetStudentAlbum(schoolId, modelId), returning StudentAlbumResponse. The
     * overload of the same name further down takes (classId, pageIndex, pageSize), calls
     * api/Album/GetStudentAlbum and returns GetStudentAlbumResponse.
     */
    @GET("api/Parent/GetStudentAlbum")
    Observable<StudentAlbumResponse> GetStudentAlbum(
            @Query("schoolId") String schoolId
            , @Query("modelId") String modelId
    );

    /**
     * 描述:日期相册
     */
    @GET("api/Parent/GetDatePhoto")
    Observable<PicturesByDateResponse> GetDatePhoto(
            @Query("studentId") String studentId
            , @Query("star") String start
            , @Query("end") String end
            , @Query("type") int type
    );

    /**
     * 描述:获取成长相册照片
     */
    @GET("api/Parent/GetDateAlbumPhoto")
    Observable<PicturesByDateResponse> GetDateAlbumPhoto(
            @Query("albumId") String albumId
            , @Query("star") String star
            , @Query("end") String end
    );

    /**
     * Five string filters, each omitted when null. Like GetDatePhoto and GetDateAlbumPhoto, it
     * parses into PicturesByDateResponse.
     */
    @GET("api/Parent/GetDateStudentAlbumPhoto")
    Observable<PicturesByDateResponse> GetDateStudentAlbumPhoto(
            @Query("schoolId") String schoolId
            , @Query("albumId") String albumId
            , @Query("modelId") String modelId
            , @Query("star") String start
            , @Query("end") String end
    );

    /**
     * Parameterless GET on the Album controller parsed into GetAlbumLevelResponse.
     */
    @GET("api/Album/GetAlbumLevel")
    Observable<GetAlbumLevelResponse> GetAlbumLevel();

    /**
     * 描述:文件查询参数
     */
    @GET("api/AlyAlbum/GetAlbumFileParms")
    Observable<GetAlbumFileParmsResponse> GetAlbumFileParms();

    /**
     * 描述：保存相册
     */
    @POST("api/Album/CreateAlyAlbum")
    Observable<CustomResponse> CreateAlyAlbum(
            @Body RequestBody data
    );

    /**
     * PUT with a caller-built body. It pairs with CreateAlyAlbum, which POSTs a body to a sibling
     * path.
     */
    @PUT("api/Album/UpdateAlyAlbum")
    Observable<CustomResponse> UpdateAlyAlbum(
            @Body RequestBody data
    );

    /**
     * 描述:修改成长相册视频
     */
    @PUT("api/Album/UpdateAlyVideo")
    Observable<CustomResponse> UpdateAlyVideo(
            @Body RequestBody data
    );

    /**
     * Updates a video through query values. level is a primitive int and is always sent, while the
     * four strings are omitted when null.
     */
    @PUT("api/Album/UpdateVideo")
    Observable<CustomResponse> UpdateVideo(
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
    Observable<GetVideoPageResponse> GetVideoPage(
            @Query("id") String id
            , @Query("classId") String classId
            , @Query("querykey") String querykey
    );

    /**
     * 描述:查询视频
     */
    @GET("api/Album/GetPageVideo")
    Observable<GetVideoPage2Response> GetPageVideo(
            @Query("pageIndex") int pageIndex
            , @Query("pageSize") int pageSize
            , @Query("id") String id
            , @Query("classId") String classId
            , @Query("querykey") String querykey
    );

    /**
     * Neighbour lookup that takes the same values as GetPrevVideoDetail and parses into
     * GetClassAlbumResponse. That is the model GetClassAlbum and GetAlbumDetail use, so one parser
     * serves detail and navigation.
     */
    @GET("api/Album/GetNextVideoDetail")
    Observable<GetClassAlbumResponse> GetNextVideoDetail(
            @Query("time") String time
            , @Query("id") String id
            , @Query("classId") String classId
            , @Query("querykey") String querykey
    );

    /**
     * Parent variant of GetNextVideoDetail: it adds an always-sent int type and an optional
     * publishId, and uses the same result model.
     */
    @GET("api/Album/GetNextVideoDetailParent")
    Observable<GetClassAlbumResponse> GetNextVideoDetailParent(
            @Query("type") int type
            , @Query("time") String time
            , @Query("id") String id
            , @Query("classId") String classId
            , @Query("publishId") String publishId
            , @Query("querykey") String querykey
    );

    /**
     * Mirror of GetNextVideoDetail on its own path, with identical parameters and result model.
     */
    @GET("api/Album/GetPrevVideoDetail")
    Observable<GetClassAlbumResponse> GetPrevVideoDetail(
            @Query("time") String time
            , @Query("id") String id
            , @Query("classId") String classId
            , @Query("querykey") String querykey
    );

    /**
     * 描述:获取成长相册视频
     */
    @GET("api/AlbumMade/GetAlbumVideo")
    Observable<GetAlbumVideoResponse> GetAlbumVideo(
            @Query("albumId") String albumId
    );

    /**
     * 描述:删除相册文件
     */
    @DELETE("api/Album/DeleteAlbumFile")
    Observable<CustomResponse> DeleteAlbumFile(
            @Query("Ids") String ids
            , @Query("type") int type
    );

    // endregion

    //region 更多

    /**
     * 描述:幼儿园环境以及图片预览
     */
    @GET("api/School/GetSchoolProfile")
    Observable<GetSchoolProfileResponse> GetSchoolProfile(
            @Query("schooId") String schooId
    );

    /**
     * POST with classId in the query and an empty body. The result parses into CustomResponse2.
     */
    @POST("api/School/ShareSchoolProfile")
    Observable<CustomResponse2> ShareSchoolProfile(
            @Query("classId") String classId
    );

    /**
     * 描述:添加浏览记录
     */
    @POST("api/School/AddViewRecord")
    Observable<CustomResponse> AddViewRecord(
            @Query("name") String name
    );

    /**
     * type is always sent and id only when non-null, on an otherwise empty POST.
     */
    @POST("api/Album/AddViewAlbum")
    Observable<CustomResponse> AddViewAlbum(
            @Query("type") int type
            , @Query("id") String id
    );

    // endregion

    //region 支付

    /**
     * 描述:获取相册费用
     */
    @GET("api/AlbumOrder/GetAlbumInfo")
    Observable<GetAlbumInfoResponse> GetAlbumInfo(@Query("albumId") String albumId, @Query("quantity") int quantity);

    /**
     * 描述:提交订单
     */
    @POST("api/AlbumOrder/SubmitOrder_0")
    Observable<CustomResponse> SubmitOrder_0(@Query("albumId") String albumId,
            @Query("quantity") int quantity, @Query("mainOrdrNo") String mainOrdrNo, @Query("parentId") String parentId);

    // endregion

    // region 购物车

    @GET("api/AlbumOrder/GetOrders")
    Observable<GetOrderAlbumResponse> GetOrders(@Query("albumId") String albumId);

    // endregion

    // region 其它

    /**
     * 描述:获取每日营养
     */
    @GET("api/Meal/GetDayNutrition")
    Observable<GetDayNutritionResponse> GetDayNutrition(@Query("schoolId") String schoolId, @Query("date") String date);

    /**
     * Takes the same two ints as GetAppCoverPoster but parses into GetAppCoverPageResponse. Both
     * values are primitives and appear on every request.
     */
    @GET("api/Poster/GetAppCoverPage")
    Observable<GetAppCoverPageResponse> GetAppCoverPage(@Query("appType") int appType, @Query("mbOsType") int mbOsType);

    /**
     * Same query values as GetAppCoverPage, sent to the GetAppCoverUri path and parsed into the
     * general CustomResponse2.
     */
    @GET("api/Poster/GetAppCoverUri")
    Observable<CustomResponse2> GetAppCoverPoster(@Query("appType") int appType, @Query("mbOsType") int mbOsType);

    /**
     * Shares GetAppUserDefaultFrameResponse with GetUserAppFrame; only the path differs, and
     * neither takes arguments.
     */
    @GET("api/AppFrame/GetAppUserDefaultFrame")
    Observable<GetAppUserDefaultFrameResponse> GetAppUserDefaultFrame();

    /**
     * Same model as GetAppUserDefaultFrame, read from a separate path.
     */
    @GET("api/AppFrame/GetUserAppFrame")
    Observable<GetAppUserDefaultFrameResponse> GetUserAppFrame();

    /**
     * Sends all frame ids as one frameIds string, so the caller has to assemble the list into that
     * single value.
     */
    @POST("api/AppFrame/SetUserAppFrame")
    Observable<CustomResponse> SetUserAppFrame(@Query("frameIds") String frameIds);

    // endregion

    @GET("api/Parent/GetFamilies")
    Observable<GetFamiliesResponse> GetFamilies(
            @Query("studentId") String studentId
    );

    /**
     * Multipart call that sends schoolId, itemId and the always-present selectedAllParent in the
     * query and a list of parts in the body. A null or empty list leaves the body with no parts,
     * which cannot be built.
     */
    @Multipart
    @POST("api/LiveOpen/GetParentOpenInfoList1")
    Observable<GetParentOpenInfoListResponse> GetParentOpenInfoList1(@Query("schoolId") String schoolId,
            @Query("itemId") String itemId,
            @Query("selectedAllParent") int selectedAllParent,
            @Part List<MultipartBody.Part> parts);

    /**
     * Two-argument overload of GetExitPersons.
     */
    @GET("api/Parent/GetExitPersons")
    Observable<FeederConfirmResponse> GetExitPersons(@Query("schoolId") String schoolId,
            @Query("cellphone") String cellphone);

    /**
     * Same path as the two-argument overload; it adds msgId and msgCode. Passing null for both
     * sends the same query as the shorter form.
     */
    @GET("api/Parent/GetExitPersons")
    Observable<FeederConfirmResponse> GetExitPersons(@Query("schoolId") String schoolId,
            @Query("cellphone") String cellphone,
            @Query("msgId") String msgId,
            @Query("msgCode") String msgCode);

    /**
     * GetExitPerson(userId) goes to the Account controller, while the three-argument overload
     * below goes to the Parent controller. Both parse into FeederConfirmResponse.
     */
    @GET("api/Account/GetExitPerson")
    Observable<FeederConfirmResponse> GetExitPerson(@Query("userId") String userId);

    /**
     * Parent-controller GetExitPerson keyed by schoolId, cellphone and personId, each dropped when
     * null.
     */
    @GET("api/Parent/GetExitPerson")
    Observable<FeederConfirmResponse> GetExitPerson(@Query("schoolId") String schoolId,
            @Query("cellphone") String cellphone,
            @Query("personId") String personId);

    /**
     * Five-argument BindingPerson. type is a primitive int and always sent.
     */
    @POST("api/Parent/BindingPerson")
    Observable<CustomResponse> BindingPerson(@Query("userId") String userId,
            @Query("personId") String personId,
            @Query("relation") String relation,
            @Query("licenseKey") String licenseKey,
            @Query("type") int type);

    /**
     * Adds enableDate to the same path. With enableDate null the request is identical to the
     * five-argument overload.
     */
    @POST("api/Parent/BindingPerson")
    Observable<CustomResponse> BindingPerson(@Query("userId") String userId,
            @Query("personId") String personId,
            @Query("relation") String relation,
            @Query("licenseKey") String licenseKey,
            @Query("type") int type,
            @Query("enableDate") String enableDate);

    /**
     * Body-based binding sent to the Account controller. This differs from the two query-based
     * BindingPerson overloads, which go to the Parent controller.
     */
    @POST("api/Account/BindingPerson")
    Observable<CustomResponse> BindingPerson2(@Body RequestBody data);


    /**
     * The int status is always present and userId is omitted when null. The body is empty.
     */
    @POST("api/Account/UserConfirm")
    Observable<CustomResponse> userConfirm(@Query("userId") String userId,
            @Query("status") int status);




    /**
     * appType-only GET parsed into AppContentGetImgsResponse.
     */
    @GET("api/AppContent/GetImgs")
    Observable<AppContentGetImgsResponse> AppContentGetImgs(@Query("appType") int appType);

    /**
     * 描述:查询app内容
     */
    @POST("api/AppContent/Search")
    Observable<AppContentSearchResponse> AppContentSearch(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,@Query("appType") int appType,@Query("isDelicate") Integer isDelicate,@Query("categoryId") String categoryId,@Query("keyWord") String keyWord);

    /**
     * 描述:收藏
     */
    @POST("api/AppContent/Like")
    Observable<CustomResponse3> AppContentLike(@Query("appContentId") String appContentId);

    /**
     * 描述:投诉
     */
    @POST("api/AppContent/Report")
    Observable<CustomResponse3> AppContentReport(@Query("appContentId") String appContentId, @Query("phoneNumber") String phoneNumber, @Query("reason") String reason);

    /**
     * Returns the share address for one appContentId wrapped in the general CustomResponse2 model.
     */
    @GET("api/AppContent/GetShareUrl")
    Observable<CustomResponse2> AppContentGetShareUrl(@Query("appContentId") String appContentId);


    /**
     * Same query as the Live-controller GetServiceInfo, but on the LiveOpen controller and with
     * its own model, GetServiceInfo2Response.
     */
    @GET("api/LiveOpen/GetServiceInfo")
    Observable<GetServiceInfo2Response> GetServiceInfo2(@Query("schoolId") String schoolId);

    /**
     * schoolId-only GET whose result parses into CustomResponse2. The interface itself does
     * nothing with the returned value.
     */
    @GET("api/Account/GetNewToken")
    Observable<CustomResponse2> GetNewToken(@Query("schoolId") String schoolId);

    /**
     * 描述:获取版本
     */
    @GET("api/Verson/GetNewVerson")
    Observable<UpdateAppResponse> GetNewVerson(@Query("type") int type, @Query("versonCode") int versonCode);

    /**
     * 描述:获取oss参数
     */
    @GET("api/BaseData/GetOssInfo")
    Observable<GetOssInfoResponse> GetOssInfo(@Query("type") int type);

    /**
     * Same int parameter and same GetOssInfoResponse model as GetOssInfo; only the path differs.
     */
    @GET("api/BaseData/GetOssInfoV2")
    Observable<GetOssInfoResponse> GetOssInfoV2(@Query("type") int type);

    /**
     * Path ends in a slash, so the query string follows the slash. All students go in one
     * studentIds string, and personId, personName and the star/end range are each omitted when
     * null.
     */
    @GET("api/Parent/GetPagePickRecord/")
    Observable<FeederRecordListResponse> GetPagePickRecord(@Query("studentIds") String studentIds,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("personId") String personId,
            @Query("personName") String personName,
            @Query("star") String start,
            @Query("end") String end);

    /**
     * Message-controller ConfirmNotice, chosen over the Survey overload by passing a parts list. A
     * null or empty list gives a multipart body with no parts, which fails to build.
     */
    @Multipart
    @POST("api/Message/ConfirmNotice")
    Observable<CustomResponse> ConfirmNotice(@Query("notieceId") String notieceId, @Part List<MultipartBody.Part> parts);

    /**
     * Body-based confirmation under ConfirmNotice2, for callers that send the whole payload in the
     * body instead of as parts.
     */
    @POST("api/Message/ConfirmNotice2")
    Observable<CustomResponse> ConfirmNotice2(@Body RequestBody data);

    /**
     * 描述:获取收费项目
     */
    @GET("api/Live/GetChargeItems")
    Observable<GetChargeItemsResponse> GetChargeItems();

    /**
     * 描述:直播权限检查
     */
    @GET("api/Live/GetLiveAuth2")
    Observable<GetLiveAuthResponse> GetLiveAuth(@Query("cameraId") String cameraId, @Query("pushId") String pushId, @Query("vType") int vType,
            @Query("quality") int quality);

    /**
     * 描述:获取直播时间
     */
    @GET("api/Live/GetLiveTime")
    Observable<GetLiveTimeResponse> GetLiveTime();

    /**
     * 描述:获取直播时间
     */
    @GET("api/Live/GetLiveTimeV2")
    Observable<GetLiveTimeResponse> GetLiveTimeV2();

    /**
     * 描述:获取我得直播信息
     */
    @GET("api/Live/GetMyLive")
    Observable<GetMyLiveResponse> GetMyLive(@Query("classId") String classId);

    /**
     * 描述:线下缴费
     */
    @Multipart
    @POST("api/LiveOpen/PayOffline")
    Observable<CustomResponse> LivePayOffline(@Query("itemId") String itemId, @Query("schoolId") String schoolId, @Part List<MultipartBody.Part> parts);

    /**
     * 描述:获取相册标签
     */
    @GET("api/Album/GetAlbumTag")
    Observable<GetAlbumTagResponse> GetAlbumTag();

    /**
     * 描述:获取上传相册标签
     */
    @GET("api/Album/GetUploadAlbumTag")
    Observable<GetAlbumTagResponse> GetUploadAlbumTag();

    /**
     * Name search that sends schoolName only when non-null.
     */
    @GET("api/Parent/GetSchoolSelect")
    Observable<GetSchoolSelectResponse> GetSchoolSelect(@Query("schoolName") String schoolName);

    /**
     * 描述:获取周食谱
     */
    @GET("api/Meal/GetWeekImage")
    Observable<WeekCookBookResponse> GetWeekImage(@Query("date") String date);

    /**
     * Leading slash makes this resolve from the host root rather than under the base URL's path,
     * unlike the sibling GetWeekPlanImage on the same controller.
     */
    @GET("/api/LessonPlan/GetWeekLessonPlan")
    Observable<GetWeekLessonPlanResponse> GetWeekLessonPlan(@Query("classId") String classId, @Query("type") int type);

    /**
     * Relative path under the base URL. classId and date are omitted when null, and the result
     * parses into CustomResponse2.
     */
    @GET("api/LessonPlan/GetWeekPlanImage")
    Observable<CustomResponse2> GetWeekPlanImage(@Query("classId") String classId, @Query("date") String date);

    /**
     * 描述:获取学生图片
     */
    @GET("api/Album/GetStudentAlbum")
    Observable<GetStudentAlbumResponse> GetStudentAlbum(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * Same three arguments as the Album GetStudentAlbum overload, but returns
     * GetStudentAlbumListResponse.
     */
    @GET("api/Album/GetStudentAlbumList")
    Observable<GetStudentAlbumListResponse> GetStudentAlbumList(@Query("classId") String classId, @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 描述:获取联系电话
     */
    @GET("api/AdmBase/GetContactPhone")
    Observable<CustomResponse2> GetContactPhone();

    /**
     * 描述:查询抓拍图片
     */
    @GET("api/BusTrack/GetBusImageRecord")
    Observable<GetBusImageRecordResponse> GetBusImageRecord(@Query("date") String date, @Query("studentd") String studentd);

    /**
     * 描述:获取试用天数
     */
    @GET("api/Live/GetTryWatchDays")
    Observable<CustomResponse3> GetTryWatchDays(@Query("schoolId") String schoolId);

    /**
     * 描述:获取相册详情
     */
    @GET("api/Album/GetAlbumDetail")
    Observable<GetClassAlbumResponse> GetAlbumDetail(@Query("type") int type, @Query("id") String id);


    /*红点开始--------------------------------------------------------*/
    /**
     * 描述:未读信息
     */
    @GET("api/Message/GetNRMsgCount")
    Observable<MessageCountResponse> GetNRMsgCount(@Query("userId") String userId, @Query("type") int type);

    /**
     * Extends GetNRMsgCount with studentId on its own path. type is always sent.
     */
    @GET("api/Message/GetNRMsgCountV2")
    Observable<MessageCountResponse> GetNRMsgCountV2(@Query("userId") String userId, @Query("type") int type,
            @Query("studentId") String studentId);

    /**
     * Same arguments and MessageCountResponse model as GetNRMsgCount, sent to a different path.
     */
    @GET("api/Message/GetNoReadMsgCount")
    Observable<MessageCountResponse> GetNoReadMsgCount(@Query("userId") String userId, @Query("type") int type);


    /**
     * 描述:我的评论
     */
    @GET("api/Album/GetMyComments")
    Observable<GetUnReadReplyPointResponse> GetMyComments(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 描述:我的点赞记录
     */
    @GET("api/Album/GetMyLikeLogs")
    Observable<GetUnReadReplyPointResponse> GetMyLikeLogs(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 描述:获取新评论数
     */
    @GET("api/Album/GetNewCommentCount")
    Observable<CustomResponse3> GetNewCommentCount(@Query("classId") String classId);

    /**
     * LetterBox counterpart of GetNewCommentCount, with the same classId query and CustomResponse3
     * result.
     */
    @GET("api/LetterBox/GetNewCommentCount")
    Observable<CustomResponse3> GetNewCommentCountLetter(@Query("classId") String classId);

    /**
     * 描述:全部评论标记已读
     */
    @POST("api/Album/ReadAllMyComments")
    Observable<CustomResponse3> ReadAllMyComments();

    /**
     * 描述:读取所有点赞信息
     */
    @POST("api/Album/ReadAllMyLikeLogs")
    Observable<CustomResponse3> ReadAllMyLikeLogs();

    /**
     * Parameterless POST with an empty body, next to ReadAllMyComments on a separate path.
     */
    @POST("api/Album/ReadMyComments")
    Observable<CustomResponse3> ReadMyComments();

    /**
     * Parameterless POST, the like-log counterpart of ReadMyComments.
     */
    @POST("api/Album/ReadMyLikeLogs")
    Observable<CustomResponse3> ReadMyLikeLogs();

    /**
     * 描述:存档全部信息
     */
    @POST("api/Album/ArchiveMyComments")
    Observable<CustomResponse3> ArchiveMyComments();

    /**
     * Like-log counterpart of ArchiveMyComments; also parameterless, with an empty body.
     */
    @POST("api/Album/ArchiveMyLikeLogs")
    Observable<CustomResponse3> ArchiveMyLikeLogs();

    /*红点结束--------------------------------------------------------*/

    /**
     * 描述:获取客服电话
     */
    @GET("api/Parent/GetAgentPhoneNumber")
    Observable<GetAgentPhoneNumberResponse> GetAgentPhoneNumber(@Query("schoolId") String schoolId, @Query("getNationalPhone") int type);

    /**
     * BusTrack GetBusLocTrail keyed by studentId, date and an always-sent type. GetBusTrail above
     * instead sends busId to BusRecord/GetBusLocTrail, and both parse into GetBusLocTrailResponse.
     */
    @GET("api/BusTrack/GetBusLocTrail")
    Observable<GetBusLocTrailResponse> GetBusLocTrail(@Query("studentId") String studentId, @Query("date") String date, @Query("type") int type);

    /**
     * 描述:获取群组及用户
     */
    @GET("api/InstantMessage/GetGroupAndUserV2")
    Observable<GetGroupsResponse> GetGroups(@Query("type") int type, @Query("schoolId") String schoolId,
            @Query("classId") String classId, @Query("name") String name);

    /**
     * 描述:班级跟老师信息
     */
    @GET("api/InstantMessage/GetGroupDetails")
    Observable<GetGroupDetailsResponse> GetGroupDetails(@Query("groupId") String groupId);

    /**
     * Parameterless POST whose result comes back in CustomResponse2.
     */
    @POST("api/InstantMessage/GenerateUserSig")
    Observable<CustomResponse2> GenerateUserSig();

    /**
     * 描述:消息登陆状态
     */
    @POST("api/InstantMessage/LoginedTim")
    Observable<CustomResponse> LoginedTim();

    /**
     * 描述:上传图片
     */
    @POST("api/AlyAlbum/CreateUploadImageResponse")
    Observable<CreateUploadFileResponse> CreateUploadImageResponse(@Query("imageExt") String imageExt);

    /**
     * Asks for num image upload entries in one call and parses into CreateUploadImageResponse. The
     * single-image call above returns CreateUploadFileResponse.
     */
    @POST("api/AlyAlbum/CreateUploadImagesResponse")
    Observable<CreateUploadImageResponse> CreateUploadImagesResponse(@Query("num") int num);

    /**
     * The Java name is singular, but this overload, chosen by one int argument, calls the plural
     * path CreateUploadVideosResponse. The three-string overload below uses the singular path and
     * a different result model.
     */
    @POST("api/AlyAlbum/CreateUploadVideosResponse")
    Observable<CreateUploadImageResponse> CreateUploadVideoResponse(@Query("num") int num);

    /**
     * Single-video overload: title, fileName and coverURL each omitted when null. It returns
     * CreateUploadFileResponse.
     */
    @POST("api/AlyAlbum/CreateUploadVideoResponse")
    Observable<CreateUploadFileResponse> CreateUploadVideoResponse(@Query("title") String title, @Query("fileName") String fileName, @Query("coverURL") String coverURL);

    /**
     * Takes the videoId of an earlier upload entry and returns the same CreateUploadFileResponse
     * model as the create calls.
     */
    @POST("api/AlyAlbum/RefreshUploadVideo")
    Observable<CreateUploadFileResponse> RefreshUploadVideo(@Query("videoId") String videoId);

    /**
     * Sends one key and reads the answer from CustomResponse2.
     */
    @GET("api/AlyAlbum/GetOssOriUrl")
    Observable<CustomResponse2> GetOssOriUrl(@Query("key") String key);

    /**
     * 描述:上传视频
     */
    @POST("api/Album/CreateAlyVideo2")
    Observable<CustomResponse> CreateAlyVideo(@Body RequestBody albumParma);

    /**
     * Caller-built body posted to the Album controller. The interface does not inspect params.
     */
    @POST("api/Album/UploadAlyStudentImage")
    Observable<CustomResponse> UploadAlyStudentImage(@Body RequestBody params);

    /**
     * 描述：模式配置信息
     */
    @GET("api/SchoolLicense/GetModeConfig")
    Observable<GetModeConfigResponse> GetModeConfig(
            @Query("schoolId") String schoolId
    );

    /**
     * studentId-only GET whose model class name begins in lower case; it is referenced exactly as
     * declared.
     */
    @GET("api/Parent/GetStudentAlbumVM")
    Observable<getStudentAlbumVMResponse> GetStudentAlbumVM(@Query("studentId") String studentId);

    /**
     * 描述:获取帖子标签列表
     */
    @GET("api/AppContent/GetCategoryList")
    Observable<GetCategoryListResponse> GetCategoryList(@Query("appType") int appType);

    /**
     * 描述:获取随机内容
     */
    @GET("api/AppContent/GetRandomContents")
    Observable<GetRandomContentsResponse> GetRandomContents(@Query("appType") int appType);

    /**
     * 描述:获取评论
     */
    @POST("api/Album/EnterCommentDetail")
    Observable<EnterCommentDetailResponse> EnterCommentDetail(@Query("commentId") String commentId, @Query("pageSize") int pageSize);

    /**
     * Forwards the caller's body unchanged and returns CustomResponse.
     */
    @POST("api/Account/FaceQualityCheck")
    Observable<CustomResponse> FaceQualityCheck(@Body RequestBody data);

    /**
     * 描述:获取今日开放时间
     */
    @GET("api/Live/GetTodayOpenTime")
    Observable<GetTodayOpenTimeResponse> GetTodayOpenTime(@Query("cameraId") String cameraId);

    /**
     * cameraId-only GET, the weekly counterpart of GetTodayOpenTime.
     */
    @GET("api/Live/GetCurentWeekTime")
    Observable<GetCurentWeekTimeResponse> GetCurentWeekTime(@Query("cameraId") String cameraId);

    /**
     * Three optional string filters, each dropped when null.
     */
    @GET("api/LiveLike/GetPraisedTeacherList")
    Observable<GetPraisedTeacherListResponse> GetPraisedTeacherList(@Query("classId") String classId,
            @Query("cameraId") String cameraId,
            @Query("studentId") String studentId);

    /**
     * POST with classId and teacherId in the query and an empty body.
     */
    @POST("api/LiveLike/Like")
    Observable<CustomResponse2> LiveLikeLike(@Query("classId") String classId, @Query("teacherId") String teacherId);


    /**
     * 描述:获取微信支付参数
     */
    @POST("api/Live/WeChatPrepay")
    Observable<UnifiedOrderResponse> WeChatPrepay(@Query("itemId") String itemId, @Query("schoolId") String schoolId,
            @Body RequestBody data);

    /**
     * Single chargeItemId query. Parsed into the same UnifiedOrderResponse as WeChatPrepay, which
     * also sends a body.
     */
    @POST("api/Live/UnifiedOrder")
    Observable<UnifiedOrderResponse> UnifiedOrder(@Query("chargeItemId") String chargeItemId);

    /**
     * Confirms by paymentNumber and parses into PaymentSuccessResponse.
     */
    @POST("api/WeChatPay/PaymentSuccess")
    Observable<PaymentSuccessResponse> PaymentSuccess(@Query("paymentNumber") String paymentNumber);

    /**
     * Path ends in a slash. osType, width and height are primitive ints and always sent, while
     * schoolId, phoneNum and osVersion are omitted when null.
     */
    @GET("api/Parent/GetCcbPaymentParams/")
    Observable<GetCcbPaymentParamsResponse> GetCcbPaymentParams(@Query("schoolId") String schoolId,
            @Query("phoneNum") String phoneNum,
            @Query("osType") int osType,
            @Query("osVersion") String osVersion,
            @Query("width") int width,
            @Query("height") int height);

    /**
     * 描述:查询用户是否已支付
     */
    @POST("api/Live/QueryPaymentState")
    Observable<CustomResponse2> QueryPaymentState(@Query("mainOrdrNo") String mainOrdrNo);

    /**
     * Paged order list. Both page values are always present.
     */
    @GET("api/Parent/GetMyOrders")
    Observable<GetMyOrdersResponse> GetMyOrders(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Paged order logs with an always-sent int state.
     */
    @GET("api/Parent/GetMyOrderLogs1")
    Observable<GetMyOrderLogs1Response> GetMyOrderLogs1(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("state") int state);

    /**
     * 描述:申请退款
     */
    @POST("api/Parent/ApplyRefund")
    Observable<CustomResponse> ApplyRefund(@Query("refundSign") String refundSign);

    /**
     * Same refundSign query as ApplyRefund on a separate path.
     */
    @POST("api/Parent/ApplyRefund1")
    Observable<CustomResponse> ApplyRefund1(@Query("refundSign") String refundSign);

    /**
     * 描述:退款金额
     */
    @POST("api/Parent/RefundAmount")
    Observable<RefundAmountResponse> RefundAmount(@Query("paymentNumber") String paymentNumber);

    /**
     * Keyed by applyRefundId instead of the paymentNumber that RefundAmount sends, while sharing
     * RefundAmountResponse.
     */
    @POST("api/Parent/RefundAmount1")
    Observable<RefundAmountResponse> RefundAmount1(@Query("applyRefundId") String applyRefundId);

    /**
     * 描述:我的退款记录
     */
    @GET("api/Parent/GetMyRefundRecords")
    Observable<GetMyRefundRecordResponse> GetMyRefundRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 描述:线下付款
     */
    @POST("api/Live/PayOffline")
    Observable<CustomResponse> PayOffline(@Query("itemId") String itemId, @Query("schoolId") String schoolId, @Body RequestBody parts);

    /**
     * studentId-only GET parsed into GetCouponRemindInfoResponse.
     */
    @GET("api/Parent/GetCouponRemindInfo")
    Observable<GetCouponRemindInfoResponse> GetCouponRemindInfo(@Query("studentId") String studentId);


    //region 营养餐

    /**
     * 描述:周营养餐
     */
    @GET("api/Meal/GetWeekMeals")
    Observable<GetWeeksMealsResponse> GetWeekMeals(@Query("date") String date);

    /**
     * 描述:获取日期餐单
     */
    @GET("api/Meal/GetMealDays")
    Observable<CookBookResponse> GetMealDays(@Query("date") String date);

    /**
     * 描述:获取餐单
     */
    @GET("api/Parent/GetMealDays")
    Observable<CookBookResponse> GetMealDays(@Query("schoolId") String schoolId, @Query("date") String date);

    /**
     * 描述:获取:日期营养餐
     */
    @GET("api/Parent/GetMealDay")
    Observable<CookBook2Response> GetMealDay(@Query("schoolId") String schoolId, @Query("date") String date);


    /**
     * Posts a caller-built body and returns CustomResponse.
     */
    @POST("api/Intended/AddIntended")
    Observable<CustomResponse> AddIntended(@Body RequestBody data);

    /**
     * schoolId-only GET. A null schoolId sends the request with no query.
     */
    @GET("api/Appointment/GetAppointmentObj")
    Observable<GetAppointmentObjResponse> GetAppointmentObj(@Query("schoolId") String schoolId);

    /**
     * 描述:预约列表
     */
    @GET("api/Appointment/GetPageAppointment")
    Observable<GetPageAppointmentResponse> GetPageAppointment(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("status") int status);

    /**
     * 描述:申请预约
     */
    @POST("api/Appointment/AddAppointment")
    Observable<CustomResponse> AddAppointment(@Body RequestBody data1);

    /**
     * 描述:预约详情
     */
    @GET("api/Appointment/GetAppointmentDetail")
    Observable<GetAppointmentDetailResponse> GetAppointmentDetail(@Query("id") String id);


    /**
     * PUT with id and an always-sent status in the query. The body is empty.
     */
    @PUT("api/Appointment/ParentCheckAppointment")
    Observable<CustomResponse> ParentCheckAppointment(@Query("id") String id,
            @Query("status") int status);

    // endregion

    //region 安全管理
    /**
     * 描述:喂药申请
     */
    @POST("api/Parent/AddFeedMedicine")
    Observable<CustomResponse> AddFeedMedicine(@Body RequestBody requestBody);

    /**
     * 描述:喂药详情
     */
    @GET("api/Parent/GetFeedMedicineDetail")
    Observable<GetMedicineFeedDetailResponse> GetFeedMedicineDetail(@Query("id") String id,
            @Query("messageId") String messageId);

    /**
     * Trailing-slash path. userId and studentId are each omitted when null.
     */
    @GET("api/Parent/GetPersonList/")
    Observable<FeederListResponse> GetPersonList(@Query("userId") String userId, @Query("studentId") String studentId);

    /**
     * 描述:添加接送人
     */
    @POST("api/Parent/AddPerson")
    Observable<CustomResponse> AddPerson(@Body RequestBody requestBody);

    /**
     * 描述:修改接送人
     */
    @PUT("api/Parent/UpdatePerson")
    Observable<CustomResponse> UpdatePerson(@Body RequestBody requestBody);

    /**
     * DELETE keyed by personId, with no body.
     */
    @DELETE("api/Parent/DeletePerson")
    Observable<CustomResponse> DeletePerson(@Query("personId") String personId);

    /**
     * Body-based update sent to the AdmSchool controller instead of the Parent UpdatePerson above.
     */
    @POST("api/AdmSchool/UpdatePickPerson")
    Observable<CustomResponse> UpdatePickPerson(@Body RequestBody requestBody);

    /**
     * 描述:添加授权家长
     */
    @POST("api/Parent/AddPerantUser")
    Observable<CustomResponse> AddPerantUser(@Query("studentId") String studentId,
            @Query("name") String name,
            @Query("cellphone") String cellphone,
            @Query("relation") String relation,
            @Query("isAll") int isAll);

    /**
     * 描述:提醒喂药
     */
    @POST("api/Parent/RemindFeedMedicine")
    Observable<CustomResponse> RemindFeedMedicine(@Query("Id") String id);

    /**
     * 描述:修改家长信息
     */
    @POST("api/Parent/UpdatePerentUser")
    Observable<CustomResponse> UpdatePerentUser(@Query("relaId") String id, @Query("uname") String uname, @Query("relation") String relation);

    /**
     * PUT on the Teacher controller with reId and relation in the query and an empty body.
     */
    @PUT("api/Teacher/UpdateBandRelation")
    Observable<CustomResponse> UpdateBandRelation(@Query("reId") String reId, @Query("relation") String relation);

    /**
     * 描述:删除绑定学生
     */
    @DELETE("api/Parent/DeleteBindingStudent")
    Observable<CustomResponse> DeleteBindingStudent(@Query("reId") String id);


    /**
     * AdmSchool DELETE whose Java parameter id is sent as relateId.
     */
    @DELETE("api/AdmSchool/DeletePersonRelation")
    Observable<CustomResponse> DeletePersonRelation(@Query("relateId") String id);





    /**
     * studentId-only GET parsed into OnlineVideoRecycleResponse.
     */
    @GET("api/Parent/GetOnlineCamera")
    Observable<OnlineVideoRecycleResponse> GetOnlineCamera(@Query("studentId") String studentId);

    /**
     * Paged listing with an always-sent int type. studentId and the star/end range are optional.
     */
    @GET("api/Parent/GetPageShortVideo")
    Observable<ShortVideoRecycleResponse> GetPageShortVideo(@Query("studentId") String studentId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("type") int type,
            @Query("star") String star,
            @Query("end") String end);


    /**
     * IcCard-controller BindPersonLicense with four strings. The Parent overload below takes
     * personId and licenseKey instead, and the argument count picks the controller.
     */
    @POST("api/IcCard/BindPersonLicense")
    Observable<CustomResponse> BindPersonLicense(@Query("icCardNumber") String icCardNumber, @Query("schoolId") String schoolId,
            @Query("userId") String userId, @Query("studentId") String studentId);


    /**
     * POST carrying a single key in the query.
     */
    @POST("api/SchoolLicense/IsRepealWhenUnbind")
    Observable<CustomResponse> IsRepealWhenUnbind(@Query("key") String key);

    /**
     * Sends two keys at once, licenseKey1 and licenseKey2, each omitted when null.
     */
    @POST("api/SchoolLicense/AddTwoLicenseKey")
    Observable<CustomResponse> AddTwoLicenseKey(@Query("schoolId") String schoolId,
            @Query("licenseKey1") String licenseKey1,
            @Query("licenseKey2") String licenseKey2);

    /**
     * Sends studentId and licenseKey together in the query.
     */
    @POST("api/SchoolLicense/StudentBindNewLicenseKey")
    Observable<CustomResponse> StudentBindNewLicenseKey(@Query("studentId") String studentId,
            @Query("licenseKey") String licenseKey);

    /**
     * schoolId-only POST.
     */
    @POST("api/SchoolLicense/IsPickUpPersonNeedLicenseKey")
    Observable<CustomResponse> IsPickUpPersonNeedLicenseKey(@Query("schoolId") String schoolId);


    /**
     * The int operation is always sent; the four ids are optional. The result parses into
     * CustomResponse3.
     */
    @POST("api/SchoolLicense/NeedLiceseCount")
    Observable<CustomResponse3> NeedLiceseCount(@Query("operation") int operation,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId,
            @Query("personId") String personId);


    /**
     * personCount is a primitive int and always sent.
     */
    @POST("api/SchoolLicense/NeedLicenseCount1")
    Observable<CustomResponse3> NeedLicenseCount1(@Query("schoolId") String schoolId,
            @Query("personCount") int personCount);


    /**
     * Differs from NeedLiceseCount by path and by having no personId.
     */
    @POST("api/SchoolLicense/NeedLicenseCount_1")
    Observable<CustomResponse3> NeedLicenseCount_1(@Query("operation") int operation,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId);


    /**
     * The int personCount is always present; schoolId and studentId are optional.
     */
    @POST("api/SchoolLicense/NeedLicenseCount2")
    Observable<CustomResponse3> NeedLicenseCount2(@Query("schoolId") String schoolId,
            @Query("studentId") String studentId,
            @Query("personCount") int personCount);

    /**
     * Up to three keys in one call, each omitted when null.
     */
    @POST("api/SchoolLicense/AddLicenseKeys")
    Observable<CustomResponse> AddLicenseKeys(@Query("schoolId") String schoolId,
            @Query("licenseKey1") String licenseKey1,
            @Query("licenseKey2") String licenseKey2,
            @Query("licenseKey3") String licenseKey3);

    /**
     * Sends one licenseKey with schoolId and parentId.
     */
    @POST("api/SchoolLicense/SupplementPersonLicense")
    Observable<CustomResponse> SupplementPersonLicense(@Query("licenseKey") String licenseKey,
            @Query("schoolId") String schoolId,
            @Query("parentId") String parentId);

    /**
     * The int quantity is always sent. The result parses into CustomResponse4, the only use of
     * that model here.
     */
    @POST("api/SchoolLicense/GenerateLicenseKeys")
    Observable<CustomResponse4> GenerateLicenseKeys(@Query("quantity") int quantity,
            @Query("schoolId") String schoolId);

    /**
     * Multipart with three optional ids in the query. A null or empty parts list leaves a body
     * with no parts, which cannot be built.
     */
    @Multipart
    @POST("api/SchoolLicense/SupplementLicenses")
    Observable<CustomResponse> SupplementLicenses(@Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId,
            @Part List<MultipartBody.Part> parts);

    /**
     * Body-based counterpart of the multipart supplement calls.
     */
    @POST("api/SchoolLicense/SupplementPersonLicenses")
    Observable<CustomResponse> SupplementPersonLicenses(@Body RequestBody requestBody);

    /**
     * Same signature as SupplementLicenses but posts to the _1 path, so only the method name picks
     * the endpoint.
     */
    @Multipart
    @POST("api/SchoolLicense/SupplementLicenses_1")
    Observable<CustomResponse> SupplementLicenses_1(@Query("schoolId") String schoolId,
            @Query("parentId") String parentId,
            @Query("studentId") String studentId,
            @Part List<MultipartBody.Part> parts);


    /**
     * IcCard-controller unbind keyed by icCardNumber and schoolId. The Parent overload below takes
     * only personId.
     */
    @POST("api/IcCard/UnbindPersonLicense")
    Observable<CustomResponse> UnbindPersonLicense(@Query("icCardNumber") String icCardNumber,
            @Query("schoolId") String schoolId);

    /**
     * Parent-controller BindPersonLicense, chosen by passing two arguments.
     */
    @POST("api/Parent/BindPersonLicense")
    Observable<CustomResponse> BindPersonLicense(@Query("personId") String personId,
            @Query("licenseKey") String licenseKey);

    /**
     * One-argument overload on the Parent controller.
     */
    @POST("api/Parent/UnbindPersonLicense")
    Observable<CustomResponse> UnbindPersonLicense(@Query("personId") String personId);

    /**
     * Sends a single part rather than a list. classCount and selectedAllParent are always sent,
     * and a null part leaves the multipart body empty, which fails to build.
     */
    @Multipart
    @POST("api/LiveOpen/GetParentOpenInfoList")
    Observable<GetParentOpenInfoListResponse> GetParentOpenInfoList(@Query("schoolId") String schoolId,
            @Query("itemId") String itemId,
            @Query("classCount") int classCount,
            @Query("firstClassId") String firstClassId,
            @Query("selectedAllParent") int selectedAllParent,
            @Part MultipartBody.Part parts);


    /**
     * The chat text travels URL-encoded in the query string, not the body. The result parses into
     * CustomResponse2.
     */
    @POST("api/ScreenChat/SendContent")
    Observable<CustomResponse2> SendContent(@Query("content") String content,
            @Query("cameraId") String cameraId,
            @Query("studentId") String studentId);


    /**
     * Takes the same three arguments as GetScreenChatLogs but parses into GetOnLiveDateResponse.
     */
    @GET("api/ScreenChat/GetOnLiveDate")
    Observable<GetOnLiveDateResponse> GetOnLiveDate(@Query("cameraId") String cameraId,
            @Query("beginTime") String beginTime,
            @Query("studentId") String studentId);

    /**
     * Same query values as GetOnLiveDate on a separate path, returning GetScreenChatLogsResponse.
     */
    @GET("api/ScreenChat/GetScreenChatLogs")
    Observable<GetScreenChatLogsResponse> GetScreenChatLogs(@Query("cameraId") String cameraId,
            @Query("beginTime") String beginTime,
            @Query("studentId") String studentId);

    /**
     * appType-only GET.
     */
    @GET("api/ScreenChat/GetScreenChatContentList")
    Observable<GetScreenChatContentListResponse> GetScreenChatContentList(@Query("appType") int appType);

    /**
     * Parameterless GET parsed into GetContentTypeListResponse.
     */
    @GET("api/LiveFeedback/GetContentTypeList")
    Observable<GetContentTypeListResponse> GetContentTypeList();

    /**
     * Posts the caller's body and reads CustomResponse2.
     */
    @POST("api/LiveFeedback/AddFeedback")
    Observable<CustomResponse2> AddFeedback(@Body RequestBody parts
    );

    /**
     * Paged search sent as a POST with both page values in the query and an empty body.
     */
    @POST("api/LiveFeedback/SearchFeedbackLog")
    Observable<SearchFeedbackLogResponse> SearchFeedbackLog(@Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    //endregion


    /**
     * 描述:内容详情
     */
    @GET("api/AppContent/GetContentDetail")
    Observable<GetContentDetailResponse> GetContentDetail(@Query("appContentId")String appContentId);
}
