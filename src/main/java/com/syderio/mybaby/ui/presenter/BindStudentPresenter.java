/*
 * Drives a two-step screen: find a child by school and name, then bind the chosen child to a user.
 * Typing the school name calls scheduleSearch, which filters the cached school list or fetches
 * matches from the server into the autocomplete dropdown. searchStudent checks both inputs, finds
 * the school key by exact name match and shows either the results or an empty state. bindStudent
 * reads the student and relation picked in the result adapter. All requests share the single base
 * subscription field, so each new call replaces the one the cancel callbacks unsubscribe.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetSchoolSelectResponse;
import com.syderio.mybaby.model.response.SearchMyStudentResponse;
import com.syderio.mybaby.contract.SearchFormViews;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.adapter.RegisterStudentRecycleAdapter;
import com.syderio.mybaby.ui.adapter.StringFilterAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class BindStudentPresenter extends BasePresenter<SearchFormViews> {

    /**
     * Rebuilt on every 200 search response, including empty ones; null until the first search
     * returns.
     */
    RegisterStudentRecycleAdapter studentAdapter;
    /**
     * Created with no looper argument, so posted work runs on the looper of the thread that built
     * the presenter.
     */
    Handler handler = new Handler();
    /**
     * Replaced by each successful school response and read both for suggestion filtering and for
     * mapping a typed name to its Key.
     */
    List<GetSchoolSelectResponse.SchoolName> schoolNames = new ArrayList<>();
    List<String> matchedSchoolNames = new ArrayList<>();
    List<StudentInfo> students = new ArrayList<>();
    StringFilterAdapter schoolAdapter = null;
    /**
     * Set by validateSchoolInput just before each search and sent to searchMyStudent together with
     * studentName.
     */
    String schoolId = "";
    String studentName = "";
    String relation = "";

    public BindStudentPresenter(BaseActivity activity) {
        super(activity);
    }

    private void showStudents(SearchMyStudentResponse searchMyStudentResponse) {
        int resultCode = searchMyStudentResponse.code;
        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        if (resultCode == 200) {
            // A non-empty result shows the list, the button and the header, which repeats the
            // typed school name, and hides the empty-state image and text.
            if (searchMyStudentResponse.data != null && searchMyStudentResponse.data.size() > 0) {
                students = searchMyStudentResponse.data;
                studentAdapter = new RegisterStudentRecycleAdapter(activity, students, SPUtils.getInstance().getInt("schoolType"));
                getView().getRecyclerView().setAdapter(studentAdapter);
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getSecondTextView().setText(getView().getAutoCompleteTextView().getText().toString());

                getView().getButton().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getFirstTextView().setVisibility(View.GONE);
                getView().getRecyclerView().setVisibility(View.VISIBLE);
            } else {
                // An empty or null result still installs an adapter over the cleared list, so
                // earlier rows disappear, and switches to the empty state.
                students.clear();
                studentAdapter = new RegisterStudentRecycleAdapter(activity, students, SPUtils.getInstance().getInt("schoolType"));
                getView().getRecyclerView().setAdapter(studentAdapter);
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getSecondTextView().setText("");

                getView().getButton().setVisibility(View.GONE);
                getView().getImageView().setVisibility(View.VISIBLE);
                getView().getFirstTextView().setVisibility(View.VISIBLE);
                getView().getRecyclerView().setVisibility(View.GONE);
            }
        } else {
            handleErrorCode(resultCode, ErrorMessages.formatErrorMessage(searchMyStudentResponse.code, searchMyStudentResponse.msg != null ? searchMyStudentResponse.msg : ResourceUtils.getString(R.string.unknown_error)));
        }
    }

    private void unsubscribeRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onBindResponse(boolean bindRinterface, String userId, CustomResponse customResponse) {
        int code = customResponse.code;
        activity.hideLoading();
        if (code == 200) {
            // True returns RESULT_OK to the screen that started this one. False opens
            // BindStudentMainActivity with show=true and the userId. Both paths finish this
            // activity.
            if (bindRinterface) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                Intent intent = new Intent(activity, BindStudentMainActivity.class);
                intent.putExtra("show", true);
                intent.putExtra("userId", userId);
                activity.startActivity(intent);
            }
            activity.finish();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.unknown_error)));
        }
    }

    /**
     * Checks run in order: the student first, then the relation, where null or "-1" counts as none
     * chosen. If no search has run, studentAdapter is null, so the first check is skipped and the
     * relation toast shows. It returns true only when studentAdapter is non-null.
     */
    private boolean validateBindSelection() {

        if (studentAdapter != null && studentAdapter.getSelectedStudentId().isEmpty()) {
            activity.showToast(SPUtils.getInstance().getInt("schoolType") == 3 ? "请先选择您的宝贝" : "请先选择您的宝宝");
            return false;
        } else if (studentAdapter == null || studentAdapter.getSelectedRelation() == null || studentAdapter.getSelectedRelation().equals("-1")) {
            activity.showToast(SPUtils.getInstance().getInt("schoolType") == 3 ? "请选择所选宝贝和您的关系" : "请选择所选宝宝和您的关系");
            return false;
        }
        return true;
    }

    /**
     * Both text fields must be non-empty. Only then are schoolId and studentName refreshed, so a
     * failed check leaves the previous values in place.
     */
    private boolean validateSchoolInput() {
        if (getView() == null) {
            return false;
        }
        if (StringUtils.isEmpty(getView().getAutoCompleteTextView().getText().toString())) {
            activity.showToast("请填写学校名称");
            return false;
        } else if (StringUtils.isEmpty(getView().getEditText().getText().toString())) {
            activity.showToast(SPUtils.getInstance().getInt("schoolType") == 3 ? "请填写宝贝名字" : "请填写宝宝名字");
            return false;
        }
        // Reset first so a name that matches no cached school sends an empty id. The loop has no
        // break, so with duplicate names the last match's Key wins; e.g. typed "X" with an entry
        // whose Name is "X" and Key is "k" gives "k".
        schoolId = "";
        //获取到学校的id
        for (GetSchoolSelectResponse.SchoolName name : schoolNames) {
            if (getView().getAutoCompleteTextView().getText().toString().equals(name.Name)) {
                schoolId = name.Key;
            }
        }

        studentName = getView().getEditText().getText().toString();
        return true;
    }

    private void onSchoolListResponse(GetSchoolSelectResponse getSchoolSelectResponse) {
        int code = getSchoolSelectResponse.code;
        activity.hideLoading();
        if (code == 200) {
            // Null data becomes an empty list, so filterSchoolSuggestions and validateSchoolInput
            // always iterate a non-null list.
            schoolNames = getSchoolSelectResponse.data != null ? getSchoolSelectResponse.data : new ArrayList<>();
            if (schoolNames != null && schoolNames.size() > 0) {
                List<String> list = new ArrayList<>();
                for (GetSchoolSelectResponse.SchoolName name : schoolNames) {
                    // Null names are added as "" rather than skipped, so the dropdown has exactly
                    // one row per cached school.
                    String namedfa = name.Name != null ? name.Name : "";
                    list.add(namedfa);
                }
                schoolAdapter = new StringFilterAdapter(activity, R.layout.simple_dropdown_item_1line, list);
            } else {
                schoolAdapter = new StringFilterAdapter(activity, R.layout.simple_dropdown_item_1line, new ArrayList<>());
            }
            // The adapter field is updated even when the view has gone; only attaching it and
            // opening the dropdown need the view.
            if (getView() == null) {
                return;
            }
            getView().getAutoCompleteTextView().setAdapter(schoolAdapter);
            getView().getAutoCompleteTextView().showDropDown();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(getSchoolSelectResponse.code, getSchoolSelectResponse.msg != null ? getSchoolSelectResponse.msg : ResourceUtils.getString(R.string.unknown_error)));
        }
    }

    private void cancelSchoolSearch(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * An empty input does nothing. If no cached name equals the input exactly, the server is
     * queried with the input as the keyword. On an exact hit it stays offline and reopens the
     * dropdown only when more than one cached name contains the input. E.g. cache ["North", "North
     * East"] and input "North" gives two matches, so the dropdown shows; input "Nor" has no exact
     * hit, so loadSchools("Nor") runs.
     */
    private void filterSchoolSuggestions() {
        if (getView() == null) {
            return;
        }
        String input = getView().getAutoCompleteTextView().getText().toString();
        if (StringUtils.isEmpty(input)) {
            return;
        }
        matchedSchoolNames = new ArrayList<>();
        boolean needLoad = true;
        for (GetSchoolSelectResponse.SchoolName name : schoolNames) {
            if (input.equals(name.Name)) {
                needLoad = false;
            }
            if (name.Name != null && name.Name.contains(input)) {
                matchedSchoolNames.add(name.Name);
            }
        }
        if (needLoad) {
            loadSchools(input);
        } else {
            if (matchedSchoolNames.size() > 1) {
                schoolAdapter = new StringFilterAdapter(activity, R.layout.simple_dropdown_item_1line, matchedSchoolNames);
                getView().getAutoCompleteTextView().setAdapter(schoolAdapter);
                getView().getAutoCompleteTextView().showDropDown();
            }
        }
    }

    public void searchStudent() {
        if (validateSchoolInput()) {
            subscription = ApiManager.getInstance().searchMyStudent(schoolId, studentName, relation)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::showStudents, this::handleError);
            activity.showLoading(ResourceUtils.getString(R.string.searching), this::unsubscribeRequest);
        }
    }

    Runnable searchRunnable = this::filterSchoolSuggestions;

    /**
     * Posting rather than calling directly defers the filtering to a later turn of the handler's
     * looper, after the current callback returns.
     */
    public void scheduleSearch() {
        handler.post(searchRunnable);
    }

    public void bindStudent(String userId, boolean bindRinterface) {
        if (validateBindSelection()) {
            // studentAdapter is non-null here because validateBindSelection returned true. No
            // loading dialog is shown for this request.
            subscription = ApiManager.getInstance().bindingStudent(userId, studentAdapter.getSelectedStudentId(), studentAdapter.getSelectedRelation())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(customResponse -> onBindResponse(bindRinterface, userId, customResponse), this::handleError);
        }
    }

    public void loadSchools(String keywords) {
        // Returns before the request and before the loading dialog when no ApiManager instance
        // exists.
        if (ApiManager.getInstance() == null) return;
        subscription = ApiManager.getInstance().getSchoolSelect(keywords)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSchoolListResponse, this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.searching), this::cancelSchoolSearch);
    }

}
