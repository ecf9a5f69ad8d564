package com.syderio.mybaby.api;

import com.google.gson.Gson;
import com.syderio.mybaby.model.request.BindingPersonRequest;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.FeederConfirmResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * The older screens' client of the main API: the account confirmation calls, on the same Retrofit
 * service as ApiManager (so on AppConstants.webBaseUrl).
 */
public class ApiClient {

    /**
     * Created eagerly with the class; every caller shares this one instance, which holds no state
     * of its own.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** The main API service. */
    public static MyApi getApi() {
        return ApiManager.getInstance().mainApi;
    }

    private static RequestBody json(Object value) {
        // A new Gson is made per call, and the body goes out as UTF-8 JSON, the form
        // BindingPerson2 takes.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(value));
    }

    /** Confirms the account's information with the parent's photo (base64); state 1 = confirmed. */
    public Observable<CustomResponse> uploadPhoto(String userId, String imageBase64, int state) {
        // This call is handed to ApiManager.userInfoConfirm rather than built here on the service
        // like the other two.
        return ApiManager.getInstance().userInfoConfirm(userId, imageBase64, state);
    }

    /** The pick-up person already registered for the account, if any. */
    public Observable<FeederConfirmResponse> getFeederConfirmInfo(String userId) {
        return getApi().GetExitPerson(userId);
    }

    /** Confirms that the account is that pick-up person, with a new photo (base64, may be ""). */
    public Observable<CustomResponse> confirmFeeder(String userId, String personId, String imageBase64) {
        // The three values travel together in one JSON body made by json().
        return getApi().BindingPerson2(json(new BindingPersonRequest(userId, personId, imageBase64)));
    }
}
