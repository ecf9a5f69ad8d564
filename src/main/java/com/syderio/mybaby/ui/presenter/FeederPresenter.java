/*
 * Loads, adds, deletes, binds and unbinds the feeders of the baby whose id is stored under
 * "defaultBabyID". Each request goes through ApiManager on the io scheduler and is observed on the
 * main thread. Every request stores its handle in the one inherited subscription field, so a newer
 * request replaces the older one and each loading dialog's cancel callback unsubscribes whichever
 * request is current. Success handlers change the shared feeders list in place and notify the
 * adapter built over it. Adding has two steps: loadFamilyMembers asks how many codes are needed,
 * then either calls addFeeders at once or first collects codes through a launched activity.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.Gson;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.model.bean.MyFamilyBean;
import com.syderio.mybaby.model.data.Feeder;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.FeederListResponse;
import com.syderio.mybaby.contract.ImageRefreshViews6;
import com.syderio.mybaby.ui.activity.AddCodeMain2Activity;
import com.syderio.mybaby.ui.activity.FeederAddNewActivity;
import com.syderio.mybaby.ui.adapter.FeederRecycleAdapter;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.CommonDialog;
import com.syderio.mybaby.widget.curtain.GuideBuilder;
import com.syderio.mybaby.widget.curtain.GuideHolder;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class FeederPresenter extends BasePresenter<ImageRefreshViews6> {

    private CommonDialog inputDialog;
    private CommonDialog.Builder inputDialogBuilder;
    /**
     * The adapter created in updateFeederList holds this same list by reference, so the handlers
     * clear, fill or remove in place rather than assigning a new list. The positions passed to the
     * handlers index into it.
     */
    List<Feeder> feeders = new ArrayList<>();
    FeederRecycleAdapter adapter;
    /**
     * Set by loadFamilyMembers and read later by onFeederAddResult, so that call must happen
     * before any result from the code entry activity arrives.
     */
    private ArrayList<MyFamilyBean> familyMembers;
    /**
     * Registered while the presenter is built, because the Activity Result API requires
     * registration before the activity is started. Results from AddCodeMain2Activity are routed to
     * onFeederAddResult.
     */
    private ActivityResultLauncher<Intent> resultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onFeederAddResult);

    public FeederPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Shows the row guide at most once. It is skipped when the list flag is already set, when the
     * list is empty, or when the add guide flag has not yet been set.
     */
    private void showGuideIfNeeded() {

        if (SPUtils.getInstance().getBoolean("hasShowedGuideForFeederList")) {
            return;
        }

        if (feeders != null && feeders.size() > 0) {
            if (SPUtils.getInstance().getBoolean("hasShowedGuideForFeederAdd")) {
                ViewTreeObserver observer = getView().getRecyclerView().getViewTreeObserver();
                // Waits for the next layout pass so the RecyclerView has a first child to anchor
                // the guide on.
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so repeated layout passes build only
                        // one guide.
                        getView().getRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        new GuideBuilder(activity)
                                .setAnchorView(getView().getRecyclerView()
                                        .getChildAt(0))
                                .setGuideLayout(R.layout.layout_feeder_presenter)
                                .setListener(new GuideBuilder.GuideListener() {

                                    @Override
                                    public void onShow(GuideHolder view) {
                                        view.findViewByIdInTopView(R.id.c_got_it).setOnClickListener(v -> view.dismissGuide());
                                    }

                                    @Override
                                    public void onDismiss(GuideHolder guideHolder) {
                                        // The flag is written only on dismissal, so a guide that
                                        // is never dismissed appears again on a later load.
                                        SPUtils.getInstance().put("hasShowedGuideForFeederList", true);
                                    }
                                })
                                .show();
                    }
                });
            }
        }
    }

    /**
     * Runs on the main thread after the bind call. It hides the loading dialog before the view
     * check, so the dialog is cleared even when the view is gone.
     */
    private void handleBindResponse(int position, String licenseKey, TextView phoneText, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        if (code == 200) {
            // Storing the key on the item keeps the model in step with the label change below it.
            feeders.get(position).LICENSE_KEY = licenseKey;
            adapter.notifyItemChanged(position);
            getView().getRecyclerView().refreshItem(position);
            // Sets the label to the text that onBindClick's second branch matches, so the next tap
            // on this row offers unbinding.
            phoneText.setText("\u89e3\u7ed1\u7801");
        } else {
            // If the server sends no message, the generic request_error string is used as the
            // fallback text.
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /**
     * The dialog argument is ignored. This unsubscribes the current subscription, which is the
     * bind request only if no newer request has started since.
     */
    private void cancelBindRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Removes the deleted row locally instead of reloading the list, then switches to the empty
     * state if no rows remain.
     */
    private void handleDeleteResponse(int position, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        if (code == 200) {
            activity.showToast("\u5220\u9664\u6210\u529f");

            feeders.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds every row after the removed one so their click lambdas capture the shifted
            // positions. For example, deleting position 1 of 5 leaves 4 items and rebinds
            // positions 1 to 3.
            adapter.notifyItemRangeChanged(position, feeders.size() - position);
            getView().getRecyclerView().notifyData();

            // Mirrors the empty branch of updateFeederList, because this path does not call it.
            if (feeders == null || feeders.size() == 0) {
                getView().getEmptyImage().setVisibility(View.VISIBLE);
                getView().getEmptyText().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            }

        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void handleDeleteError(Throwable e) {
        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);
    }

    private void cancelDeleteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Decides, from the server's count, whether authorization codes must be collected before the
     * members are added.
     */
    private void handleAuthCodeResponse(ArrayList<MyFamilyBean> familyMembers, CustomResponse3 response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        if (code == 200) {
            // response.data is the number of codes required for the member count sent by
            // loadFamilyMembers. A value of 2 opens the code entry activity with count 2, while 0
            // or less adds every member with an empty code list.
            if (response.data > 0) {
                Intent intent = new Intent(activity, AddCodeMain2Activity.class);
                intent.putExtra("count", response.data);
                resultLauncher.launch(intent);
            } else {
                // 获取所有家庭成员ID
                ArrayList<String> memberIds = new ArrayList<>();
                for (MyFamilyBean member : familyMembers) {
                    memberIds.add(member.UserId);
                }
                
                // 不需要授权码
                addFeeders(memberIds, new ArrayList<>());
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void cancelAuthCodeRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Stops the pull-to-refresh spinner before delegating, so a refresh-triggered failure does not
     * leave it spinning.
     */
    private void handleAddError(Throwable e) {
        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);
    }

    private void cancelAddRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Unlike the other handlers, this one has no view check before it acts. On success it reloads
     * the whole list with a loading dialog instead of inserting rows.
     */
    private void handleAddResponse(CustomResponse response) {
        int code = response.code;
        activity.hideLoading();
        if (code == 200) {
            activity.showToast("\u6dfb\u52a0\u6210\u529f");
            loadFeeders(true);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /**
     * Reverses handleBindResponse: it clears the stored key and restores the label that makes
     * onBindClick open the bind input dialog.
     */
    private void handleUnbindResponse(int position, TextView phoneText, CustomResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (getView() == null) {
            return;
        }

        if (code == 200) {
            feeders.get(position).LICENSE_KEY = "";
            adapter.notifyItemChanged(position);
            phoneText.setText("\u5f55\u5165\u7801");
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    private void cancelUnbindRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The confirmation from showUnbindDialog deletes the row's relation through deleteFeeder
     * rather than calling unbindFeeder.
     */
    private void confirmUnbind(int position, View t) {
        deleteFeeder(position);
    }

    private void dismissDialog(View t) {
        activity.dismissDialog();
    }

    /**
     * On success the list contents are replaced wholesale, so rows removed on the server disappear
     * here too.
     */
    private void handleFeedersResponse(FeederListResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            // 加载列表
            feeders.clear();
            feeders.addAll(response.data);
            updateFeederList();
            showGuideIfNeeded();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, response.msg == null
                    ? ResourceUtils.getString(R.string.request_error) : response.msg));
        }
    }

    /**
     * Also clears the refresh spinner, because loadFeeders can run without a loading dialog.
     */
    private void handleFeedersError(Throwable e) {
        if (getView() == null) {
            return;
        }

        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);
    }

    private void cancelLoadFeeders(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * An empty input marks the field with an error and returns without dismissing, so the user can
     * correct it. Otherwise the row's PERSON_ID is sent as the parentId with the entered code.
     */
    private void onBindCodeConfirm(int position, TextView phoneText, View t) {
        if (StringUtils.isEmpty(inputDialogBuilder.getInputText())) {
            inputDialogBuilder.setInputHintError();
            return;
        }
        inputDialog.dismiss();
        bindFeeder(
                feeders.get(position).PERSON_ID,
                inputDialogBuilder.getInputText(),
                position,
                phoneText);
    }

    /**
     * Dismisses the confirmation before starting the request, so the loading dialog does not stack
     * on top of it.
     */
    private void onUnbindConfirm(int position, TextView phoneText, View t) {
        activity.dismissDialog();
        unbindFeeder(feeders.get(position).PERSON_ID, position, phoneText);
    }

    private void dismissUnbindDialog(View t) {
        activity.dismissDialog();
    }

    /**
     * Only RESULT_OK is handled, so a cancelled code entry adds nobody.
     */
    private void onFeederAddResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // An unchecked cast of the Serializable list under "data". The Value fields of its
            // elements become the codes, in order.
            ArrayList<CustomKeyValue> codeList = (ArrayList<CustomKeyValue>) result.getData().getExtras().getSerializable("data");
            ArrayList<String> memberIds = new ArrayList<>();
            ArrayList<String> authCodes = new ArrayList<>();

            // All members given to loadFamilyMembers are sent, whatever the number of codes
            // returned.
            for (int i = 0; i < familyMembers.size(); i++) {
                memberIds.add(familyMembers.get(i).UserId);
            }

            if (codeList != null) {
                for (int i = 0; i < codeList.size(); i++) {
                    authCodes.add(codeList.get(i).Value);
                }
            }
            addFeeders(memberIds, authCodes);
        }
    }

    /**
     * Joins CELLPHONE values with commas. For example, a, b and c give "a,b,c", and a null or
     * empty list gives "". The separator is chosen by whether anything has been appended yet.
     */
    public String joinPhones() {
        StringBuilder phones = new StringBuilder();

        if (feeders != null) {
            for (Feeder feeder : feeders) {
                if (!StringUtils.isEmpty(phones.toString())) {
                    phones.append(",");
                    phones.append(feeder.CELLPHONE);
                } else {
                    phones.append(feeder.CELLPHONE);
                }
            }
        }

        return phones.toString();
    }

    /**
     * Chooses the action by comparing the row's current label with the two label texts set by the
     * bind and unbind handlers. Any other text does nothing.
     */
    public void onBindClick(int position, TextView phoneText) {
        if (!StringUtils.isEmpty((phoneText).getText().toString()) && (phoneText).getText().toString().equals("\u5f55\u5165\u7801")) {
            inputDialogBuilder = new CommonDialog.Builder(activity);
            // The confirm lambda checks the input and may keep the dialog open. The cancel lambda
            // is empty.
            inputDialog = inputDialogBuilder.setup(
                    t -> onBindCodeConfirm(position, phoneText, t),
                    t -> {
                    },
                    "\u6388\u6743\u7801\u7ed1\u5b9a",
                    "\u8bf7\u8f93\u5165\u60a8\u7684\u6388\u6743\u7801\uff0c\u8fdb\u884c\u7ed1\u5b9a\u3002\n\u5982\u4e0b\uff1a",
                    "\u6388\u6743\u7801",
                    "",
                    false,
                    true);
            inputDialog.show();
        } else if (!StringUtils.isEmpty(phoneText.getText().toString()) && phoneText.getText().toString().equals("\u89e3\u7ed1\u7801")) {
            activity.showTwoButtonDialog("\u8be5\u64cd\u4f5c\u4f1a\u5bfc\u81f4\u5df2\u7ed1\u5b9a\u7684\u7b7e\u5230\u5361\u6302\u5931\u505c\u7528\uff0c\u662f\u5426\u7ee7\u7eed\uff1f\uff08\u672a\u7ed1\u5b9a\u7b7e\u5230\u5361\u5219\u65e0\u5f71\u54cd\uff09",
                    "\u786e\u5b9a",
                    "\u53d6\u6d88",
                    t -> onUnbindConfirm(position, phoneText, t),
                    this::dismissUnbindDialog);
        }
    }

    /**
     * Failures go straight to handleError without stopping the refresh spinner. The loading dialog
     * opens after subscribing, and cancelling it unsubscribes this call.
     */
    public void bindFeeder(String parentId, String authCode, int position, TextView phoneText) {
        subscription = ApiManager.getInstance().bindPersonLicense(
                parentId,
                authCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleBindResponse(position, authCode, phoneText, response), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelBindRequest);
    }

    /**
     * Sends the row's RELATION_ID. The position stays captured for handleDeleteResponse, which
     * assumes the list is unchanged until the response arrives.
     */
    public void deleteFeeder(int position) {
        activity.dismissDialog();
        subscription = ApiManager.getInstance().deletePersonRelation(feeders.get(position).RELATION_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleDeleteResponse(position, response), this::handleDeleteError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelDeleteRequest);
    }

    /**
     * Keeps the members for the later code result, then asks the server how many codes are needed
     * for this many members at the stored school and baby.
     */
    public void loadFamilyMembers(ArrayList<MyFamilyBean> members) {
        this.familyMembers = members;
        subscription = ApiManager.getInstance().needLicenseCount2(
                SPUtils.getInstance().getString("schoolId"),
                SPUtils.getInstance().getString("defaultBabyID"),
                familyMembers.size())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleAuthCodeResponse(members, response), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelAuthCodeRequest);
    }

    /**
     * Has no null check on the view, so callers need an attached view. It stops the spinner and
     * shows either the list or the empty image and text.
     */
    public void updateFeederList() {
        getView().getRefreshLayout().setRefreshing(false);

        if (feeders != null && feeders.size() > 0) {
            getView().getEmptyImage().setVisibility(View.GONE);
            getView().getEmptyText().setVisibility(View.GONE);
            getView().getRefreshLayout().setVisibility(View.VISIBLE);
            // The adapter is created once over the feeders list and later only notified, so later
            // loads reuse the same instance.
            if (adapter != null) {
                adapter.notifyDataSetChanged();

                getView().getRecyclerView().notifyData();
            } else {
                adapter = new FeederRecycleAdapter(activity, feeders, this);
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            getView().getEmptyImage().setVisibility(View.VISIBLE);
            getView().getEmptyText().setVisibility(View.VISIBLE);
            getView().getRefreshLayout().setVisibility(View.GONE);
        }
    }

    /**
     * Both lists travel as JSON strings in single form parts. For example, ids a and b give
     * parentIds ["a","b"], and no codes give licenseKeys [].
     */
    public void addFeeders(ArrayList<String> memberIds, ArrayList<String> authCodes) {
        List<MultipartBody.Part> familyMembers = new ArrayList<>();
        familyMembers.add(MultipartBody.Part.createFormData("parentIds", new Gson().toJson(memberIds)));
        List<MultipartBody.Part> codes = new ArrayList<>();
        codes.add(MultipartBody.Part.createFormData("licenseKeys", new Gson().toJson(authCodes)));

        subscription = ApiManager.getInstance().parentToPerson(
                SPUtils.getInstance().getString("schoolId"),
                SPUtils.getInstance().getString("defaultBabyID"),
                familyMembers,
                codes
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleAddResponse, this::handleAddError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelAddRequest);
    }

    /**
     * Unbinds by parentId only. The position and label are captured so the response handler can
     * update that row.
     */
    public void unbindFeeder(String parentId, int position, TextView phoneText) {
        subscription = ApiManager.getInstance().unbindPersonLicense(parentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> handleUnbindResponse(position, phoneText, response), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelUnbindRequest);
    }

    /**
     * Shows the same warning text as the unbind branch of onBindClick, but its confirmation leads
     * to deleteFeeder.
     */
    public void showUnbindDialog(int position) {
        activity.showTwoButtonDialog("\u8be5\u64cd\u4f5c\u4f1a\u5bfc\u81f4\u5df2\u7ed1\u5b9a\u7684\u7b7e\u5230\u5361\u6302\u5931\u505c\u7528\uff0c\u662f\u5426\u7ee7\u7eed\uff1f\uff08\u672a\u7ed1\u5b9a\u7b7e\u5230\u5361\u5219\u65e0\u5f71\u54cd\uff09",
                ResourceUtils.getString(R.string.sure),
                ResourceUtils.getString(R.string.cancel),
                t -> confirmUnbind(position, t),
                this::dismissDialog);
    }

    /**
     * Passes the row's Feeder under "feeder" with request code 1 through startActivityForResult,
     * not through resultLauncher.
     */
    public void editFeeder(int position) {
        Intent intent = new Intent(activity, FeederAddNewActivity.class);
        Feeder feeder = feeders.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("feeder", feeder);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Reads the user and baby ids from SPUtils. With showLoading false, only the refresh spinner
     * indicates progress, and the success and error handlers both stop it.
     */
    public void loadFeeders(boolean showLoading) {
        subscription = ApiManager.getInstance().getPersonList(
                SPUtils.getInstance().getString("userId"),
                SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleFeedersResponse, this::handleFeedersError);
        if (showLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelLoadFeeders);
        }
    }
}
