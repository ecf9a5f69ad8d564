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
    public static ApiManager instance;
    public MyApi mainApi;
    public MyApi2 secondaryApi;

    /**
     * Uses a fresh default Gson rather than the one built in the constructor, so that instance's
     * settings do not apply to request bodies built here. Every JSON body in this class goes
     * through this method, so it fixes the content type to UTF-8 JSON for all of them.
     */
    private RequestBody toJsonBody(Object value) {
        String json = new Gson().toJson(value);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Turns picked media into multipart parts, keeping the input order. The result can be shorter
     * than the input because audio items are dropped. For example, two images, one audio clip and
     * one video give three parts. An empty list gives an empty list.
     */
    private List<MultipartBody.Part> buildMediaParts(List<LocalMedia> selectList) {
        List<MultipartBody.Part> parts = new ArrayList<>(selectList.size());
        if (selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                // 2 = video, 3 = audio (skipped), anything else is sent as an image
                switch (mimeType) {
                    case 2:
                        // Videos are sent as opaque bytes under the part name "video". The file
                        // name from the media path becomes the multipart file name.
                        RequestBody videoBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(UploadRequests.getMediaPath(media)));
                        parts.add(MultipartBody.Part.createFormData("video", new File(UploadRequests.getMediaPath(media)).getName(), videoBody));
                        break;
                    // Audio is dropped without error, so a list made only of audio still yields an
                    // empty parts list.
                    case 3:
                        break;
                    default:
                        // Every non-video, non-audio item is labelled image/png under "image",
                        // whatever its real format is.
                        RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), new File(UploadRequests.getMediaPath(media)));
                        parts.add(MultipartBody.Part.createFormData("image", new File(UploadRequests.getMediaPath(media)).getName(), imageBody));
                        break;
                }
            }
        }
        return parts;
    }

    /**
     * Sends every item as image/png under the one given part name, whatever the media type is.
     * Nothing is filtered, so the output has exactly one part per input item.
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
     * Builds two Retrofit clients that share one Gson converter and the RxJava adapter. They
     * differ only in base URL: mainApi talks to webBaseUrl and secondaryApi to msBaseUrl. Calls
     * must be routed to the interface bound to the right host.
     */
    public ApiManager() {
        Gson gson = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.webBaseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mainApi = retrofit.create(MyApi.class);
        // Each client gets its own getClient() call, so whether the two share one HTTP client
        // depends on HttpClientProvider.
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
        // Created lazily on the first call and reused afterwards. The instance field is public, so
        // it can also be replaced from outside.
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public Observable<CustomResponse3> archiveMyComments() {
        return mainApi.ArchiveMyComments();
    }

    public Observable<GetBusLocTrailResponse> getBusTrail(String id) {
        return mainApi.GetBusTrail(id);
    }

    public Observable<GetPageBusRecordResponse> getPageBusRecord(String begin, int pageNo, int pageSize, String startTime, String endTime) {
        return mainApi.GetPageBusRecord(begin, pageNo, pageSize, startTime, endTime);
    }

    public Observable<CustomResponse3> needLicenseCount(int type, String begin, String end, String studentId, String personId) {
        return mainApi.NeedLiceseCount(type, begin, end, studentId, personId);
    }

    public Observable<CustomResponse3> archiveMyLikeLogs() {
        return mainApi.ArchiveMyLikeLogs();
    }

    public Observable<GetCategoryListResponse> getCategoryList(int type) {
        return mainApi.GetCategoryList(type);
    }

    public Observable<GetPageClassAlbumResponse> getPageClassAlbum(String begin, int pageNo, int pageSize, String startTime) {
        return mainApi.GetPageClassAlbum(begin, pageNo, pageSize, startTime);
    }

    public Observable<CustomResponse> parentCheckAppointment(String begin, int i) {
        return mainApi.ParentCheckAppointment(begin, i);
    }

    public Observable<getTemplateTopicResponse> getTemplateTopic(String type) {
        // This is the only call here that goes to the secondary base URL.
        return secondaryApi.getTemplateTopic(type);
    }

    public Observable<LoginResponse> bandingWx(String weixinOpenId, String name, String phone, String phoneCode) {
        return mainApi.BandingWX(weixinOpenId, name, phone, phoneCode);
    }

    public Observable<GetChargeItemsResponse> getChargeItems() {
        return mainApi.GetChargeItems();
    }

    public Observable<RecycleRecordResponse> getPageFeedBack(int pageNo) {
        return mainApi.GetPageFeedBack(pageNo);
    }

    public Observable<CustomResponse> parentToPerson(String begin, String nameCardImg, List<MultipartBody.Part> nameCardImgList, List<MultipartBody.Part> paintCardImgList) {
        return mainApi.ParentToPerson(begin, nameCardImg, nameCardImgList, paintCardImgList);
    }

    public Observable<LoginResponse> bandingWxTag(String weixinOpenId, String name, String phone, String phoneCode) {
        return mainApi.BandingWXTag(weixinOpenId, name, phone, phoneCode);
    }

    public Observable<GetChildrenInfosResponse> getChildrenInfos() {
        return mainApi.GetChildrenInfos();
    }

    public Observable<MedicineFeedRecordResponse> getPageFeedMedicine(String begin, String startTime, String endTime, int pageNo, int pageSize, int type) {
        // The endpoint takes paging before the date range. The wrapper's parameter order differs,
        // so keep this mapping when adding arguments.
        return mainApi.GetPageFeedMedicine(begin, pageNo, pageSize, startTime, endTime, type);
    }

    public Observable<CustomResponse> payOffline(String orderId, String ImgBase64, ArrayList<String> ids) {
        // The id list goes as a JSON array body, while the order id and image are passed
        // separately.
        return mainApi.PayOffline(orderId, ImgBase64, toJsonBody(ids));
    }

    public Observable<CustomResponse> bindPersonLicense(String begin, String end) {
        return mainApi.BindPersonLicense(begin, end);
    }

    public Observable<GetCommentsResponse> getComments(int i, int pageNo, String begin) {
        return mainApi.GetComments(i, pageNo, begin);
    }

    public Observable<GetPageGateRecordListResponse> getPageGateRecord(String begin, int pageNo, int pageSize, String id, String id1) {
        return mainApi.GetPageGateRecord(begin, pageNo, pageSize, id, id1);
    }

    public Observable<CustomResponse> payZero(String id) {
        return mainApi.PayZero(id);
    }

    public Observable<LoginResponse> login(String begin, String end) {
        return mainApi.login(begin, end);
    }

    public Observable<CustomResponse> bindPersonLicenseFull(String begin, String end, String end3, String end2) {
        return mainApi.BindPersonLicense(begin, end, end3, end2);
    }

    public Observable<GetSurveyCommentsResponse> getSurveyComments(String id) {
        return mainApi.GetComments(id);
    }

    public Observable<LeaveRecordResponse> getPageLeave(String begin, String id, int pageNo, int pageSize, int type, String startTime, String end) {
        // The paging arguments move to the front here. The remaining arguments keep their relative
        // order.
        return mainApi.GetPageLeave(pageNo, pageSize, begin, id, type, startTime, end);
    }

    public Observable<PaymentSuccessResponse> paymentSuccess(String id) {
        return mainApi.PaymentSuccess(id);
    }

    public Observable<CustomResponse> bindingPerson(String StudentId, String Name, String Phone, String IdentityCode, int RelationType, String Remark) {
        return mainApi.BindingPerson(StudentId, Name, Phone, IdentityCode, RelationType, Remark);
    }

    public Observable<GetCommentsResponse> getCommentsLetter(int i, int pageNo, String id) {
        return mainApi.GetCommentsLetter(i, pageNo, id);
    }

    public Observable<MessageRecordResponse> getPageMessage(String begin, int pageNo, int pageSize, int source, int type, String end) {
        return mainApi.GetPageMessage(begin, pageNo, pageSize, source, type, end);
    }

    public Observable<CustomResponse2> placeOrderH5(String id, String sourceType) {
        return mainApi.PlaceOrder_H5(id, sourceType);
    }

    public Observable<CustomResponse> bindingStudent(String begin, String end, String end3) {
        return mainApi.BindingStudent(begin, end, end3);
    }

    public Observable<GetContentDetailResponse> getContentDetail(String id) {
        return mainApi.GetContentDetail(id);
    }

    public Observable<MessageRecordResponse> getPageMessageV2(int pageNo, int i, int pageSize, int type, String typ, String source, int id1, String id) {
        return mainApi.GetPageMessageV2(pageNo, i, pageSize, type, typ, source, id1, id);
    }

    public Observable<CustomResponse2> queryPaymentState(String id) {
        return mainApi.QueryPaymentState(id);
    }

    public Observable<CustomResponse> cancelAccount() {
        return mainApi.CancelAccount();
    }

    public Observable<GetContentTypeListResponse> getContentTypeList() {
        return mainApi.GetContentTypeList();
    }

    public Observable<MessageRecordResponse> getPageMessageV2ByUser(String begin, int pageNo, int pageSize, int type, int source, String id3) {
        return mainApi.GetPageMessageV2(begin, pageNo, pageSize, type, source, id3);
    }

    public Observable<CustomResponse3> readAllMyComments() {
        return mainApi.ReadAllMyComments();
    }

    public Observable<CustomResponse> cancelFeedMedicine(String id) {
        return mainApi.CancelFeedMedicine(id);
    }

    public Observable<GetCurentWeekTimeResponse> getCurentWeekTime(String begin) {
        return mainApi.GetCurentWeekTime(begin);
    }

    public Observable<GetDateStudentFileResponse> getPageNotSortingDateFile(String begin, int pageNo, int pageSize, String startTime, String endTime) {
        // Always sends an empty string as the last argument, so callers cannot set it.
        return mainApi.GetPageNotSortingDateFile(begin, pageNo, pageSize, startTime, endTime, "");
    }

    public Observable<CustomResponse3> readAllMyLikeLogs() {
        return mainApi.ReadAllMyLikeLogs();
    }

    public Observable<CustomResponse> cancelStudentLeave(String id) {
        return mainApi.CancelStudentLeave(id);
    }

    public Observable<GetDateStudentFileResponse> getDateStudentFile(String begin, int pageNo, int pageSize) {
        // The last two arguments are fixed as an empty string and null.
        return mainApi.GetDateStudentFile(begin, pageNo, pageSize, "", null);
    }

    public Observable<GetPageStudentFileResponse> getPageNotSortingFile(String begin, int pageNo, int pageSize, String startTime, String endTime) {
        return mainApi.GetPageNotSortingFile(begin, pageNo, pageSize, startTime, endTime, "");
    }

    public Observable<CustomResponse> readMessage(String id) {
        return mainApi.ReadMessage(id);
    }

    public Observable<CustomResponse> confirmAlbum(String id) {
        return mainApi.ConfirmAlbum(id);
    }

    public Observable<GetDayNutritionResponse> getDayNutrition(String begin, String id) {
        return mainApi.GetDayNutrition(begin, id);
    }

    public Observable<FeederRecordListResponse> getPagePickRecord(String begin, String id, String id1, String id3, int pageNo, int pageSize, String id2) {
        // Reordered on the way through: id2 goes ahead of id1 and id3. A swap here would silently
        // send the wrong filters.
        return mainApi.GetPagePickRecord(begin, pageNo, pageSize, id, id2, id1, id3);
    }

    public Observable<CreateUploadFileResponse> refreshUploadVideo(String studentId) {
        return mainApi.RefreshUploadVideo(studentId);
    }

    public Observable<CustomResponse> confirmNotice(String begin, List<LocalMedia> selectListSignImg) {
        // With no signature images, null is passed instead of an empty parts list, so the request
        // carries no signImg parts at all.
        if (selectListSignImg == null || selectListSignImg.size() == 0) {
            return mainApi.ConfirmNotice(begin, null);
        }
        // All signature images share the part name "signImg" and are labelled image/png.
        return mainApi.ConfirmNotice(begin, buildNamedImageParts(selectListSignImg, "signImg"));
    }

    public Observable<GetDefaultStudentPhotoResponse> getDefaultStudentPhotos(String begin, int pageNo, String id1, String id2) {
        return mainApi.GetDefaultStudentPhotos(begin, pageNo, id1, id2);
    }

    public Observable<GetPageStudentAlbumResponse> getPageStudentAlbum(int pageNo, int pageSize, String id) {
        return mainApi.GetPageStudentAlbum(pageNo, pageSize, id);
    }

    public Observable<RefundAmountResponse> refundAmount(String id) {
        return mainApi.RefundAmount(id);
    }

    public Observable<CustomResponse> confirmNotice2(String begin, String end) {
        // The server reads these exact keys, so renaming them changes the JSON body sent.
        Map<String, String> map = new HashMap<>();
        map.put("NoticeId", begin);
        map.put("ImgBase64", end);
        return mainApi.ConfirmNotice2(toJsonBody(map));
    }

    public Observable<FeederConfirmResponse> getExitPersons(String begin, String id) {
        return mainApi.GetExitPersons(begin, id);
    }

    public Observable<GetPageStudentFileResponse> getPageStudentFile(String begin, int pageNo, int pageSize, String startTime, String end, Integer type) {
        // An empty string is always inserted before type.
        return mainApi.GetPageStudentFile(begin, pageNo, pageSize, startTime, end, "", type);
    }

    public Observable<RefundAmountResponse> refundAmount1(String orderItemId) {
        return mainApi.RefundAmount1(orderItemId);
    }

    public Observable<CustomResponse> createAlyAlbum(int studentId, String id, String title, String id1, String id2, int type, ArrayList<String> alyIds, String id3) {
        // The string built here is not used afterwards and does not affect the request.
        String log = new StringBuilder().append(studentId).append("-->").append(id).append("->").append(title).append("->").append(id1).append("->").append(id2).append("->").append(type).toString();
        CreateAIyAlbumRequest request = new CreateAIyAlbumRequest(studentId, id, title, id1, id2, type, alyIds, id3);
        return mainApi.CreateAlyAlbum(toJsonBody(request));
    }

    public Observable<FeederConfirmResponse> getExitPersonsByFilter(String begin, String end, String end3, String id) {
        return mainApi.GetExitPersons(begin, end, end3, id);
    }

    public Observable<GetPageStudentFileAlbumMadeResponse> getPageStudentFileAlbumMade(String begin, String end, int pageNo, int pageSize, String id2, String endTime) {
        return mainApi.GetPageStudentFile(begin, end, pageNo, pageSize, id2, endTime);
    }

    public Observable<CustomRegisterResponse> register(String tel, String phone, String pwd, String invitedCode, String name, String femalephone) {
        addRegisterRequest request = new addRegisterRequest(tel, phone, pwd, invitedCode, name, femalephone);
        return mainApi.Register(toJsonBody(request));
    }

    public Observable<CustomResponse> createAlyVideo(String studentId, String img, String videoTitle, String covermg, String videoId, String videoUrl, int videoTime, String desc) {
        // Not used after it is built, so it does not affect the request.
        String log = new StringBuilder().append(studentId).append("-->").append(videoTitle).append("->").append(covermg).append("->").append(videoId).append("->").append(videoUrl).append("->").append(videoTime).toString();
        CreateAIyVideoRequest request = new CreateAIyVideoRequest(studentId, img, videoTitle, covermg, videoId, videoUrl, videoTime, desc);
        return mainApi.CreateAlyVideo(toJsonBody(request));
    }

    public Observable<GetFamiliesResponse> getFamilies(String begin) {
        return mainApi.GetFamilies(begin);
    }

    public Observable<GetPageStudentTaskResponse> getPageStudentTask(int pageNo, int pageSize, String id, int type) {
        return mainApi.GetPageStudentTask(pageNo, pageSize, id, type);
    }

    public Observable<CustomResponse> remindFeedMedicine(String begin) {
        return mainApi.RemindFeedMedicine(begin);
    }

    public Observable<CreateUploadFileResponse> createUploadFile(String begin) {
        return mainApi.CreateUploadImageResponse(begin);
    }

    public Observable<GetFeedBackDetailResponse> getFeedBackDetail(String begin) {
        return mainApi.GetFeedBackDetail(begin);
    }

    public Observable<GetParentAppMessagePageDataResponse> getParentAppMessagePageData() {
        return mainApi.GetParentAppMessagePageData();
    }

    public Observable<CustomResponse> savePageInfo(SavePageInfoRequest request) {
        return mainApi.SavePageInfo(toJsonBody(request));
    }

    public Observable<CreateUploadImageResponse> createUploadImages(int count) {
        return mainApi.CreateUploadImagesResponse(count);
    }

    public Observable<GetMedicineFeedDetailResponse> getFeedMedicineDetail(String begin, String id) {
        return mainApi.GetFeedMedicineDetail(begin, id);
    }

    public Observable<CustomResponse3> getParentFaceType(String begin) {
        return mainApi.GetParentFaceType(begin);
    }

    public Observable<CustomResponse> uploadStudentFace(String studentId, okhttp3.MultipartBody.Part file) {
        return mainApi.UploadStudentFace(studentId, file);
    }

    public Observable<SearchFeedbackLogResponse> searchFeedbackLog(int pageNo, int pageSize) {
        return mainApi.SearchFeedbackLog(pageNo, pageSize);
    }

    public Observable<CreateUploadImageResponse> createUploadVideo(int count) {
        return mainApi.CreateUploadVideoResponse(count);
    }

    public Observable<GetGroupsResponse> getGroups(int i, String classid, String id, String type) {
        return mainApi.GetGroups(i, classid, id, type);
    }

    public Observable<GetParentOpenInfoListResponse> getParentOpenInfoList(String begin, String end, int imgs, List<MultipartBody.Part> videoCoverImg) {
        return mainApi.GetParentOpenInfoList1(begin, end, imgs, videoCoverImg);
    }

    public Observable<SearchMyStudentResponse> searchMyStudent(String begin, String end, String end3) {
        return mainApi.SearchMyStudent(begin, end, end3);
    }

    public Observable<CreateUploadFileResponse> createUploadVideoFile(String begin, String end, String videoCoverImg) {
        return mainApi.CreateUploadVideoResponse(begin, end, videoCoverImg);
    }

    public Observable<HelpListResponse> getHelper(String begin) {
        return mainApi.GetHelper(begin);
    }

    public Observable<FeederListResponse> getPersonList(String begin, String id) {
        return mainApi.GetPersonList(begin, id);
    }

    public Observable<CustomResponse2> sendContent(String begin, String studentId, String content) {
        return mainApi.SendContent(begin, studentId, content);
    }

    public Observable<CustomResponse> delLeave(String begin) {
        return mainApi.DelLeave(begin);
    }

    public Observable<MainResponse> getHomeVM(String begin, String end, String studentId) {
        return mainApi.GetHomeVM(begin, end, studentId);
    }

    public Observable<GetPraisedTeacherListResponse> getPraisedTeacherList(String begin, String id, String id1) {
        return mainApi.GetPraisedTeacherList(begin, id, id1);
    }

    public Observable<CustomResponse> setAllMessageRead(int type) {
        return mainApi.SetAllMessageRead(type);
    }

    public Observable<CustomResponse> deleteAlbum(String id) {
        return mainApi.DeleteAlbum(id);
    }

    public Observable<MyLocationResponse> getLastLocation(String studentId) {
        return mainApi.GetLastLocation(studentId);
    }

    public Observable<GetRandomContentsResponse> getRandomContents(int count) {
        return mainApi.GetRandomContents(count);
    }

    public Observable<CustomResponse> setUserAppFrame(String id) {
        return mainApi.SetUserAppFrame(id);
    }

    public Observable<CustomResponse> deleteAlbumFile(String albumFileId, int studentId) {
        return mainApi.DeleteAlbumFile(albumFileId, studentId);
    }

    public Observable<GetLiveAuthResponse> getLiveAuth(String begin, String studentId, int albumFileId, int studentId2) {
        return mainApi.GetLiveAuth(begin, studentId, albumFileId, studentId2);
    }

    public Observable<GetSchoolProfileResponse> getSchoolProfile(String studentId) {
        return mainApi.GetSchoolProfile(studentId);
    }

    public Observable<CustomResponse> sharePhotoOrVideo(String albumId) {
        return mainApi.SharePhotoOrVideo(albumId);
    }

    public Observable<CustomResponse> deleteBindingStudent(String id) {
        return mainApi.DeleteBindingStudent(id);
    }

    public Observable<GetLiveTimeResponse> getLiveTime() {
        return mainApi.GetLiveTimeV2();
    }

    public Observable<GetSchoolSelectResponse> getSchoolSelect(String age) {
        return mainApi.GetSchoolSelect(age);
    }

    public Observable<CustomResponse2> shareSchoolProfile(String studentId) {
        return mainApi.ShareSchoolProfile(studentId);
    }

    public Observable<CustomResponse> deleteClassAlbum(String studentId) {
        return mainApi.DeleteClassAlbum(studentId);
    }

    public Observable<GetMarkDetailResponse> getMarkDetail(String begin) {
        return mainApi.GetMarkDetail(begin);
    }

    public Observable<GetScreenChatContentListResponse> getScreenChatContentList(int pageNo) {
        return mainApi.GetScreenChatContentList(pageNo);
    }

    public Observable<CustomResponse> submitOrder(String begin, int pageNo, String end, String id1) {
        return mainApi.SubmitOrder_0(begin, pageNo, end, id1);
    }

    public Observable<CustomResponse> deleteComment(String begin) {
        return mainApi.DeleteComment(begin);
    }

    public Observable<CookBookResponse> getMealDays(String begin) {
        return mainApi.GetMealDays(begin);
    }

    public Observable<GetServiceInfoResponse> getServiceInfo(String studentId) {
        return mainApi.GetServiceInfo(studentId);
    }

    public Observable<CustomResponse> submitSurvey(String id, ArrayList<SurveyQuestions> surveyQuestions) {
        SubmitSurveyRequest request = new SubmitSurveyRequest(id, surveyQuestions);
        return mainApi.SubmitSurvey(toJsonBody(request));
    }

    public Observable<CustomResponse> deleteCommentLetter(String dynamicId) {
        return mainApi.DeleteCommentLetter(dynamicId);
    }

    public Observable<GetMyBindingStudentResponse> getMyBindingStudent(String requestType) {
        return mainApi.GetMyBindingStudent(requestType);
    }

    public Observable<GetServiceInfo2Response> getServiceInfo2(String studentId) {
        return mainApi.GetServiceInfo2(studentId);
    }

    public Observable<CustomResponse> supplementLicenses(String name, String idCard, String supplementInfo, List<MultipartBody.Part> ids) {
        return mainApi.SupplementLicenses(name, idCard, supplementInfo, ids);
    }

    public Observable<CustomResponse> deletePersonRelation(String id) {
        return mainApi.DeletePersonRelation(id);
    }

    public Observable<GetUnReadReplyPointResponse> getMyComments(int pageNo, int pageSize) {
        return mainApi.GetMyComments(pageNo, pageSize);
    }

    public Observable<GetSmsCodeResponse> getSmsCode(String phoneNumber, String requestType, int areaCode) {
        return mainApi.GetSmsCode(phoneNumber, requestType, areaCode);
    }

    public Observable<CustomResponse> supplementLicensesAlt(String name, String idCard, String supplementInfo, List<MultipartBody.Part> ids) {
        return mainApi.SupplementLicenses_1(name, idCard, supplementInfo, ids);
    }

    public Observable<EnterCommentDetailResponse> enterCommentDetail(String begin, int pageNo) {
        return mainApi.EnterCommentDetail(begin, pageNo);
    }

    public Observable<GetMyInfoResponse> getMyInfo(String begin, String studentId) {
        return mainApi.GetMyInfo(begin, studentId);
    }

    public Observable<GetAttenDailyAsyncResponse> getStudentAttenDailyAsync(String begin, String end, String studentId) {
        return mainApi.GetStudentAttenDailyAsync(begin, end, studentId);
    }

    public Observable<CustomResponse> supplementPersonLicenses(String begin, String end, ArrayList<String> ids) {
        SupplementPersonLicenseBean request = new SupplementPersonLicenseBean(begin, end, ids);
        return mainApi.SupplementPersonLicenses(toJsonBody(request));
    }

    public Observable<CustomResponse> exitAccount(String deviceId) {
        return mainApi.ExitAccount(deviceId);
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
        FaceQualityCheckRequest request = new FaceQualityCheckRequest(userImg);
        return mainApi.FaceQualityCheck(toJsonBody(request));
    }

    public Observable<GetMyLiveResponse> getMyLive(String id) {
        return mainApi.GetMyLive(id);
    }

    public Observable<GetStudentHealthRecordResponse> getStudentHealthRecord(String studentId, int pageNo, int pageSize, String id2, String endTime) {
        return mainApi.GetStudentHealthRecord(studentId, pageNo, pageSize, id2, endTime);
    }

    public Observable<CustomResponse> unbindPersonLicenseByPair(String begin, String end) {
        return mainApi.UnbindPersonLicense(begin, end);
    }

    public Observable<CustomResponse2> addAlbum(String begin, String end, ArrayList<String> body) {
        return mainApi.AddAlbum(begin, end, toJsonBody(body));
    }

    public Observable<CustomResponse3> finishTaskDay(String studentId, String begin, String taskId, String id) {
        FinishTaskDayNewRequest request = new FinishTaskDayNewRequest(studentId, begin, taskId, id);
        return mainApi.FinishTaskDayNew(toJsonBody(request));
    }

    public Observable<GetMyOrderLogs1Response> getMyOrderLogs(int pageNo, int pageSize, int orderType) {
        return mainApi.GetMyOrderLogs1(pageNo, pageSize, orderType);
    }

    public Observable<GetLeaveDetailResponse> getStudentLeaveDetail(String begin, String id) {
        return mainApi.GetStudentLeaveDetail(begin, id);
    }

    public Observable<CustomResponse> unboundWx(String password) {
        return mainApi.UnboundWX(password);
    }

    public Observable<CustomResponse> addAppointment(String begin, String end, String end3, String date, String id, String nameCardImg, String id1) {
        // The request constructor takes date before end3, so these two arguments are swapped
        // relative to this method's signature.
        AddAppointmentRequest request = new AddAppointmentRequest(begin, end, date, end3, id, nameCardImg, id1);
        return mainApi.AddAppointment(toJsonBody(request));
    }

    public Observable<CustomResponse4> generateLicenseKeys(int type, String keyPerson) {
        return mainApi.GenerateLicenseKeys(type, keyPerson);
    }

    public Observable<GetMyOrdersResponse> getMyOrders(int pageNo, int pageSize) {
        return mainApi.GetMyOrders(pageNo, pageSize);
    }

    public Observable<GetFamiliesResponse> getStudentParents(String begin) {
        return mainApi.GetStudentParents(begin);
    }

    public Observable<UnifiedOrderResponse> unifiedOrder(String orderId) {
        return mainApi.UnifiedOrder(orderId);
    }

    public Observable<CustomResponse2> addComment(String studentId, String type, String content) {
        return mainApi.AddComment(studentId, type, content);
    }

    public Observable<CustomResponse2> generateUserSig() {
        return mainApi.GenerateUserSig();
    }

    public Observable<GetMyRefundRecordResponse> getMyRefundRecord() {
        return mainApi.GetMyRefundRecord();
    }

    public Observable<GetSurveyTaskResponse> getStudentTask(String type, String id) {
        return mainApi.GetStudentTask(type, id);
    }

    public Observable<CustomResponse> upClientInfo(UpClientInfoRequest request) {
        return mainApi.UpClientInfo(toJsonBody(request));
    }

    public Observable<CustomResponse2> addCommentLetter(String begin, String studentId, String range) {
        // The single string is serialised as a JSON string literal, quotes included, and is not
        // wrapped in an object.
        return mainApi.AddCommentLetter(toJsonBody(begin), studentId, range);
    }

    public Observable<GetAgentPhoneNumberResponse> getAgentPhoneNumber(String cardNo, int type) {
        return mainApi.GetAgentPhoneNumber(cardNo, type);
    }

    public Observable<MyStationResponse> getMyStation(String id) {
        return mainApi.GetMyStation(id);
    }

    public Observable<GetSubCommentsResponse> getSubComments(int id, int pageNo, String id1) {
        return mainApi.GetSubComments(id, pageNo, id1);
    }

    public Observable<CustomResponse> upErrLog(AddErrorLogRequest request) {
        return mainApi.UpErrLog(toJsonBody(request));
    }

    public Observable<CustomResponse2> addCommentSurvey(String begin, String studentId, String range) {
        AddCommentSurveyRequest request = new AddCommentSurveyRequest(begin, studentId, range);
        // This goes through the JSON-body overload of AddComment, unlike addComment, which passes
        // separate fields.
        return mainApi.AddComment(toJsonBody(request));
    }

    public Observable<GetClassAlbumResponse> getAlbumDetail(int albumId, String studentId) {
        return mainApi.GetAlbumDetail(albumId, studentId);
    }

    public Observable<GetMyStudentSurveyStateResponse> getMyStudentSurveyState() {
        return mainApi.GetMyStudentSurveyState();
    }

    public Observable<GetSubCommentsResponse> getSubCommentsLetter(int i, int pageNo, String id) {
        return mainApi.GetSubCommentsLetter(i, pageNo, id);
    }

    public Observable<CustomResponse> updateAlyAlbum(UpdateAlyAlbumRequest request) {
        return mainApi.UpdateAlyAlbum(toJsonBody(request));
    }

    public Observable<CustomResponse> addFeedBack(int studentId, String content, String contact, String phone, List<LocalMedia> selectList) {
        // With null or empty media, the overload without parts is used.
        if (selectList == null || selectList.size() == 0) {
            return mainApi.AddFeedBack(studentId, content, contact, phone);
        }
        // An all-audio selection still reaches the multipart overload, but with an empty parts
        // list.
        List<MultipartBody.Part> parts = buildMediaParts(selectList);

        return mainApi.AddFeedBack(studentId, content, contact, phone, parts);
    }

    public Observable<GetAlbumFileParmsResponse> getAlbumFileParms() {
        return mainApi.GetAlbumFileParms();
    }

    public Observable<MessageCountResponse> getNrMsgCount(String begin, int id, String end) {
        return mainApi.GetNRMsgCountV2(begin, id, end);
    }

    public Observable<CustomResponse3> getTryWatchDays(String studentId) {
        return mainApi.GetTryWatchDays(studentId);
    }

    public Observable<CustomResponse> updateAlyVideo(UpdateAlyVideoRequest request) {
        return mainApi.UpdateAlyVideo(toJsonBody(request));
    }

    public Observable<CustomResponse> addFeedMedicine(String id, String medicineName, String medicineDateFrom, String medicineDateTo, String medicineTimeSpanFrom, String medicineTimeSpanTo, String id1) {
        // The request constructor puts medicineTimeSpanFrom right after id and medicineTimeSpanTo
        // last. Match that order, not this signature.
        addMedicineFeedRequest request = new addMedicineFeedRequest(id, medicineTimeSpanFrom, medicineName, medicineDateFrom, medicineDateTo, id1, medicineTimeSpanTo);
        return mainApi.AddFeedMedicine(toJsonBody(request));
    }

    public Observable<GetAlbumInfoResponse> getAlbumInfo(String albumId, int studentId) {
        return mainApi.GetAlbumInfo(albumId, studentId);
    }

    public Observable<CustomResponse2> getNewToken(String studentId) {
        return mainApi.GetNewToken(studentId);
    }

    public Observable<MessageRecordResponse> getUnConfirmNotices(int pageNo, int pageSize, int i) {
        return mainApi.GetUnConfirmNotices(pageNo, pageSize, i);
    }

    public Observable<CustomResponse> updateBandRelation(String begin, String end) {
        return mainApi.UpdateBandRelation(begin, end);
    }

    public Observable<CustomResponse> updateParentUser(String relaId, String uname, String relation) {
        return mainApi.UpdatePerentUser(relaId, uname, relation);
    }

    public Observable<CustomResponse2> addFeedback(String i, String id, String id1, String id2, String stuLearn, String stuEmo, String stuSayEn, String stuSayCn, String want, String parSayEn, String liveNote, String parSayCn, String place) {
        // id2 is passed before id1 to match the request constructor.
        AddFeedbackRequest request = new AddFeedbackRequest(i, id, id2, id1, stuLearn, stuEmo, stuSayEn, stuSayCn, want, parSayEn, liveNote, parSayCn, place);
        return mainApi.AddFeedback(toJsonBody(request));
    }

    public Observable<GetAlbumLevelResponse> getAlbumLevel() {
        return mainApi.GetAlbumLevel();
    }

    public Observable<UpdateAppResponse> getNewVersion(int id, int versions) {
        return mainApi.GetNewVerson(id, versions);
    }

    public Observable<GetUnpaidOrdersResponse> getUnpaidOrders(String begin) {
        return mainApi.GetUnpaidOrders(begin);
    }

    public Observable<CustomResponse> updateHeadImgParent(String personId, String headImg) {
        UpdateHeadImgRequest request = new UpdateHeadImgRequest(personId, headImg);
        return mainApi.UpdateHeadImgParent(toJsonBody(request));
    }

    public Observable<CustomResponse> addIntended(AddIntendedRequest request) {
        return mainApi.AddIntended(toJsonBody(request));
    }

    public Observable<GetAlbumModePageResponse> getAlbumPages(String templateId) {
        return mainApi.GetAlbumPages(templateId);
    }

    public Observable<GetClassAlbumResponse> getNextVideoDetailParent(int albumId, String begin, String studentId, String styleId, String videoId, String id) {
        return mainApi.GetNextVideoDetailParent(albumId, begin, studentId, styleId, videoId, id);
    }

    public Observable<GetAppUserDefaultFrameResponse> getUserAppFrame() {
        return mainApi.GetUserAppFrame();
    }

    public Observable<CustomResponse> updateMyInfo(UpdateMyInfoRequest request) {
        return mainApi.UpdateMyInfo(toJsonBody(request));
    }

    public Observable<CustomResponse> addLeave(String studentId, String leaveType, String leaveDateFrom, String leaveDateTo, String leaveReason, int leaveTimeSpan) {
        // leaveTimeSpan moves to third position for the request constructor.
        addLeaveRequest request = new addLeaveRequest(studentId, leaveType, leaveTimeSpan, leaveDateFrom, leaveDateTo, leaveReason);
        return mainApi.AddLeave(toJsonBody(request));
    }

    public Observable<GetAlbumPhotoPageResponse> getAlbumPhotos(String level0) {
        return mainApi.GetAlbumPhotos(level0);
    }

    public Observable<MessageCountResponse> getNoReadMsgCount(String begin, int i) {
        return mainApi.GetNoReadMsgCount(begin, i);
    }

    public Observable<WeekCookBookResponse> getWeekImage(String begin) {
        return mainApi.GetWeekImage(begin);
    }

    public Observable<CustomResponse> updatePassword(String begin, String end, String end3) {
        return mainApi.UpdatePassword(begin, end, end3);
    }

    public Observable<CustomResponse> addParentUser(String begin, String end, String phone, String phoneCode, int weixinOpenid) {
        return mainApi.AddPerantUser(begin, end, phone, phoneCode, weixinOpenid);
    }

    public Observable<GetAlbumTagResponse> getAlbumTag() {
        return mainApi.GetAlbumTag();
    }

    public Observable<GetNoticeResponse> getNotice(String studentId, int type) {
        // A type of 22 selects the system-notice endpoint. Any other value uses the regular notice
        // endpoint.
        if (type == 22) {
            return mainApi.GetSysNotice(studentId);
        } else {
            return mainApi.GetNotice(studentId);
        }
    }

    public Observable<GetWeekLessonPlanResponse> getWeekLessonPlan(String id, int type) {
        return mainApi.GetWeekLessonPlan(id, type);
    }

    public Observable<CustomResponse> updatePasswordByCode(String begin, String end, String smsCode, String phone) {
        return mainApi.UpdatePasswordByCode(begin, end, smsCode, phone);
    }

    public Observable<CustomResponse> addPerson(String nameCardValue, String phoneBand, String phoneRecord, String studentId, String nameCardImg, String paintCardValue, int isPick, String paintCardImg, int canRemind) {
        AddFeederPersonRequest request = new AddFeederPersonRequest(nameCardValue, phoneBand, phoneRecord, studentId, nameCardImg, paintCardValue, isPick, paintCardImg, canRemind);
        return mainApi.AddPerson(toJsonBody(request));
    }

    public Observable<GetAlbumTemplateListResponse> getAlbumTemplateList() {
        return mainApi.GetAlbumTemplateList();
    }

    public Observable<GetOnLiveDateResponse> getOnLiveDate(String begin, String end, String end3) {
        return mainApi.GetOnLiveDate(begin, end, end3);
    }

    public Observable<GetWeeksMealsResponse> getWeekMeals(String id) {
        return mainApi.GetWeekMeals(id);
    }

    public Observable<CustomResponse> updatePasswordByOldPassword(String begin, String end) {
        return mainApi.UpdatePasswordByOldPassword(begin, end);
    }

    public Observable<CustomResponse> addPhotos(String begin, ArrayList<String> ids) {
        return mainApi.AddPhotos(begin, toJsonBody(ids));
    }

    public Observable<GetAlbumVideoResponse> getAlbumVideo(String begin) {
        return mainApi.GetAlbumVideo(begin);
    }

    public Observable<GetOrderAlbumResponse> getOrders(String begin) {
        return mainApi.GetOrders(begin);
    }

    public Observable<CustomResponse2> getWeekPlanImage(String id, String begin) {
        return mainApi.GetWeekPlanImage(id, begin);
    }

    public Observable<CustomResponse> updatePerentUser(String begin, String phoneCode, String phone) {
        return mainApi.UpdatePerentUser(begin, phoneCode, phone);
    }

    public Observable<CustomResponse> addViewRecord(String begin) {
        return mainApi.AddViewRecord(begin);
    }

    public Observable<GetAppCoverPageResponse> getAppCoverPage(int id, int pageNo) {
        return mainApi.GetAppCoverPage(id, pageNo);
    }

    public Observable<GetOssInfoResponse> getOssInfo(int uploadType) {
        return mainApi.GetOssInfoV2(uploadType);
    }

    public Observable<CustomResponse> isRepealWhenUnbind(String personId) {
        return mainApi.IsRepealWhenUnbind(personId);
    }

    public Observable<CustomResponse> updatePickPerson(String begin, String end, String smsCode, String phone, String headImg) {
        UpParentUserRequest request = new UpParentUserRequest(begin, end, smsCode, phone, headImg);
        return mainApi.UpdatePickPerson(toJsonBody(request));
    }

    public Observable<AppContentGetImgsResponse> appContentGetImgs(int type) {
        return mainApi.AppContentGetImgs(type);
    }

    public Observable<GetAppUserDefaultFrameResponse> getAppUserDefaultFrame() {
        return mainApi.GetAppUserDefaultFrame();
    }

    public Observable<CustomResponse2> getOssOriUrl(String begin) {
        return mainApi.GetOssOriUrl(begin);
    }

    public Observable<CustomResponse> likeAlbum(int id, String begin, String studentId) {
        return mainApi.LikeAlbum(id, begin, studentId);
    }

    public Observable<CustomResponse> updateStudent(UpdateStudentDetailRequest request) {
        return mainApi.UpdateStudent(toJsonBody(request));
    }

    public Observable<CustomResponse2> appContentGetShareUrl(String type) {
        return mainApi.AppContentGetShareUrl(type);
    }

    public Observable<GetAppointmentDetailResponse> getAppointmentDetail(String begin) {
        return mainApi.GetAppointmentDetail(begin);
    }

    public Observable<AlbumResponse> getPageAlbum(int id, int pageNo, int pageSize, String id1, String id2, String controlAppTotal, String id3, int type) {
        return mainApi.GetPageAlbum(id, pageNo, pageSize, id1, id2, controlAppTotal, id3, type);
    }

    public Observable<CustomResponse2> liveLikeLike(String begin, String studentId) {
        return mainApi.LiveLikeLike(begin, studentId);
    }

    public Observable<CustomResponse> updateStudentImg(String begin, String end) {
        // The same request type as the parent head image is reused, here with the two-argument
        // constructor.
        UpdateHeadImgRequest request = new UpdateHeadImgRequest(begin, end);
        return mainApi.UpdateStudentImg(toJsonBody(request));
    }

    public Observable<CustomResponse3> appContentLike(String type) {
        return mainApi.AppContentLike(type);
    }

    public Observable<GetAppointmentObjResponse> getAppointmentObj(String studentId) {
        return mainApi.GetAppointmentObj(studentId);
    }

    public Observable<AlbumResponse> getPageAlbumSimple(String begin, int id, int studentId) {
        // A different overload from getPageAlbum, with a string first and two ints.
        return mainApi.GetPageAlbum(begin, id, studentId);
    }

    public Observable<CustomResponse> livePayOffline(String ImgBase64, String orderId, List<MultipartBody.Part> imgs) {
        return mainApi.LivePayOffline(ImgBase64, orderId, imgs);
    }

    public Observable<CustomResponse> updateStudentLeave(String begin, String studentId, String leaveDateFrom, int leaveDateTo, String type) {
        return mainApi.UpdateStudentleave(begin, studentId, leaveDateFrom, leaveDateTo, type);
    }

    public Observable<CustomResponse3> appContentReport(String statusStr, String remark, String type) {
        return mainApi.AppContentReport(statusStr, remark, type);
    }

    public Observable<GetBusImageRecordResponse> getBusImageRecord(String begin, String id) {
        return mainApi.GetBusImageRecord(begin, id);
    }

    public Observable<AlbumResponse> getPageAlbumParent(int id, int pageNo, String type, int pageSize, String id1, String id2, String orderType, String albumId, int color, String id3) {
        return mainApi.GetPageAlbumParent(id, pageNo, type, pageSize, id1, id2, orderType, albumId, color, id3);
    }

    public Observable<LoginResponse> loginByCode(String begin, String end, String studentId) {
        return mainApi.LoginByCode(begin, end, studentId);
    }

    public Observable<CustomResponse> uploadAlyStudentImage(String begin, String studentId, ArrayList<String> ids) {
        // Built but never used.
        String log = new StringBuilder().append(begin).append("->").append(studentId).toString();
        CreateAlyStudentImageRequest request = new CreateAlyStudentImageRequest(begin, studentId, ids);
        return mainApi.UploadAlyStudentImage(toJsonBody(request));
    }

    public Observable<AppContentSearchResponse> appContentSearch(int type, int pageNo, int pageSize, Integer status, String keyword, String id) {
        return mainApi.AppContentSearch(type, pageNo, pageSize, status, keyword, id);
    }

    public Observable<GetBusLocTrailResponse> getBusLocTrail(String begin, String studentId, int albumId) {
        return mainApi.GetBusLocTrail(begin, studentId, albumId);
    }

    public Observable<AlbumResponseHome> getPageAlbumParentHome(String begin) {
        return mainApi.GetPageAlbumParentHome(begin);
    }

    public Observable<CustomResponse3> markTaskDay(MarkTaskDayRequest request) {
        return mainApi.MarkTaskDay(toJsonBody(request));
    }

    public Observable<CustomResponse> userInfoConfirm(String begin, String id, int i) {
        // The request constructor takes i before id, so the arguments are reordered here.
        return mainApi.UserInfoConfirm(toJsonBody(new userInfoConfirmRequest(begin, i, id)));
    }

    public Observable<CustomResponse> applyRefund(String orderId) {
        return mainApi.ApplyRefund(orderId);
    }

    public Observable<MyLocationResponse> getBusLocation(String begin) {
        return mainApi.GetBusLocation(begin);
    }

    public Observable<GetPageAlbumPhotoResponse> getPageAlbumPhoto(String begin, int studentId, int albumId) {
        return mainApi.GetPageAlbumPhoto(begin, studentId, albumId);
    }

    public Observable<CustomResponse3> needLicenseCount2(String begin, String id1, int i) {
        return mainApi.NeedLicenseCount2(begin, id1, i);
    }

    public Observable<LoginResponse> wxLogin(String code) {
        return mainApi.WXLogin(code);
    }

    public Observable<CustomResponse> applyRefund1(String orderId) {
        return mainApi.ApplyRefund1(orderId);
    }

    public Observable<GetBusTerminalResponse> getBusTerminal(String deviceGUID) {
        return mainApi.GetBusTerminal(deviceGUID);
    }

    public Observable<GetPageAppointmentResponse> getPageAppointment(int pageNo, int pageSize, int status) {
        return mainApi.GetPageAppointment(pageNo, pageSize, status);
    }

    public Observable<CustomResponse3> needLicenseCount1(int type, String begin, String end, String studentId) {
        return mainApi.NeedLicenseCount_1(type, begin, end, studentId);
    }
}
