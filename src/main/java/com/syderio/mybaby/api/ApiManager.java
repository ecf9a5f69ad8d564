/*
 * Gives the app one shared object for calling its web back end: each public method turns its
 * arguments into a call on one of two Retrofit service interfaces and returns the resulting RxJava
 * Observable without subscribing to it. The constructor builds both interfaces once, against two
 * base URLs from AppConstants, with clients from the inherited getClient and a lenient Gson
 * converter for responses. Most wrappers pass their arguments straight through. The rest first
 * shape a body, either by serializing a request object, list, map or string to JSON through
 * toJsonBody, or by turning picked LocalMedia files into multipart parts through buildMediaParts
 * or buildNamedImageParts. getInstance builds the object on first use and returns that same object
 * on later calls.
 */
package com.syderio.mybaby.api;

import com.syderio.mybaby.api.network.HttpClientProvider;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.model.bean.GetSurveyTaskResponse;
import com.syderio.mybaby.model.bean.SurveyQuestions;
import com.syderio.mybaby.model.request.AddAppointmentRequest;
import com.syderio.mybaby.model.request.AddCommentSurveyRequest;
import com.syderio.mybaby.model.request.AddErrorLogRequest;
import com.syderio.mybaby.model.request.AddFeedbackRequest;
import com.syderio.mybaby.model.request.AddFeederPersonRequest;
import com.syderio.mybaby.model.request.AddIntendedRequest;
import com.syderio.mybaby.model.request.CreateAIyAlbumRequest;
import com.syderio.mybaby.model.request.CreateAIyVideoRequest;
import com.syderio.mybaby.model.request.CreateAlyStudentImageRequest;
import com.syderio.mybaby.model.request.FaceQualityCheckRequest;
import com.syderio.mybaby.model.request.FinishTaskDayNewRequest;
import com.syderio.mybaby.model.request.MarkTaskDayRequest;
import com.syderio.mybaby.model.request.SavePageInfoRequest;
import com.syderio.mybaby.model.request.SubmitSurveyRequest;
import com.syderio.mybaby.model.request.SupplementPersonLicenseBean;
import com.syderio.mybaby.model.request.UpClientInfoRequest;
import com.syderio.mybaby.model.request.UpParentUserRequest;
import com.syderio.mybaby.model.request.UpdateAlyAlbumRequest;
import com.syderio.mybaby.model.request.UpdateAlyVideoRequest;
import com.syderio.mybaby.model.request.UpdateHeadImgRequest;
import com.syderio.mybaby.model.request.UpdateMyInfoRequest;
import com.syderio.mybaby.model.request.UpdateStudentDetailRequest;
import com.syderio.mybaby.model.request.addLeaveRequest;
import com.syderio.mybaby.model.request.addMedicineFeedRequest;
import com.syderio.mybaby.model.request.addRegisterRequest;
import com.syderio.mybaby.model.request.userInfoConfirmRequest;
import com.syderio.mybaby.model.response.AlbumResponse;
import com.syderio.mybaby.model.response.AlbumResponseHome;
import com.syderio.mybaby.model.response.AppContentGetImgsResponse;
import com.syderio.mybaby.model.response.AppContentSearchResponse;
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
import com.syderio.mybaby.model.response.GetAgentPhoneNumberResponse;
import com.syderio.mybaby.model.response.GetAlbumFileParmsResponse;
import com.syderio.mybaby.model.response.GetAlbumInfoResponse;
import com.syderio.mybaby.model.response.GetAlbumLevelResponse;
import com.syderio.mybaby.model.response.GetAlbumModePageResponse;
import com.syderio.mybaby.model.response.GetAlbumPhotoPageResponse;
import com.syderio.mybaby.model.response.GetAlbumTagResponse;
import com.syderio.mybaby.model.response.GetAlbumTemplateListResponse;
import com.syderio.mybaby.model.response.GetAlbumVideoResponse;
import com.syderio.mybaby.model.response.GetAppCoverPageResponse;
import com.syderio.mybaby.model.response.GetAppUserDefaultFrameResponse;
import com.syderio.mybaby.model.response.GetAppointmentDetailResponse;
import com.syderio.mybaby.model.response.GetAppointmentObjResponse;
import com.syderio.mybaby.model.response.GetAttenDailyAsyncResponse;
import com.syderio.mybaby.model.response.GetBusImageRecordResponse;
import com.syderio.mybaby.model.response.GetBusLocTrailResponse;
import com.syderio.mybaby.model.response.GetBusTerminalResponse;
import com.syderio.mybaby.model.response.GetCategoryListResponse;
import com.syderio.mybaby.model.response.GetChargeItemsResponse;
import com.syderio.mybaby.model.response.GetChildrenInfosResponse;
import com.syderio.mybaby.model.response.GetClassAlbumResponse;
import com.syderio.mybaby.model.response.GetCommentsResponse;
import com.syderio.mybaby.model.response.GetContentDetailResponse;
import com.syderio.mybaby.model.response.GetContentTypeListResponse;
import com.syderio.mybaby.model.response.GetCurentWeekTimeResponse;
import com.syderio.mybaby.model.response.GetDateStudentFileResponse;
import com.syderio.mybaby.model.response.GetDayNutritionResponse;
import com.syderio.mybaby.model.response.GetDefaultStudentPhotoResponse;
import com.syderio.mybaby.model.response.GetFamiliesResponse;
import com.syderio.mybaby.model.response.GetFeedBackDetailResponse;
import com.syderio.mybaby.model.response.GetGroupsResponse;
import com.syderio.mybaby.model.response.GetLeaveDetailResponse;
import com.syderio.mybaby.model.response.GetLiveAuthResponse;
import com.syderio.mybaby.model.response.GetLiveTimeResponse;
import com.syderio.mybaby.model.response.GetMarkDetailResponse;
import com.syderio.mybaby.model.response.GetMedicineFeedDetailResponse;
import com.syderio.mybaby.model.response.GetMyBindingStudentResponse;
import com.syderio.mybaby.model.response.GetMyInfoResponse;
import com.syderio.mybaby.model.response.GetMyLiveResponse;
import com.syderio.mybaby.model.response.GetMyOrderLogs1Response;
import com.syderio.mybaby.model.response.GetMyOrdersResponse;
import com.syderio.mybaby.model.response.GetMyRefundRecordResponse;
import com.syderio.mybaby.model.response.GetMyStudentSurveyStateResponse;
import com.syderio.mybaby.model.response.GetNoticeResponse;
import com.syderio.mybaby.model.response.GetOnLiveDateResponse;
import com.syderio.mybaby.model.response.GetOrderAlbumResponse;
import com.syderio.mybaby.model.response.GetOssInfoResponse;
import com.syderio.mybaby.model.response.GetPageAlbumPhotoResponse;
import com.syderio.mybaby.model.response.GetPageAppointmentResponse;
import com.syderio.mybaby.model.response.GetPageBusRecordResponse;
import com.syderio.mybaby.model.response.GetPageClassAlbumResponse;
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
import com.syderio.mybaby.model.response.GetServiceInfo2Response;
import com.syderio.mybaby.model.response.GetServiceInfoResponse;
import com.syderio.mybaby.model.response.GetSmsCodeResponse;
import com.syderio.mybaby.model.response.GetStudentFileCountResponse;
import com.syderio.mybaby.model.response.GetStudentHealthRecordResponse;
import com.syderio.mybaby.model.response.GetSubCommentsResponse;
import com.syderio.mybaby.model.response.GetSurveyCommentsResponse;
import com.syderio.mybaby.model.response.GetUnReadReplyPointResponse;
import com.syderio.mybaby.model.response.GetUnpaidOrdersResponse;
import com.syderio.mybaby.model.response.GetWeekLessonPlanResponse;
import com.syderio.mybaby.model.response.GetWeeksMealsResponse;
import com.syderio.mybaby.model.response.HelpListResponse;
import com.syderio.mybaby.model.response.LeaveRecordResponse;
import com.syderio.mybaby.model.response.LoginResponse;
import com.syderio.mybaby.model.response.MainResponse;
import com.syderio.mybaby.model.response.MedicineFeedRecordResponse;
import com.syderio.mybaby.model.response.MessageCountResponse;
import com.syderio.mybaby.model.response.MessageRecordResponse;
import com.syderio.mybaby.model.response.MyLocationResponse;
import com.syderio.mybaby.model.response.MyStationResponse;
import com.syderio.mybaby.model.response.PaymentSuccessResponse;
import com.syderio.mybaby.model.response.RecycleRecordResponse;
import com.syderio.mybaby.model.response.RefundAmountResponse;
import com.syderio.mybaby.model.response.SearchFeedbackLogResponse;
import com.syderio.mybaby.model.response.SearchMyStudentResponse;
import com.syderio.mybaby.model.response.UnifiedOrderResponse;
import com.syderio.mybaby.model.response.UpdateAppResponse;
import com.syderio.mybaby.model.response.WeekCookBookResponse;
import com.syderio.mybaby.model.response.getTemplateTopicResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import rx.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager extends HttpClientProvider {
    /**
     * Holds the object that getInstance hands out, and is null until the first getInstance call.
     * It is public and non-final, so code elsewhere can replace it; if it is set back to null, the
     * next getInstance call builds a fresh object with new service proxies.
     */
    public static ApiManager instance;
    /**
     * Retrofit proxy for MyApi, resolved against AppConstants.webBaseUrl; every wrapper in this
     * class except getTemplateTopic goes through it.
     */
    public MyApi mainApi;
    /**
     * Retrofit proxy for MyApi2, resolved against AppConstants.msBaseUrl; getTemplateTopic is the
     * only method here that uses it.
     */
    public MyApi2 secondaryApi;

    /**
     * Serializes any value with a default Gson and wraps the text as a UTF-8 JSON request body. A
     * list holding a and b becomes ["a","b"], a plain String such as hi becomes the quoted JSON
     * string "hi", and a request object becomes an object of its fields. A new Gson is built on
     * each call, separate from the lenient one the constructor registers, so request output
     * follows Gson defaults, which leave out null fields of request objects.
     */
    private RequestBody toJsonBody(Object value) {
        String json = new Gson().toJson(value);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Turns picked media into multipart parts, choosing part name and content type from the
     * category PictureMimeType reports for each item. For a list holding an image, a video and an
     * audio item in that order, the result holds two parts: an image part, then a video part.
     * Every item outside the video and audio categories is labeled image/png whatever its real
     * format. A null list throws on size(), so callers check for null first; an empty list gives
     * an empty result.
     */
    private List<MultipartBody.Part> buildMediaParts(List<LocalMedia> selectList) {
        // Capacity equals the input size, but the result can be shorter because some items add no
        // part.
        List<MultipartBody.Part> parts = new ArrayList<>(selectList.size());
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                // 2 = video, 3 = audio (skipped), anything else is sent as an image
                switch (mimeType) {
                    case 2:
                        // The file path is resolved through UploadRequests.getMediaPath twice,
                        // once for the body and once for the file name sent with the part; both
                        // calls must resolve to the same file for the name to match the content.
                        RequestBody videoBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(UploadRequests.getMediaPath(media)));
                        parts.add(MultipartBody.Part.createFormData("video", new File(UploadRequests.getMediaPath(media)).getName(), videoBody));
                        break;
                    case 3:
                        break;
                    default:
                        // The same resolution happens here for images: one path for the body, one
                        // for the file name, both under the part name image.
                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), new File(UploadRequests.getMediaPath(media)));
                        parts.add(MultipartBody.Part.createFormData("image", new File(UploadRequests.getMediaPath(media)).getName(), imageBody));
                        break;
                }
            }
        }
        return parts;
    }

    /**
     * Resolves every picked item to a File, then wraps each one as an image/png part under the
     * caller's partName, keeping list order. Unlike buildMediaParts it never looks at the MIME
     * type, so every item goes out as image/png. A null list throws in the first loop; an empty
     * list gives an empty result. confirmNotice calls it with the part name signImg.
     */
    private List<MultipartBody.Part> buildNamedImageParts(List<LocalMedia> selectList, String partName) {
        ArrayList<File> fileList = new ArrayList<>();
        for (LocalMedia media : selectList) {
            fileList.add(new File(UploadRequests.getMediaPath(media)));
        }
        List<MultipartBody.Part> parts = new ArrayList<>(fileList.size());
        for (File file : fileList) {
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            parts.add(MultipartBody.Part.createFormData(partName, file.getName(), body));
        }
        return parts;
    }

    /**
     * Builds both service proxies. Each Retrofit instance gets its own getClient() call but both
     * share one Gson, so a change to response parsing affects both back ends.
     * RxJavaCallAdapterFactory.create() makes interface methods return Observables that send their
     * request only when subscribed and, without a scheduler, run it on the subscribing thread.
     */
    public ApiManager() {
        // Lenient parsing lets the converter accept responses that strict JSON reading would
        // reject, such as unquoted names or single-quoted strings.
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.webBaseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mainApi = retrofit.create(MyApi.class);
        // Same converter, adapter and client setup as above; only the base URL and the interface
        // differ, and the builder is used once and dropped.
        secondaryApi = new Retrofit.Builder()
                .baseUrl(AppConstants.msBaseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(MyApi2.class);
    }

    //获取单例模式
    public static ApiManager getInstance() {
        // The first call builds the object and both proxies; every later call returns the stored
        // object unchanged.
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Like every wrapper below, this returns the proxy's Observable untouched: no request is sent
     * until something subscribes, and each new subscription sends the request again.
     */
    public Observable<CustomResponse3> archiveMyComments() {
        return mainApi.ArchiveMyComments();
    }

    public Observable<GetBusLocTrailResponse> getBusTrail(String id) {
        return mainApi.GetBusTrail(id);
    }

    /**
     * Arguments reach GetPageBusRecord in the order received; the same studentId, pageNo,
     * pageSize, start, end shape recurs in getPageGateRecord and getStudentHealthRecord.
     */
    public Observable<GetPageBusRecordResponse> getPageBusRecord(String studentId, int pageNo, int pageSize, String start, String end) {
        return mainApi.GetPageBusRecord(studentId, pageNo, pageSize, start, end);
    }

    /**
     * Forwards to NeedLiceseCount, spelled as it stands on MyApi. needLicenseCount1 and
     * needLicenseCount2 at the end of the class reach NeedLicenseCount_1 and NeedLicenseCount2,
     * which take fewer or different arguments.
     */
    public Observable<CustomResponse3> needLicenseCount(int operation, String schoolId, String parentId, String studentId, String personId) {
        return mainApi.NeedLiceseCount(operation, schoolId, parentId, studentId, personId);
    }

    public Observable<CustomResponse3> archiveMyLikeLogs() {
        return mainApi.ArchiveMyLikeLogs();
    }

    public Observable<GetCategoryListResponse> getCategoryList(int type) {
        return mainApi.GetCategoryList(type);
    }

    public Observable<GetPageClassAlbumResponse> getPageClassAlbum(String classId, int pageNo, int pageSize, String tagId) {
        return mainApi.GetPageClassAlbum(classId, pageNo, pageSize, tagId);
    }

    public Observable<CustomResponse> parentCheckAppointment(String id, int status) {
        return mainApi.ParentCheckAppointment(id, status);
    }

    public Observable<getTemplateTopicResponse> getTemplateTopic(String type) {
        // The only call routed through secondaryApi, so its request URL resolves against msBaseUrl
        // rather than webBaseUrl.
        return secondaryApi.getTemplateTopic(type);
    }

    /**
     * Shares user, msgId and code with bandingWxTag; this method sends wxCode where that one sends
     * tag, and each reaches its own MyApi method, both answering with LoginResponse.
     */
    public Observable<LoginResponse> bandingWx(String user, String msgId, String code, String wxCode) {
        return mainApi.BandingWX(user, msgId, code, wxCode);
    }

    public Observable<GetChargeItemsResponse> getChargeItems() {
        return mainApi.GetChargeItems();
    }

    public Observable<RecycleRecordResponse> getPageFeedBack(int clientType) {
        return mainApi.GetPageFeedBack(clientType);
    }

    /**
     * Takes multipart lists already built by the caller, so part names and content types are
     * decided there; nothing here converts LocalMedia.
     */
    public Observable<CustomResponse> parentToPerson(String schoolId, String studentId, List<MultipartBody.Part> nameCardImgList, List<MultipartBody.Part> paintCardImgList) {
        return mainApi.ParentToPerson(schoolId, studentId, nameCardImgList, paintCardImgList);
    }

    public Observable<LoginResponse> bandingWxTag(String user, String msgId, String code, String tag) {
        return mainApi.BandingWXTag(user, msgId, code, tag);
    }

    public Observable<GetChildrenInfosResponse> getChildrenInfos() {
        return mainApi.GetChildrenInfos();
    }

    /**
     * Argument order changes on the way through: start and end move behind pageNo and pageSize. A
     * call with (s, a, b, 1, 20, 0) is forwarded as (s, 1, 20, a, b, 0), so a change to either
     * signature must keep this mapping.
     */
    public Observable<MedicineFeedRecordResponse> getPageFeedMedicine(String studentId, String start, String end, int pageNo, int pageSize, int state) {
        return mainApi.GetPageFeedMedicine(studentId, pageNo, pageSize, start, end, state);
    }

    public Observable<CustomResponse> payOffline(String itemId, String schoolId, ArrayList<String> ids) {
        // The id list goes as a JSON array body, while the item id and school id are passed
        // separately.
        return mainApi.PayOffline(itemId, schoolId, toJsonBody(ids));
    }

    /**
     * Two-argument BindPersonLicense overload; bindPersonLicenseFull reaches the four-argument
     * overload of the same name.
     */
    public Observable<CustomResponse> bindPersonLicense(String personId, String licenseKey) {
        return mainApi.BindPersonLicense(personId, licenseKey);
    }

    public Observable<GetCommentsResponse> getComments(int pageIndex, int pageSize, String albumOrVideoId) {
        return mainApi.GetComments(pageIndex, pageSize, albumOrVideoId);
    }

    public Observable<GetPageGateRecordListResponse> getPageGateRecord(String studentId, int pageNo, int pageSize, String start, String end) {
        return mainApi.GetPageGateRecord(studentId, pageNo, pageSize, start, end);
    }

    public Observable<CustomResponse> payZero(String id) {
        return mainApi.PayZero(id);
    }

    public Observable<LoginResponse> login(String user, String password) {
        return mainApi.login(user, password);
    }

    /**
     * Reaches the four-argument BindPersonLicense overload with the IC card number, school, user
     * and student; the return type matches bindPersonLicense.
     */
    public Observable<CustomResponse> bindPersonLicenseFull(String icCardNumber, String schoolId, String userId, String studentId) {
        return mainApi.BindPersonLicense(icCardNumber, schoolId, userId, studentId);
    }

    public Observable<GetSurveyCommentsResponse> getSurveyComments(String id) {
        // Uses the single-argument GetComments overload, which answers with
        // GetSurveyCommentsResponse, not the paged three-argument overload that getComments uses.
        return mainApi.GetComments(id);
    }

    /**
     * Argument order changes on the way through: paging goes first, then start, end and status,
     * then classId and studentName. A call with (a, b, 1, 20, 0, c, n) is forwarded as (1, 20, a,
     * b, 0, c, n).
     */
    public Observable<LeaveRecordResponse> getPageLeave(String start, String end, int pageNo, int pageSize, int status, String classId, String studentName) {
        return mainApi.GetPageLeave(pageNo, pageSize, start, end, status, classId, studentName);
    }

    public Observable<PaymentSuccessResponse> paymentSuccess(String paymentNumber) {
        return mainApi.PaymentSuccess(paymentNumber);
    }

    public Observable<CustomResponse> bindingPerson(String userId, String personId, String relation, String licenseKey, int type, String enableDate) {
        return mainApi.BindingPerson(userId, personId, relation, licenseKey, type, enableDate);
    }

    public Observable<GetCommentsResponse> getCommentsLetter(int pageIndex, int pageSize, String id) {
        return mainApi.GetCommentsLetter(pageIndex, pageSize, id);
    }

    public Observable<MessageRecordResponse> getPageMessage(String userId, int type, int pageIndex, int pageSize, int isRead, String content) {
        return mainApi.GetPageMessage(userId, type, pageIndex, pageSize, isRead, content);
    }

    /**
     * Both this call and queryPaymentState take a mainOrderNo and answer with CustomResponse2.
     */
    public Observable<CustomResponse2> placeOrderH5(String id, String mainOrderNo) {
        return mainApi.PlaceOrder_H5(id, mainOrderNo);
    }

    public Observable<CustomResponse> bindingStudent(String userId, String studentId, String type) {
        return mainApi.BindingStudent(userId, studentId, type);
    }

    public Observable<GetContentDetailResponse> getContentDetail(String id) {
        return mainApi.GetContentDetail(id);
    }

    /**
     * Eight-argument GetPageMessageV2 overload; getPageMessageV2ByUser reaches a six-argument
     * overload of the same name that puts userId first and has no sendUserId, approvalStatus or
     * id.
     */
    public Observable<MessageRecordResponse> getPageMessageV2(int type, int pageIndex, int pageSize, int isRead, String content, String sendUserId, int approvalStatus, String id) {
        return mainApi.GetPageMessageV2(type, pageIndex, pageSize, isRead, content, sendUserId, approvalStatus, id);
    }

    public Observable<CustomResponse2> queryPaymentState(String mainOrderNo) {
        return mainApi.QueryPaymentState(mainOrderNo);
    }

    public Observable<CustomResponse> cancelAccount() {
        return mainApi.CancelAccount();
    }

    public Observable<GetContentTypeListResponse> getContentTypeList() {
        return mainApi.GetContentTypeList();
    }

    public Observable<MessageRecordResponse> getPageMessageV2ByUser(String userId, int type, int pageIndex, int pageSize, int isRead, String content) {
        // Same MyApi method name as getPageMessageV2 but a different overload; the argument list
        // matches getPageMessage, which calls the non-V2 method.
        return mainApi.GetPageMessageV2(userId, type, pageIndex, pageSize, isRead, content);
    }

    public Observable<CustomResponse3> readAllMyComments() {
        return mainApi.ReadAllMyComments();
    }

    public Observable<CustomResponse> cancelFeedMedicine(String id) {
        return mainApi.CancelFeedMedicine(id);
    }

    public Observable<GetCurentWeekTimeResponse> getCurentWeekTime(String cameraId) {
        return mainApi.GetCurentWeekTime(cameraId);
    }

    public Observable<GetDateStudentFileResponse> getPageNotSortingDateFile(String classId, int pageNo, int pageSize, String start, String end) {
        // Adds a fixed empty string as the sixth argument, so callers cannot set it;
        // getPageNotSortingFile does the same.
        return mainApi.GetPageNotSortingDateFile(classId, pageNo, pageSize, start, end, "");
    }

    public Observable<CustomResponse3> readAllMyLikeLogs() {
        return mainApi.ReadAllMyLikeLogs();
    }

    public Observable<CustomResponse> cancelStudentLeave(String id) {
        return mainApi.CancelStudentLeave(id);
    }

    public Observable<GetDateStudentFileResponse> getDateStudentFile(String studentId, int pageNo, int pageSize) {
        // Fills the last two MyApi arguments with an empty string and null, so callers control
        // only the student and paging.
        return mainApi.GetDateStudentFile(studentId, pageNo, pageSize, "", null);
    }

    public Observable<GetPageStudentFileResponse> getPageNotSortingFile(String classId, int pageNo, int pageSize, String start, String end) {
        // Same arguments and fixed empty-string tail as getPageNotSortingDateFile, but a different
        // MyApi method and response type.
        return mainApi.GetPageNotSortingFile(classId, pageNo, pageSize, start, end, "");
    }

    public Observable<CustomResponse> readMessage(String id) {
        return mainApi.ReadMessage(id);
    }

    public Observable<CustomResponse> confirmAlbum(String id) {
        return mainApi.ConfirmAlbum(id);
    }

    public Observable<GetDayNutritionResponse> getDayNutrition(String schoolId, String date) {
        return mainApi.GetDayNutrition(schoolId, date);
    }

    public Observable<FeederRecordListResponse> getPagePickRecord(String studentIds, String id, String start, String end, int pageNo, int pageSize, String personName) {
        // Reordered on the way through: personName goes ahead of start and end. A swap here would silently
        // send the wrong filters.
        return mainApi.GetPagePickRecord(studentIds, pageNo, pageSize, id, personName, start, end);
    }

    public Observable<CreateUploadFileResponse> refreshUploadVideo(String videoId) {
        return mainApi.RefreshUploadVideo(videoId);
    }

    public Observable<CustomResponse> confirmNotice(String noticeId, List<LocalMedia> selectListSignImg) {
        // A null or empty selection sends null in place of a part list, so no file parts are
        // built; otherwise every selected item becomes a signImg image part through
        // buildNamedImageParts, in selection order.
        if (selectListSignImg == null || selectListSignImg.size() == 0) {
            return mainApi.ConfirmNotice(noticeId, null);
        }
        return mainApi.ConfirmNotice(noticeId, buildNamedImageParts(selectListSignImg, "signImg"));
    }

    public Observable<GetDefaultStudentPhotoResponse> getDefaultStudentPhotos(String studentId, int num, String start, String end) {
        return mainApi.GetDefaultStudentPhotos(studentId, num, start, end);
    }

    public Observable<GetPageStudentAlbumResponse> getPageStudentAlbum(int pageNo, int pageSize, String id) {
        return mainApi.GetPageStudentAlbum(pageNo, pageSize, id);
    }

    public Observable<RefundAmountResponse> refundAmount(String paymentNumber) {
        return mainApi.RefundAmount(paymentNumber);
    }

    /**
     * Builds a two-key JSON object rather than a request class: begin goes under NoticeId and end
     * under ImgBase64, so a call with (n1, data) sends an object with NoticeId n1 and ImgBase64
     * data. Key order in the JSON follows HashMap iteration.
     */
    public Observable<CustomResponse> confirmNotice2(String begin, String end) {
        Map<String, String> map = new HashMap<>();
        map.put("NoticeId", begin);
        map.put("ImgBase64", end);
        return mainApi.ConfirmNotice2(toJsonBody(map));
    }

    public Observable<FeederConfirmResponse> getExitPersons(String schoolId, String cellphone) {
        return mainApi.GetExitPersons(schoolId, cellphone);
    }

    public Observable<GetPageStudentFileResponse> getPageStudentFile(String studentId, int pageNo, int pageSize, String start, String end, Integer type) {
        // A fixed empty string goes between end and type; type is a boxed Integer, so a caller can
        // pass null.
        return mainApi.GetPageStudentFile(studentId, pageNo, pageSize, start, end, "", type);
    }

    public Observable<RefundAmountResponse> refundAmount1(String applyRefundId) {
        return mainApi.RefundAmount1(applyRefundId);
    }

    /**
     * All eight parameters go into CreateAIyAlbumRequest in the order received, and the request is
     * sent as one JSON body.
     */
    public Observable<CustomResponse> createAlyAlbum(int studentId, String id, String title, String id1, String id2, int type, ArrayList<String> alyIds, String id3) {
        String log = new StringBuilder().append(studentId).append("-->").append(id).append("->").append(title).append("->").append(id1).append("->").append(id2).append("->").append(type).toString();
        CreateAIyAlbumRequest request = new CreateAIyAlbumRequest(studentId, id, title, id1, id2, type, alyIds, id3);
        return mainApi.CreateAlyAlbum(toJsonBody(request));
    }

    public Observable<FeederConfirmResponse> getExitPersonsByFilter(String schoolId, String cellphone, String msgId, String msgCode) {
        // Four-argument GetExitPersons overload that adds msgId and msgCode to the school and
        // phone sent by getExitPersons.
        return mainApi.GetExitPersons(schoolId, cellphone, msgId, msgCode);
    }

    public Observable<GetPageStudentFileAlbumMadeResponse> getPageStudentFileAlbumMade(String albumId, String studentId, int pageNo, int pageSize, String start, String end) {
        // Reaches the six-argument GetPageStudentFile overload with albumId first, not the
        // seven-argument one getPageStudentFile uses, and expects a different response type.
        return mainApi.GetPageStudentFile(albumId, studentId, pageNo, pageSize, start, end);
    }

    public Observable<CustomRegisterResponse> register(String tel, String phone, String pwd, String invitedCode, String name, String femalephone) {
        // Registration data travels as one JSON body built from addRegisterRequest, its
        // constructor taking the parameters in the order received.
        addRegisterRequest request = new addRegisterRequest(tel, phone, pwd, invitedCode, name, femalephone);
        return mainApi.Register(toJsonBody(request));
    }

    public Observable<CustomResponse> createAlyVideo(String studentId, String img, String videoTitle, String covermg, String videoId, String videoUrl, int videoTime, String desc) {
        String log = new StringBuilder().append(studentId).append("-->").append(videoTitle).append("->").append(covermg).append("->").append(videoId).append("->").append(videoUrl).append("->").append(videoTime).toString();
        // All eight values go into CreateAIyVideoRequest in parameter order and are sent as one
        // JSON body.
        CreateAIyVideoRequest request = new CreateAIyVideoRequest(studentId, img, videoTitle, covermg, videoId, videoUrl, videoTime, desc);
        return mainApi.CreateAlyVideo(toJsonBody(request));
    }

    public Observable<GetFamiliesResponse> getFamilies(String studentId) {
        return mainApi.GetFamilies(studentId);
    }

    public Observable<GetPageStudentTaskResponse> getPageStudentTask(int pageNo, int pageSize, String id, int state) {
        return mainApi.GetPageStudentTask(pageNo, pageSize, id, state);
    }

    public Observable<CustomResponse> remindFeedMedicine(String id) {
        return mainApi.RemindFeedMedicine(id);
    }

    public Observable<CreateUploadFileResponse> createUploadFile(String imageExt) {
        // Reaches MyApi.CreateUploadImageResponse with a file extension and answers with
        // CreateUploadFileResponse; createUploadImages reaches the plural
        // CreateUploadImagesResponse with a count instead.
        return mainApi.CreateUploadImageResponse(imageExt);
    }

    public Observable<GetFeedBackDetailResponse> getFeedBackDetail(String id) {
        return mainApi.GetFeedBackDetail(id);
    }

    public Observable<GetParentAppMessagePageDataResponse> getParentAppMessagePageData() {
        return mainApi.GetParentAppMessagePageData();
    }

    public Observable<CustomResponse> savePageInfo(SavePageInfoRequest request) {
        // The caller builds the SavePageInfoRequest; this method only serializes it through
        // toJsonBody.
        return mainApi.SavePageInfo(toJsonBody(request));
    }

    public Observable<CreateUploadImageResponse> createUploadImages(int num) {
        return mainApi.CreateUploadImagesResponse(num);
    }

    public Observable<GetMedicineFeedDetailResponse> getFeedMedicineDetail(String id, String messageId) {
        return mainApi.GetFeedMedicineDetail(id, messageId);
    }

    public Observable<CustomResponse3> getParentFaceType(String studentId) {
        return mainApi.GetParentFaceType(studentId);
    }

    public Observable<CustomResponse> uploadStudentFace(String studentId, okhttp3.MultipartBody.Part file) {
        // Takes one multipart part already built by the caller, unlike the methods here that build
        // parts from LocalMedia.
        return mainApi.UploadStudentFace(studentId, file);
    }

    public Observable<SearchFeedbackLogResponse> searchFeedbackLog(int pageNo, int pageSize) {
        return mainApi.SearchFeedbackLog(pageNo, pageSize);
    }

    public Observable<CreateUploadImageResponse> createUploadVideo(int num) {
        // Count-based upload request; createUploadVideoFile reaches a three-argument overload of
        // CreateUploadVideoResponse that takes a title, file name and cover URL and answers with a
        // different type.
        return mainApi.CreateUploadVideoResponse(num);
    }

    public Observable<GetGroupsResponse> getGroups(int type, String schoolId, String id, String name) {
        return mainApi.GetGroups(type, schoolId, id, name);
    }

    public Observable<GetParentOpenInfoListResponse> getParentOpenInfoList(String schoolId, String itemId, int selectedAllParent, List<MultipartBody.Part> videoCoverImg) {
        // Forwards to GetParentOpenInfoList1; videoCoverImg is passed as given, including null.
        return mainApi.GetParentOpenInfoList1(schoolId, itemId, selectedAllParent, videoCoverImg);
    }

    public Observable<SearchMyStudentResponse> searchMyStudent(String schoolId, String studentName, String birthday) {
        return mainApi.SearchMyStudent(schoolId, studentName, birthday);
    }

    public Observable<CreateUploadFileResponse> createUploadVideoFile(String title, String fileName, String coverURL) {
        return mainApi.CreateUploadVideoResponse(title, fileName, coverURL);
    }

    public Observable<HelpListResponse> getHelper(String clientType) {
        return mainApi.GetHelper(clientType);
    }

    public Observable<FeederListResponse> getPersonList(String userId, String id) {
        return mainApi.GetPersonList(userId, id);
    }

    public Observable<CustomResponse2> sendContent(String content, String cameraId, String studentId) {
        return mainApi.SendContent(content, cameraId, studentId);
    }

    public Observable<CustomResponse> delLeave(String id) {
        return mainApi.DelLeave(id);
    }

    public Observable<MainResponse> getHomeVM(String userId, String studentId, String pushId) {
        return mainApi.GetHomeVM(userId, studentId, pushId);
    }

    public Observable<GetPraisedTeacherListResponse> getPraisedTeacherList(String classId, String id, String studentId) {
        return mainApi.GetPraisedTeacherList(classId, id, studentId);
    }

    public Observable<CustomResponse> setAllMessageRead(int type) {
        return mainApi.SetAllMessageRead(type);
    }

    public Observable<CustomResponse> deleteAlbum(String id) {
        return mainApi.DeleteAlbum(id);
    }

    public Observable<MyLocationResponse> getLastLocation(String terminalId) {
        return mainApi.GetLastLocation(terminalId);
    }

    public Observable<GetRandomContentsResponse> getRandomContents(int appType) {
        return mainApi.GetRandomContents(appType);
    }

    /**
     * frameIds is one String; joining several ids into it is left to the caller.
     */
    public Observable<CustomResponse> setUserAppFrame(String frameIds) {
        return mainApi.SetUserAppFrame(frameIds);
    }

    /**
     * ids is a single String, as in setUserAppFrame; type is passed through unchanged.
     */
    public Observable<CustomResponse> deleteAlbumFile(String ids, int type) {
        return mainApi.DeleteAlbumFile(ids, type);
    }

    public Observable<GetLiveAuthResponse> getLiveAuth(String cameraId, String pushId, int vType, int quality) {
        return mainApi.GetLiveAuth(cameraId, pushId, vType, quality);
    }

    public Observable<GetSchoolProfileResponse> getSchoolProfile(String schoolId) {
        return mainApi.GetSchoolProfile(schoolId);
    }

    public Observable<CustomResponse> sharePhotoOrVideo(String photoOrVideoId) {
        return mainApi.SharePhotoOrVideo(photoOrVideoId);
    }

    public Observable<CustomResponse> deleteBindingStudent(String id) {
        return mainApi.DeleteBindingStudent(id);
    }

    public Observable<GetLiveTimeResponse> getLiveTime() {
        // Reaches GetLiveTimeV2 on MyApi.
        return mainApi.GetLiveTimeV2();
    }

    public Observable<GetSchoolSelectResponse> getSchoolSelect(String schoolName) {
        return mainApi.GetSchoolSelect(schoolName);
    }

    public Observable<CustomResponse2> shareSchoolProfile(String classId) {
        return mainApi.ShareSchoolProfile(classId);
    }

    public Observable<CustomResponse> deleteClassAlbum(String albumOrVideoId) {
        return mainApi.DeleteClassAlbum(albumOrVideoId);
    }

    public Observable<GetMarkDetailResponse> getMarkDetail(String markId) {
        return mainApi.GetMarkDetail(markId);
    }

    public Observable<GetScreenChatContentListResponse> getScreenChatContentList(int appType) {
        return mainApi.GetScreenChatContentList(appType);
    }

    public Observable<CustomResponse> submitOrder(String albumId, int quantity, String mainOrderNo, String parentId) {
        // Reaches SubmitOrder_0 on MyApi with the four values in the order received.
        return mainApi.SubmitOrder_0(albumId, quantity, mainOrderNo, parentId);
    }

    public Observable<CustomResponse> deleteComment(String commentId) {
        return mainApi.DeleteComment(commentId);
    }

    public Observable<CookBookResponse> getMealDays(String date) {
        return mainApi.GetMealDays(date);
    }

    public Observable<GetServiceInfoResponse> getServiceInfo(String schoolId) {
        return mainApi.GetServiceInfo(schoolId);
    }

    public Observable<CustomResponse> submitSurvey(String id, ArrayList<SurveyQuestions> surveyQuestions) {
        // The survey id and answered questions are wrapped in SubmitSurveyRequest and sent
        // together as JSON.
        SubmitSurveyRequest request = new SubmitSurveyRequest(id, surveyQuestions);
        return mainApi.SubmitSurvey(toJsonBody(request));
    }

    public Observable<CustomResponse> deleteCommentLetter(String commentId) {
        return mainApi.DeleteCommentLetter(commentId);
    }

    public Observable<GetMyBindingStudentResponse> getMyBindingStudent(String userId) {
        return mainApi.GetMyBindingStudent(userId);
    }

    public Observable<GetServiceInfo2Response> getServiceInfo2(String schoolId) {
        return mainApi.GetServiceInfo2(schoolId);
    }

    public Observable<CustomResponse> supplementLicenses(String schoolId, String parentId, String studentId, List<MultipartBody.Part> ids) {
        // Same parameters as supplementLicensesAlt; the two differ only in the MyApi method they
        // reach, SupplementLicenses here and SupplementLicenses_1 there.
        return mainApi.SupplementLicenses(schoolId, parentId, studentId, ids);
    }

    public Observable<CustomResponse> deletePersonRelation(String id) {
        return mainApi.DeletePersonRelation(id);
    }

    public Observable<GetUnReadReplyPointResponse> getMyComments(int pageNo, int pageSize) {
        return mainApi.GetMyComments(pageNo, pageSize);
    }

    public Observable<GetSmsCodeResponse> getSmsCode(String user, String sign, int type) {
        return mainApi.GetSmsCode(user, sign, type);
    }

    public Observable<CustomResponse> supplementLicensesAlt(String schoolId, String parentId, String studentId, List<MultipartBody.Part> ids) {
        return mainApi.SupplementLicenses_1(schoolId, parentId, studentId, ids);
    }

    public Observable<EnterCommentDetailResponse> enterCommentDetail(String commentId, int pageSize) {
        return mainApi.EnterCommentDetail(commentId, pageSize);
    }

    public Observable<GetMyInfoResponse> getMyInfo(String userId, String studentId) {
        return mainApi.GetMyInfo(userId, studentId);
    }

    public Observable<GetAttenDailyAsyncResponse> getStudentAttenDailyAsync(String studentId, String start, String end) {
        return mainApi.GetStudentAttenDailyAsync(studentId, start, end);
    }

    public Observable<CustomResponse> supplementPersonLicenses(String begin, String end, ArrayList<String> ids) {
        // begin, end and the id list go into SupplementPersonLicenseBean and travel as one JSON
        // body, unlike supplementLicenses, which sends multipart parts.
        SupplementPersonLicenseBean request = new SupplementPersonLicenseBean(begin, end, ids);
        return mainApi.SupplementPersonLicenses(toJsonBody(request));
    }

    public Observable<CustomResponse> exitAccount(String user) {
        return mainApi.ExitAccount(user);
    }

    public Observable<GetUnReadReplyPointResponse> getMyLikeLogs(int pageNo, int pageSize) {
        return mainApi.GetMyLikeLogs(pageNo, pageSize);
    }

    public Observable<GetStudentFileCountResponse> getStudentFilesCount(String id) {
        return mainApi.GetStudentFilesCount(id);
    }

    public Observable<CustomResponse> unbindPersonLicense(String personId) {
        return mainApi.UnbindPersonLicense(personId);
    }

    public Observable<CustomResponse> faceQualityCheck(String userImg) {
        // The image value is wrapped in FaceQualityCheckRequest and sent as JSON, so it travels in
        // the body rather than as a multipart file.
        FaceQualityCheckRequest request = new FaceQualityCheckRequest(userImg);
        return mainApi.FaceQualityCheck(toJsonBody(request));
    }

    public Observable<GetMyLiveResponse> getMyLive(String id) {
        return mainApi.GetMyLive(id);
    }

    public Observable<GetStudentHealthRecordResponse> getStudentHealthRecord(String studentId, int pageNo, int pageSize, String start, String end) {
        return mainApi.GetStudentHealthRecord(studentId, pageNo, pageSize, start, end);
    }

    public Observable<CustomResponse> unbindPersonLicenseByPair(String icCardNumber, String schoolId) {
        // Two-argument UnbindPersonLicense overload keyed by card number and school;
        // unbindPersonLicense uses the one-argument overload keyed by person.
        return mainApi.UnbindPersonLicense(icCardNumber, schoolId);
    }

    public Observable<CustomResponse2> addAlbum(String tempId, String studentId, ArrayList<String> body) {
        // The id list becomes a JSON array body, while tempId and studentId are passed as separate
        // arguments.
        return mainApi.AddAlbum(tempId, studentId, toJsonBody(body));
    }

    public Observable<CustomResponse3> finishTaskDay(String studentId, String begin, String taskId, String id) {
        // The four values go into FinishTaskDayNewRequest in the order received and are sent to
        // FinishTaskDayNew.
        FinishTaskDayNewRequest request = new FinishTaskDayNewRequest(studentId, begin, taskId, id);
        return mainApi.FinishTaskDayNew(toJsonBody(request));
    }

    public Observable<GetMyOrderLogs1Response> getMyOrderLogs(int pageNo, int pageSize, int state) {
        // Reaches GetMyOrderLogs1 on MyApi.
        return mainApi.GetMyOrderLogs1(pageNo, pageSize, state);
    }

    public Observable<GetLeaveDetailResponse> getStudentLeaveDetail(String leaveId, String id) {
        return mainApi.GetStudentLeaveDetail(leaveId, id);
    }

    public Observable<CustomResponse> unboundWx(String wxCode) {
        return mainApi.UnboundWX(wxCode);
    }

    public Observable<CustomResponse> addAppointment(String begin, String end, String end3, String date, String id, String nameCardImg, String id1) {
        // Argument order changes on the way into AddAppointmentRequest: date goes third and end3
        // fourth, the reverse of this method's parameters. A call with (b, e, x, d, ...) builds
        // the request from (b, e, d, x, ...).
        AddAppointmentRequest request = new AddAppointmentRequest(begin, end, date, end3, id, nameCardImg, id1);
        return mainApi.AddAppointment(toJsonBody(request));
    }

    public Observable<CustomResponse4> generateLicenseKeys(int quantity, String schoolId) {
        return mainApi.GenerateLicenseKeys(quantity, schoolId);
    }

    public Observable<GetMyOrdersResponse> getMyOrders(int pageNo, int pageSize) {
        return mainApi.GetMyOrders(pageNo, pageSize);
    }

    public Observable<GetFamiliesResponse> getStudentParents(String studentId) {
        return mainApi.GetStudentParents(studentId);
    }

    public Observable<UnifiedOrderResponse> unifiedOrder(String chargeItemId) {
        return mainApi.UnifiedOrder(chargeItemId);
    }

    public Observable<CustomResponse2> addComment(String content, String albumOrVideoId, String parentCommentId) {
        // Three separate arguments on the three-argument AddComment overload; addCommentSurvey
        // reaches a one-argument overload that takes a JSON body.
        return mainApi.AddComment(content, albumOrVideoId, parentCommentId);
    }

    public Observable<CustomResponse2> generateUserSig() {
        return mainApi.GenerateUserSig();
    }

    public Observable<GetMyRefundRecordResponse> getMyRefundRecord(int pageNo, int pageSize) {
        return mainApi.GetMyRefundRecord(pageNo, pageSize);
    }

    public Observable<GetSurveyTaskResponse> getStudentTask(String taskId, String id) {
        return mainApi.GetStudentTask(taskId, id);
    }

    public Observable<CustomResponse> upClientInfo(UpClientInfoRequest request) {
        return mainApi.UpClientInfo(toJsonBody(request));
    }

    public Observable<CustomResponse2> addCommentLetter(String begin, String classId, String parentCommentId) {
        // begin is serialized on its own, so the body is a JSON string literal: a value hi goes
        // out as "hi" with the quotes. classId and parentCommentId are passed separately.
        return mainApi.AddCommentLetter(toJsonBody(begin), classId, parentCommentId);
    }

    public Observable<GetAgentPhoneNumberResponse> getAgentPhoneNumber(String schoolId, int type) {
        return mainApi.GetAgentPhoneNumber(schoolId, type);
    }

    public Observable<MyStationResponse> getMyStation(String id) {
        return mainApi.GetMyStation(id);
    }

    public Observable<GetSubCommentsResponse> getSubComments(int pageIndex, int pageSize, String commentId) {
        return mainApi.GetSubComments(pageIndex, pageSize, commentId);
    }

    public Observable<CustomResponse> upErrLog(AddErrorLogRequest request) {
        return mainApi.UpErrLog(toJsonBody(request));
    }

    public Observable<CustomResponse2> addCommentSurvey(String begin, String studentId, String range) {
        AddCommentSurveyRequest request = new AddCommentSurveyRequest(begin, studentId, range);
        // Uses the JSON-body AddComment overload with an AddCommentSurveyRequest, but answers with
        // the same CustomResponse2 type as addComment.
        return mainApi.AddComment(toJsonBody(request));
    }

    public Observable<GetClassAlbumResponse> getAlbumDetail(int type, String id) {
        return mainApi.GetAlbumDetail(type, id);
    }

    public Observable<GetMyStudentSurveyStateResponse> getMyStudentSurveyState() {
        return mainApi.GetMyStudentSurveyState();
    }

    public Observable<GetSubCommentsResponse> getSubCommentsLetter(int pageIndex, int pageSize, String id) {
        return mainApi.GetSubCommentsLetter(pageIndex, pageSize, id);
    }

    public Observable<CustomResponse> updateAlyAlbum(UpdateAlyAlbumRequest request) {
        return mainApi.UpdateAlyAlbum(toJsonBody(request));
    }

    public Observable<CustomResponse> addFeedBack(int clientType, String versionNumber, String mobileModel, String content, List<LocalMedia> selectList) {
        // With no media the four-argument AddFeedBack overload is used; otherwise the
        // five-argument overload gets the parts from buildMediaParts. A selection holding only
        // audio still takes the multipart path, with an empty part list.
        if (selectList == null || selectList.size() == 0) {
            return mainApi.AddFeedBack(clientType, versionNumber, mobileModel, content);
        }
        List<MultipartBody.Part> parts = buildMediaParts(selectList);

        return mainApi.AddFeedBack(clientType, versionNumber, mobileModel, content, parts);
    }

    public Observable<GetAlbumFileParmsResponse> getAlbumFileParms() {
        return mainApi.GetAlbumFileParms();
    }

    public Observable<MessageCountResponse> getNrMsgCount(String userId, int type, String studentId) {
        // Reaches GetNRMsgCountV2; getNoReadMsgCount reaches the older GetNoReadMsgCount without
        // studentId, answering with the same response type.
        return mainApi.GetNRMsgCountV2(userId, type, studentId);
    }

    public Observable<CustomResponse3> getTryWatchDays(String schoolId) {
        return mainApi.GetTryWatchDays(schoolId);
    }

    public Observable<CustomResponse> updateAlyVideo(UpdateAlyVideoRequest request) {
        return mainApi.UpdateAlyVideo(toJsonBody(request));
    }

    public Observable<CustomResponse> addFeedMedicine(String id, String medicineName, String medicineDateFrom, String medicineDateTo, String medicineTimeSpanFrom, String medicineTimeSpanTo, String id1) {
        // Argument order changes on the way into addMedicineFeedRequest: medicineTimeSpanFrom
        // moves to second place, id1 to sixth and medicineTimeSpanTo to last, so a change to
        // either signature must keep this mapping.
        addMedicineFeedRequest request = new addMedicineFeedRequest(id, medicineTimeSpanFrom, medicineName, medicineDateFrom, medicineDateTo, id1, medicineTimeSpanTo);
        return mainApi.AddFeedMedicine(toJsonBody(request));
    }

    public Observable<GetAlbumInfoResponse> getAlbumInfo(String albumId, int quantity) {
        return mainApi.GetAlbumInfo(albumId, quantity);
    }

    public Observable<CustomResponse2> getNewToken(String schoolId) {
        return mainApi.GetNewToken(schoolId);
    }

    public Observable<MessageRecordResponse> getUnConfirmNotices(int pageNo, int pageSize, int type) {
        return mainApi.GetUnConfirmNotices(pageNo, pageSize, type);
    }

    public Observable<CustomResponse> updateBandRelation(String reId, String relation) {
        return mainApi.UpdateBandRelation(reId, relation);
    }

    public Observable<CustomResponse> updateParentUser(String id, String uname, String relation) {
        // Forwards the same three arguments to UpdatePerentUser as updatePerentUser does, so the
        // two methods send identical requests.
        return mainApi.UpdatePerentUser(id, uname, relation);
    }

    public Observable<CustomResponse2> addFeedback(String i, String id, String id1, String id2, String stuLearn, String stuEmo, String stuSayEn, String stuSayCn, String want, String parSayEn, String liveNote, String parSayCn, String place) {
        // id2 and id1 swap places on the way into AddFeedbackRequest; the other eleven values keep
        // their order. This method sends one JSON body and answers with CustomResponse2, whereas
        // addFeedBack sends form fields and media parts.
        AddFeedbackRequest request = new AddFeedbackRequest(i, id, id2, id1, stuLearn, stuEmo, stuSayEn, stuSayCn, want, parSayEn, liveNote, parSayCn, place);
        return mainApi.AddFeedback(toJsonBody(request));
    }

    public Observable<GetAlbumLevelResponse> getAlbumLevel() {
        return mainApi.GetAlbumLevel();
    }

    public Observable<UpdateAppResponse> getNewVersion(int type, int versionCode) {
        // Reaches GetNewVerson, spelled as it stands on MyApi, with type and versionCode
        // unchanged.
        return mainApi.GetNewVerson(type, versionCode);
    }

    public Observable<GetUnpaidOrdersResponse> getUnpaidOrders(String studentId) {
        return mainApi.GetUnpaidOrders(studentId);
    }

    public Observable<CustomResponse> updateHeadImgParent(String personId, String headImg) {
        // Builds the same two-value UpdateHeadImgRequest as updateStudentImg, but sends it to
        // UpdateHeadImgParent.
        UpdateHeadImgRequest request = new UpdateHeadImgRequest(personId, headImg);
        return mainApi.UpdateHeadImgParent(toJsonBody(request));
    }

    public Observable<CustomResponse> addIntended(AddIntendedRequest request) {
        return mainApi.AddIntended(toJsonBody(request));
    }

    public Observable<GetAlbumModePageResponse> getAlbumPages(String albumId) {
        return mainApi.GetAlbumPages(albumId);
    }

    public Observable<GetClassAlbumResponse> getNextVideoDetailParent(int type, String time, String id, String classId, String publishId, String queryKey) {
        return mainApi.GetNextVideoDetailParent(type, time, id, classId, publishId, queryKey);
    }

    public Observable<GetAppUserDefaultFrameResponse> getUserAppFrame() {
        return mainApi.GetUserAppFrame();
    }

    public Observable<CustomResponse> updateMyInfo(UpdateMyInfoRequest request) {
        return mainApi.UpdateMyInfo(toJsonBody(request));
    }

    public Observable<CustomResponse> addLeave(String studentId, String leaveType, String leaveDateFrom, String leaveDateTo, String leaveReason, int leaveTimeSpan) {
        // leaveTimeSpan moves from last parameter to third constructor argument; the other values
        // keep their order, so (s, t, f, to, r, 2) builds the request from (s, t, 2, f, to, r).
        addLeaveRequest request = new addLeaveRequest(studentId, leaveType, leaveTimeSpan, leaveDateFrom, leaveDateTo, leaveReason);
        return mainApi.AddLeave(toJsonBody(request));
    }

    public Observable<GetAlbumPhotoPageResponse> getAlbumPhotos(String albumId) {
        return mainApi.GetAlbumPhotos(albumId);
    }

    public Observable<MessageCountResponse> getNoReadMsgCount(String userId, int type) {
        return mainApi.GetNoReadMsgCount(userId, type);
    }

    public Observable<WeekCookBookResponse> getWeekImage(String date) {
        return mainApi.GetWeekImage(date);
    }

    public Observable<CustomResponse> updatePassword(String userId, String oldPassword, String newPassword) {
        return mainApi.UpdatePassword(userId, oldPassword, newPassword);
    }

    public Observable<CustomResponse> addParentUser(String studentId, String name, String phone, String relation, int isAll) {
        return mainApi.AddPerantUser(studentId, name, phone, relation, isAll);
    }

    public Observable<GetAlbumTagResponse> getAlbumTag() {
        return mainApi.GetAlbumTag();
    }

    public Observable<GetNoticeResponse> getNotice(String id, int type) {
        // Chooses the endpoint from type: 22 reaches GetSysNotice, and any other value, such as 0
        // or 21, reaches GetNotice; both answer with GetNoticeResponse, so callers read the result
        // the same way.
        if (type == 22) {
            return mainApi.GetSysNotice(id);
        } else {
            return mainApi.GetNotice(id);
        }
    }

    public Observable<GetWeekLessonPlanResponse> getWeekLessonPlan(String id, int type) {
        return mainApi.GetWeekLessonPlan(id, type);
    }

    public Observable<CustomResponse> updatePasswordByCode(String mobile, String msgId, String code, String newPassword) {
        return mainApi.UpdatePasswordByCode(mobile, msgId, code, newPassword);
    }

    public Observable<CustomResponse> addPerson(String nameCardValue, String phoneBand, String phoneRecord, String studentId, String nameCardImg, String paintCardValue, int isPick, String paintCardImg, int canRemind) {
        // All nine values go into AddFeederPersonRequest in parameter order and are sent as one
        // JSON body.
        AddFeederPersonRequest request = new AddFeederPersonRequest(nameCardValue, phoneBand, phoneRecord, studentId, nameCardImg, paintCardValue, isPick, paintCardImg, canRemind);
        return mainApi.AddPerson(toJsonBody(request));
    }

    public Observable<GetAlbumTemplateListResponse> getAlbumTemplateList() {
        return mainApi.GetAlbumTemplateList();
    }

    public Observable<GetOnLiveDateResponse> getOnLiveDate(String cameraId, String beginTime, String studentId) {
        return mainApi.GetOnLiveDate(cameraId, beginTime, studentId);
    }

    public Observable<GetWeeksMealsResponse> getWeekMeals(String date) {
        return mainApi.GetWeekMeals(date);
    }

    public Observable<CustomResponse> updatePasswordByOldPassword(String userId, String newPassword) {
        return mainApi.UpdatePasswordByOldPassword(userId, newPassword);
    }

    public Observable<CustomResponse> addPhotos(String albumId, ArrayList<String> ids) {
        // The id list becomes a JSON array body while albumId is passed separately, the same shape
        // addAlbum uses.
        return mainApi.AddPhotos(albumId, toJsonBody(ids));
    }

    public Observable<GetAlbumVideoResponse> getAlbumVideo(String albumId) {
        return mainApi.GetAlbumVideo(albumId);
    }

    public Observable<GetOrderAlbumResponse> getOrders(String albumId) {
        return mainApi.GetOrders(albumId);
    }

    public Observable<CustomResponse2> getWeekPlanImage(String id, String date) {
        return mainApi.GetWeekPlanImage(id, date);
    }

    public Observable<CustomResponse> updatePerentUser(String id, String uname, String relation) {
        // Identical to updateParentUser: same arguments, same MyApi method.
        return mainApi.UpdatePerentUser(id, uname, relation);
    }

    public Observable<CustomResponse> addViewRecord(String name) {
        return mainApi.AddViewRecord(name);
    }

    public Observable<GetAppCoverPageResponse> getAppCoverPage(int appType, int mbOsType) {
        return mainApi.GetAppCoverPage(appType, mbOsType);
    }

    public Observable<GetOssInfoResponse> getOssInfo(int type) {
        // Reaches GetOssInfoV2 on MyApi.
        return mainApi.GetOssInfoV2(type);
    }

    public Observable<CustomResponse> isRepealWhenUnbind(String key) {
        return mainApi.IsRepealWhenUnbind(key);
    }

    public Observable<CustomResponse> updatePickPerson(String begin, String end, String smsCode, String phone, String headImg) {
        // The five values go into UpParentUserRequest in the order received and are sent to
        // UpdatePickPerson as JSON.
        UpParentUserRequest request = new UpParentUserRequest(begin, end, smsCode, phone, headImg);
        return mainApi.UpdatePickPerson(toJsonBody(request));
    }

    public Observable<AppContentGetImgsResponse> appContentGetImgs(int type) {
        return mainApi.AppContentGetImgs(type);
    }

    public Observable<GetAppUserDefaultFrameResponse> getAppUserDefaultFrame() {
        return mainApi.GetAppUserDefaultFrame();
    }

    public Observable<CustomResponse2> getOssOriUrl(String key) {
        return mainApi.GetOssOriUrl(key);
    }

    public Observable<CustomResponse> likeAlbum(int type, String id, String studentId) {
        return mainApi.LikeAlbum(type, id, studentId);
    }

    public Observable<CustomResponse> updateStudent(UpdateStudentDetailRequest request) {
        return mainApi.UpdateStudent(toJsonBody(request));
    }

    public Observable<CustomResponse2> appContentGetShareUrl(String appContentId) {
        return mainApi.AppContentGetShareUrl(appContentId);
    }

    public Observable<GetAppointmentDetailResponse> getAppointmentDetail(String id) {
        return mainApi.GetAppointmentDetail(id);
    }

    public Observable<AlbumResponse> getPageAlbum(int pageIndex, int pageSize, int type, String classId, String queryKey, String start, String end, int onlyClass) {
        // Eight-argument GetPageAlbum overload; getPageAlbumSimple reaches a three-argument
        // overload with schoolId first and the same AlbumResponse type.
        return mainApi.GetPageAlbum(pageIndex, pageSize, type, classId, queryKey, start, end, onlyClass);
    }

    public Observable<CustomResponse2> liveLikeLike(String classId, String teacherId) {
        return mainApi.LiveLikeLike(classId, teacherId);
    }

    public Observable<CustomResponse> updateStudentImg(String begin, String end) {
        // Uses the two-value UpdateHeadImgRequest constructor, as updateHeadImgParent does, but
        // sends it to UpdateStudentImg.
        UpdateHeadImgRequest request = new UpdateHeadImgRequest(begin, end);
        return mainApi.UpdateStudentImg(toJsonBody(request));
    }

    public Observable<CustomResponse3> appContentLike(String appContentId) {
        return mainApi.AppContentLike(appContentId);
    }

    public Observable<GetAppointmentObjResponse> getAppointmentObj(String schoolId) {
        return mainApi.GetAppointmentObj(schoolId);
    }

    public Observable<AlbumResponse> getPageAlbumSimple(String schoolId, int pageIndex, int pageSize) {
        // Three-argument GetPageAlbum overload keyed by school; only the argument list differs
        // from getPageAlbum.
        return mainApi.GetPageAlbum(schoolId, pageIndex, pageSize);
    }

    public Observable<CustomResponse> livePayOffline(String itemId, String schoolId, List<MultipartBody.Part> imgs) {
        // Takes multipart images already built by the caller, unlike payOffline, which sends an id
        // list as JSON.
        return mainApi.LivePayOffline(itemId, schoolId, imgs);
    }

    public Observable<CustomResponse> updateStudentLeave(String leaveId, String startTime, String endTime, int type, String content) {
        return mainApi.UpdateStudentleave(leaveId, startTime, endTime, type, content);
    }

    public Observable<CustomResponse3> appContentReport(String appContentId, String phoneNumber, String reason) {
        return mainApi.AppContentReport(appContentId, phoneNumber, reason);
    }

    public Observable<GetBusImageRecordResponse> getBusImageRecord(String date, String id) {
        return mainApi.GetBusImageRecord(date, id);
    }

    public Observable<AlbumResponse> getPageAlbumParent(int pageIndex, int pageSize, String classId, int type, String publishId, String queryKey, String start, String end, int timeType, String topicId) {
        // Ten arguments reach GetPageAlbumParent in the order received; getPageAlbumParentHome
        // reaches a separate method that takes only classId and answers with AlbumResponseHome.
        return mainApi.GetPageAlbumParent(pageIndex, pageSize, classId, type, publishId, queryKey, start, end, timeType, topicId);
    }

    public Observable<LoginResponse> loginByCode(String user, String msgId, String code) {
        return mainApi.LoginByCode(user, msgId, code);
    }

    public Observable<CustomResponse> uploadAlyStudentImage(String begin, String studentId, ArrayList<String> ids) {
        String log = new StringBuilder().append(begin).append("->").append(studentId).toString();
        // begin, studentId and the id list go into CreateAlyStudentImageRequest in that order and
        // are sent as one JSON body.
        CreateAlyStudentImageRequest request = new CreateAlyStudentImageRequest(begin, studentId, ids);
        return mainApi.UploadAlyStudentImage(toJsonBody(request));
    }

    public Observable<AppContentSearchResponse> appContentSearch(int pageIndex, int pageSize, int appType, Integer isDelicate, String categoryId, String keyWord) {
        // isDelicate is a boxed Integer passed through unchanged, so callers may pass null.
        return mainApi.AppContentSearch(pageIndex, pageSize, appType, isDelicate, categoryId, keyWord);
    }

    public Observable<GetBusLocTrailResponse> getBusLocTrail(String studentId, String date, int type) {
        return mainApi.GetBusLocTrail(studentId, date, type);
    }

    public Observable<AlbumResponseHome> getPageAlbumParentHome(String classId) {
        return mainApi.GetPageAlbumParentHome(classId);
    }

    public Observable<CustomResponse3> markTaskDay(MarkTaskDayRequest request) {
        return mainApi.MarkTaskDay(toJsonBody(request));
    }

    public Observable<CustomResponse> userInfoConfirm(String begin, String id, int i) {
        // The constructor takes begin, then i, then id, so the int moves ahead of id; a call with
        // (b, x, 1) builds the request from (b, 1, x).
        return mainApi.UserInfoConfirm(toJsonBody(new userInfoConfirmRequest(begin, i, id)));
    }

    public Observable<CustomResponse> applyRefund(String refundSign) {
        // applyRefund and applyRefund1 take the same refundSign and differ only in the MyApi
        // method they reach, as refundAmount and refundAmount1 do with their keys.
        return mainApi.ApplyRefund(refundSign);
    }

    public Observable<MyLocationResponse> getBusLocation(String busId) {
        return mainApi.GetBusLocation(busId);
    }

    public Observable<GetPageAlbumPhotoResponse> getPageAlbumPhoto(String albumId, int pageIndex, int pageSize) {
        return mainApi.GetPageAlbumPhoto(albumId, pageIndex, pageSize);
    }

    public Observable<CustomResponse3> needLicenseCount2(String schoolId, String studentId, int personCount) {
        // NeedLicenseCount2 takes a personCount in place of the operation and parent arguments
        // that needLicenseCount1 and needLicenseCount send.
        return mainApi.NeedLicenseCount2(schoolId, studentId, personCount);
    }

    public Observable<LoginResponse> wxLogin(String code) {
        return mainApi.WXLogin(code);
    }

    public Observable<CustomResponse> applyRefund1(String refundSign) {
        return mainApi.ApplyRefund1(refundSign);
    }

    public Observable<GetBusTerminalResponse> getBusTerminal(String schoolId) {
        return mainApi.GetBusTerminal(schoolId);
    }

    public Observable<GetPageAppointmentResponse> getPageAppointment(int pageNo, int pageSize, int status) {
        return mainApi.GetPageAppointment(pageNo, pageSize, status);
    }

    public Observable<CustomResponse3> needLicenseCount1(int operation, String schoolId, String parentId, String studentId) {
        // Reaches NeedLicenseCount_1, which sends the same values as needLicenseCount minus
        // personId.
        return mainApi.NeedLicenseCount_1(operation, schoolId, parentId, studentId);
    }
}
