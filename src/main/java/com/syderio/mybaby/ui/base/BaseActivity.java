/*
 * Runs every screen's setup from onCreate in one fixed order: the layout (getLayoutId, else
 * getLayoutResId), ButterKnife binding, presenter creation and setView, the toolbar back button,
 * then the hooks. Toolbar helpers write to the bound toolbar views and do nothing when a layout
 * lacks them. One loading dialog and one of each button dialog are kept in fields, so later calls
 * replace or reuse them. onDestroy closes them before detaching the presenter and unbinding.
 * Permission checks report granted permissions at once and hold the callback until the system
 * answers.
 */
package com.syderio.mybaby.ui.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syderio.mybaby.widget.InputDialog;
import com.syderio.mybaby.widget.SingleButtonDialog;
import com.syderio.mybaby.widget.TipDialog;
import com.syderio.mybaby.widget.TwoButtonDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: inflates getLayoutId()/getLayoutResId(), binds the views
 * (ButterKnife's generated *_ViewBinding), creates the presenter and runs the subclass hooks in
 * order: init, initView(s), initData, bindListeners/initListener(s), loadData. It also holds the
 * shared toolbar (when the layout has one), the loading dialog, the one- and two-button dialogs
 * and toasts.
 */
public class BaseActivity<V, P extends BasePresenter> extends AppCompatActivity {

    /**
     * Marks this class's permission requests; onRequestPermissionsResult ignores other codes.
     */
    private static final int REQUEST_PERMISSIONS = 0x6001;

    /**
     * presenter and mPresenter always hold the same object, for screens written against either
     * name.
     */
    protected P presenter;
    protected P mPresenter;

    /** Toolbar views, bound by BaseActivity_ViewBinding when the layout has them. */
    public RelativeLayout mAppBar;
    public ImageView mToolbarNavigation;
    public TextView mToolbarTitle;
    public TextView mToolbarSubTitle;

    private Unbinder unbinder;
    private TwoButtonDialog twoButtonDialog;
    /**
     * Held from checkPermissions until the answer arrives; a second request before then replaces
     * it.
     */
    private PermissionCallback permissionCallback;

    /** Told which of the asked permissions were granted and which were refused. */
    public interface PermissionCallback {
        void onPermissionGranted(String permission);

        void onPermissionDenied(List<String> permissions);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // 0 means the screen uses the other hook; 0 from both leaves no content and no binding.
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
            // Binding needs the content in place first; without a layout, unbinder stays null.
            unbinder = ButterKnife.bind(this);
        }
        presenter = createPresenter();
        mPresenter = presenter;
        // createPresenter may return null, as WebViewActivity's does.
        if (presenter != null) {
            presenter.setView(this);
        }
        // The toolbar button goes back by default; setTvTitleCancelEnable replaces this and
        // resetTvTitleCancel restores it.
        if (mToolbarNavigation != null) {
            mToolbarNavigation.setOnClickListener(v -> onBackPressed());
        }
        // Each hook runs once, in this order, after the views and presenter exist.
        initTitle();
        init();
        initView();
        initViews();
        initData();
        bindListeners();
        initListener();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed while the window still exists, before super.onDestroy.
        hideLoading();
        dismissDialog();
        if (presenter != null) {
            // The presenter is detached before the views are unbound.
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    // ---- hooks the screens override -------------------------------------------------------

    protected P createPresenter() {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    public void initTitle() {
    }

    public void init() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void bindListeners() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void loadData() {
    }

    // ---- navigation ------------------------------------------------------------------------

    public void openActivity(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    // ---- toolbar ---------------------------------------------------------------------------

    public void setToolbarTitle(CharSequence title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else {
            // Without a toolbar title view, the activity title is used; setTitle's own check then
            // finds no view.
            setTitle(title);
        }
    }

    /** Screens that call setTitle show it in the toolbar's title view. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    public void setToolbarSubTitle(CharSequence subTitle) {
        if (mToolbarSubTitle != null) {
            mToolbarSubTitle.setText(subTitle);
            // Empty text hides the subtitle.
            mToolbarSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }

    public void setRightIcon(int resId) {
        if (mToolbarSubTitle != null) {
            mToolbarSubTitle.setText(rightIconWord(resId));
            // The icon sits to the right of the subtitle text view.
            mToolbarSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            mToolbarSubTitle.setVisibility(View.VISIBLE);
        }
    }

    /** The word beside a right icon: the string named "<icon>_word" (what the screens do on its
     *  tap), or none. */
    private String rightIconWord(int resId) {
        // Uses the icon's entry name: an icon named ic_share looks up the string ic_share_word.
        // getIdentifier gives 0 when there is none, which yields "".
        int word = getResources().getIdentifier(getResources().getResourceEntryName(resId) + "_word", "string", getPackageName());
        return word == 0 ? "" : getString(word);
    }

    /** The right icon drawn at the given size in dp. */
    public void setRightIcon(int resId, int widthDp, int heightDp) {
        if (mToolbarSubTitle != null) {
            android.graphics.drawable.Drawable icon = androidx.core.content.ContextCompat.getDrawable(this, resId);
            if (icon != null) {
                float density = getResources().getDisplayMetrics().density;
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here;
                // for example, 20 dp at density 3 is 60 px. A null drawable leaves the text
                // without an icon.
                icon.setBounds(0, 0, (int) (widthDp * density), (int) (heightDp * density));
            }
            mToolbarSubTitle.setText(rightIconWord(resId));
            mToolbarSubTitle.setCompoundDrawables(null, null, icon, null);
            mToolbarSubTitle.setVisibility(View.VISIBLE);
        }
    }

    /** The back (left) icon of the toolbar, drawn at the given size in dp. */
    public void setLeftIcon(int resId, int widthDp, int heightDp) {
        if (mToolbarNavigation != null) {
            float density = getResources().getDisplayMetrics().density;
            mToolbarNavigation.setImageResource(resId);
            // The padding is added so the image itself gets the dp size. For example, 24 dp at
            // density 2 with 8 px padding on each side gives 64 px.
            mToolbarNavigation.getLayoutParams().width = (int) (widthDp * density) + mToolbarNavigation.getPaddingLeft() + mToolbarNavigation.getPaddingRight();
            mToolbarNavigation.getLayoutParams().height = (int) (heightDp * density) + mToolbarNavigation.getPaddingTop() + mToolbarNavigation.getPaddingBottom();
            mToolbarNavigation.setVisibility(View.VISIBLE);
        }
    }

    /** The back (left) icon of the toolbar. */
    public void setNavigationIcon(int resId) {
        if (mToolbarNavigation != null) {
            mToolbarNavigation.setImageResource(resId);
            mToolbarNavigation.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarSubTitleClickListener(View.OnClickListener listener) {
        if (mToolbarSubTitle != null) {
            mToolbarSubTitle.setOnClickListener(listener);
        }
    }

    /** Shows or hides the toolbar's right action and sets what it runs. */
    public void setToolbarRightAction(boolean show, View.OnClickListener listener) {
        if (mToolbarSubTitle != null) {
            mToolbarSubTitle.setVisibility(show ? View.VISIBLE : View.GONE);
            mToolbarSubTitle.setOnClickListener(listener);
        }
    }

    /** Shows the toolbar's left button as a cancel action that runs the listener. */
    public void setTvTitleCancelEnable(View.OnClickListener listener) {
        if (mToolbarNavigation != null) {
            mToolbarNavigation.setVisibility(View.VISIBLE);
            // Replaces the default back listener set in onCreate.
            mToolbarNavigation.setOnClickListener(listener);
        }
    }

    // ---- loading dialog --------------------------------------------------------------------

    /** The loading dialog; created on first use. */
    public LoadingDialog loadingDialog;
    /** The input dialog while one is open. */
    public InputDialog inputDialog;
    private SingleButtonDialog singleButtonDialog;

    /** Shows the loading dialog with the text; back cancels it only when a listener is given. */
    public void showLoading(String text, LoadingDialog.CancelListener cancelListener) {
        // A screen that is finishing gets no dialog.
        if (isFinishing()) {
            return;
        }
        // One dialog per screen, reused; each call replaces its text and cancel listener.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setText(text);
        loadingDialog.setCancelListener(cancelListener);
        // When already showing, the call only updates the text and listener.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(String text) {
        showLoading(text, null);
    }

    public void showLoading() {
        showLoading(null, null);
    }

    /**
     * Does nothing before the first showLoading.
     */
    public void updateLoadingText(String text) {
        if (loadingDialog != null) {
            loadingDialog.setText(text);
        }
    }

    public void hideLoading() {
        // Does nothing when no dialog was made or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // ---- dialogs ---------------------------------------------------------------------------

    public void showTwoButtonDialog(String message, String confirmText, String cancelText,
                                    View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        // Only one two-button dialog at a time; the old one is closed first.
        dismissTwoButtonDialog();
        twoButtonDialog = new TwoButtonDialog(this, message, confirmText, cancelText, onConfirm, onCancel);
        twoButtonDialog.show();
    }

    public void dismissTwoButtonDialog() {
        if (twoButtonDialog != null && twoButtonDialog.isShowing()) {
            twoButtonDialog.dismiss();
        }
    }

    /** A message with one button; the button runs the listener. */
    public void showOneButtonDialog(String message, String buttonText, boolean cancelable, View.OnClickListener listener) {
        // The old dialog is closed even when the screen is finishing and no new one is shown.
        dismissOneButtonDialog();
        if (isFinishing()) {
            return;
        }
        singleButtonDialog = new SingleButtonDialog(this, message, buttonText, cancelable, listener);
        singleButtonDialog.show();
    }

    /** A tip that closes itself on confirm. */
    public void showTipDialog(String message) {
        // Not kept in a field, so dismissDialog does not close it.
        new TipDialog.Builder(this).setConfirm(null, message).show();
    }

    public void dismissOneButtonDialog() {
        if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
            singleButtonDialog.dismiss();
        }
    }

    /** Closes whichever one- or two-button dialog is showing. */
    public void dismissDialog() {
        dismissOneButtonDialog();
        dismissTwoButtonDialog();
    }

    public void showInputDialog(String title, String hint, String confirmText, String cancelText, String text,
                                View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        inputDialog = new InputDialog.Builder(this).setTitle(title).setHint(hint).setText(text)
                .setPositiveButton(confirmText, onConfirm).setNegativeButton(cancelText, onCancel).build(true);
        inputDialog.show();
    }

    // ---- toasts ----------------------------------------------------------------------------

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // ---- permissions -----------------------------------------------------------------------

    /** Asks for the permissions not yet granted; the callback hears each grant and the refusals. */
    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        // Permissions already granted are reported at once, in array order, before any request.
        // For example, with CAMERA granted and RECORD_AUDIO not, CAMERA is reported now and only
        // RECORD_AUDIO is asked for.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted(permission);
            } else {
                missing.add(permission);
            }
        }
        // With none missing there is no request, and the callback is not kept.
        if (!missing.isEmpty()) {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers with another request code, or with no waiting callback, are left alone.
        if (requestCode != REQUEST_PERMISSIONS || permissionCallback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching result counts as refused, as with the empty arrays of
            // an interrupted request.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionCallback.onPermissionGranted(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!denied.isEmpty()) {
            // All refusals go in one call, after the grants.
            permissionCallback.onPermissionDenied(denied);
        }
        // Cleared so each request gets one answer.
        permissionCallback = null;
    }

    // ---- more members the screens call (added for the account/student/family screens) ------

    public void showMessage(String message) {
        showToast(message);
    }

    public void cancelLoading() {
        hideLoading();
    }

    /** Undoes setTvTitleCancelEnable: the toolbar's left button goes back again. */
    public void resetTvTitleCancel() {
        if (mToolbarNavigation != null) {
            // The same default as onCreate sets.
            mToolbarNavigation.setOnClickListener(v -> onBackPressed());
        }
    }

    /** Starts the screen as the root of a new task, closing the ones below it. */
    public void openActivityNewTask(Class<?> target) {
        Intent intent = new Intent(this, target);
        // CLEAR_TASK only works together with NEW_TASK; together they leave the target as the only
        // screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void hideSoftKeyboard() {
        com.syderio.mybaby.util.KeyboardUtils2.hideKeyboard(this);
    }

    /**
     * A date/time picker for the text view: starts at the date the view shows (in the format), kept
     * between start and end; type says which of year..second are shown. The choice goes to the
     * listener, or, without one, into the text view in the format.
     */
    public void showTimePicker(TextView textView, com.bigkoo.pickerview.listener.OnTimeSelectListener listener,
                               java.util.Calendar start, java.util.Calendar end, java.text.SimpleDateFormat format, boolean[] type) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        try {
            // Text that does not parse in the format leaves the picker at the current time.
            date.setTime(format.parse(textView.getText().toString()));
        } catch (Exception ignored) {
        }
        // Without a listener, the choice is written back into the text view in the same format, so
        // the next opening starts from it.
        com.bigkoo.pickerview.listener.OnTimeSelectListener onSelect = listener != null ? listener
                : (d, v) -> textView.setText(format.format(d));
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, onSelect).setType(type).setDate(date)
                .setRangDate(start, end).build().show(textView);
    }

    public void showTimePicker(TextView textView, java.util.Calendar start, java.util.Calendar end,
                               java.text.SimpleDateFormat format, boolean[] type) {
        // No listener, so the choice lands in the text view.
        showTimePicker(textView, null, start, end, format, type);
    }

    /** The screen's presenter (older screens override this hook). */
    protected P getPresenter() {
        return presenter;
    }

    /** The extra JSON a push message opened the screen with (null when there is none). */
    protected String mExtraJson;
    protected String mParams;

    /** The date range a screen's date search uses ("yyyy-MM-dd"; empty until chosen). */
    protected String startDate = "";
    protected String endDate = "";

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    // ---- members the video classroom screens use ----------------------------------------------

    /** The title bar (the toolbar of layout_toolbar; null in a layout without it). */
    public android.view.View titleBar;
    /** The toolbar's "more" button (hidden until a screen shows it). */
    public ImageView mIbToolbarMore;
    /** Lets the screen's fragment back stack take a back press first. */
    public final BackHelper backHelper = new BackHelper();

    public class BackHelper {
        public boolean isHandled() {
            // True while the fragment back stack has an entry; handleBack then pops only the top
            // one.
            return getSupportFragmentManager().getBackStackEntryCount() > 0;
        }

        public void handleBack() {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs on each setContentView, before ButterKnife binds in onCreate; both views stay null
        // in a layout without them.
        titleBar = findViewById(com.syderio.mybaby.R.id.toolbar_app_bar);
        mIbToolbarMore = findViewById(com.syderio.mybaby.R.id.toolbar_more);
    }

    /** Lets go of what the screen holds (its loading and message dialogs) before it is closed. */
    public void releaseResources() {
        // The same dialog cleanup as onDestroy, without detaching the presenter.
        hideLoading();
        dismissDialog();
    }

    /**
     * The bottom action sheet the screens offer their choices in (photo or video, sort order);
     * PictureUtil.showMediaChooser/showTwoOptionDialog show it.
     */
    public me.leefeng.promptlibrary.PromptDialog promptDialog = new me.leefeng.promptlibrary.PromptDialog(this);

    // ---- members the daily screens use (leave records, school bus) ---------------------------

    /** Hook some screens override to set up or refresh their presenter (LeaveRecordActivity calls it on resume). */
    public void initPresenter() {
    }

    /** The date picker a screen has open; the bus screens check it to avoid opening a second one. */
    public com.bigkoo.pickerview.view.TimePickerView pickerView;
}
