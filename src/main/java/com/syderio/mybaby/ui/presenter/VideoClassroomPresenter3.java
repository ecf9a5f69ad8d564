/*
 * Drives the status area of the video classroom screen and the enabled state of its pager
 * fragments. loadPermission asks the server for trial days for the school id stored in SPUtils; a
 * confirmed 200 reply enables the list fragment's items. updateStatusView and updateMembershipView
 * restyle the view's text views and layouts from numeric codes. The status pass runs first and
 * then hands over to the membership pass for statuses 0 and 2. Fragments are reached through the
 * public adapter field, which callers must set; both helpers that read it do nothing while it is
 * null.
 */
package com.syderio.mybaby.ui.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.contract.TextRowViews;
import com.syderio.mybaby.ui.activity.VideoClassroomActivityBack;
import com.syderio.mybaby.ui.adapter.ClassroomPagerAdapter;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.DanmuFragment;
import com.syderio.mybaby.ui.fragment.VideoClassroomLikeFragment;
import com.syderio.mybaby.ui.fragment.VideoClassroomListFragment;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoClassroomPresenter3 extends BasePresenter<TextRowViews> {

    public VideoClassroomPresenter3(VideoClassroomActivityBack activity) {
        super(activity);
    }

    public void loadPermission() {
        // Cancelling the loading dialog unsubscribes this request through cancelRequest.
        subscription = ApiManager.getInstance().getTryWatchDays(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onAuthResponse(data), this::handleError);
        activity.showLoading(ResourceUtils.getString(R.string.processing), dialog -> cancelRequest(dialog));
    }

    /**
     * hideLoading runs after every branch. Example: code 200 with data 7 shows "您已获得7天试看资格", and
     * confirming it enables the list. Code -1 shows the server msg in a dialog that only closes
     * itself. Other codes go through handleErrorCode with msg, or with no_result when msg is null.
     */
    private void onAuthResponse(CustomResponse3 data) {
        int code = data.code;
        if (code == 200) {
            activity.showOneButtonDialog("您已获得" + data.data + "天试看资格", "确定", true, view -> onTrialConfirm(view));
        } else if (code == -1) {
            activity.showOneButtonDialog(data.msg, "确定", true, view -> onTrialCancel(view));
        } else {
            int errorCode = data.code;
            String errorMessage = data.msg;
            if (errorMessage == null) {
                errorMessage = ResourceUtils.getString(R.string.no_result);
            }
            handleErrorCode(code, ErrorMessages.formatErrorMessage(errorCode, errorMessage));
        }
        activity.hideLoading();
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Confirming the trial is the path in this class that enables the list fragment's items.
     */
    private void onTrialConfirm(View v) {
        activity.dismissDialog();
        setListEnabled(true);
    }

    private void onTrialCancel(View v) {
        activity.dismissDialog();
    }

    private void setControlsEnabled(boolean enabled) {
        // No-op.
    }

    /**
     * Does nothing when the adapter or its list fragment has not been set yet.
     */
    private void setListEnabled(boolean enabled) {
        ClassroomPagerAdapter adapter = this.adapter;
        if (adapter != null) {
            VideoClassroomListFragment listFragment = adapter.listFragment;
            if (listFragment != null) {
                listFragment.setItemsEnabled(enabled);
            }
        }
    }

    /**
     * Status codes outside 0 to 2 change nothing. For 0 and 2, updateMembershipView runs last and
     * can overwrite what was just set. Example: status 0 with member 2 ends with the linear layout
     * hidden and "有效期至" plus memberExpire visible. Status 1 ignores member and memberExpire.
     */
    public void updateStatusView(int status, String expire, int member, String memberExpire) {
        switch (status) {
            case 0: {
                setDanmuAndLikeEnabled(true);
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getFifthTextView().setText(activity.getString(R.string.video_to));
                getView().getThirdTextView().setText(activity.getString(R.string.renewal));
                getView().getSecondTextView().setText(activity.getString(R.string.renewal));
                getView().getFourthTextView().setVisibility(View.GONE);
                getView().getRelativeLayout().setBackgroundResource(R.drawable.my_tag_bg1);
                getView().getSecondTextView().setBackgroundResource(R.drawable.register_text_bg);
                updateMembershipView(member, memberExpire);
                break;
            }
            case 1: {
                // Status 1 is the only branch that disables danmu and like.
                setDanmuAndLikeEnabled(false);
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getSecondTextView().setText("续费");
                getView().getFourthTextView().setVisibility(View.VISIBLE);
                getView().getFourthTextView().setText("有效期至" + expire);
                getView().getRelativeLayout().setBackgroundResource(R.drawable.myt_tag_bg1);
                getView().getSecondTextView().setBackgroundResource(R.drawable.register_text_bg1);
                break;
            }
            case 2: {
                setDanmuAndLikeEnabled(true);
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getFifthTextView().setText(activity.getString(R.string.got));
                getView().getThirdTextView().setText(activity.getString(R.string.view));
                getView().getSecondTextView().setText(activity.getString(R.string.view));
                getView().getFourthTextView().setVisibility(View.VISIBLE);
                getView().getFourthTextView().setText("有效期至" + expire);
                getView().getRelativeLayout().setBackgroundResource(R.drawable.mytm_tag_bg1);
                getView().getSecondTextView().setBackgroundResource(R.drawable.register_text_bg);
                updateMembershipView(member, memberExpire);
                break;
            }
        }
    }

    private void setDanmuAndLikeEnabled(boolean enabled) {
        // Null checks skip fragments that are not set. Any exception is caught here, so the view
        // updates that follow in updateStatusView still run.
        try {
            ClassroomPagerAdapter adapter = this.adapter;
            if (adapter != null) {
                DanmuFragment danmuFragment = adapter.danmuFragment;
                if (danmuFragment != null) {
                    danmuFragment.setDanmuEnabled(enabled);
                }
                VideoClassroomLikeFragment likeFragment = adapter.likeFragment;
                if (likeFragment != null) {
                    likeFragment.setLikeEnabled(enabled);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Membership codes outside 0 to 3 change nothing. Codes 0 and 1 only toggle the first text
     * view, while 2 and 3 restyle the layout and write the expiry text from memberExpire.
     */
    public void updateMembershipView(int membership, String memberExpire) {
        switch (membership) {
            case 0: {
                getView().getFirstTextView().setVisibility(View.GONE);
                setControlsEnabled(false);
                break;
            }
            case 1: {
                getView().getFirstTextView().setVisibility(View.VISIBLE);
                setControlsEnabled(false);
                break;
            }
            case 2: {
                getView().getLinearLayout().setVisibility(View.GONE);
                getView().getSecondTextView().setText(activity.getString(R.string.renewal));
                getView().getFourthTextView().setVisibility(View.VISIBLE);
                getView().getSecondTextView().setBackgroundResource(R.drawable.register_text_bg1);
                getView().getRelativeLayout().setBackgroundResource(R.drawable.mytz_tag_bg1);
                getView().getFourthTextView().setText("有效期至" + memberExpire);
                setControlsEnabled(true);
                break;
            }
            case 3: {
                getView().getLinearLayout().setVisibility(View.VISIBLE);
                getView().getFirstTextView().setVisibility(View.VISIBLE);
                getView().getFifthTextView().setText(activity.getString(R.string.video_to));
                getView().getThirdTextView().setText(activity.getString(R.string.renewal));
                getView().getFourthTextView().setVisibility(View.VISIBLE);
                getView().getRelativeLayout().setBackgroundResource(R.drawable.my_tag_bg2);
                getView().getSecondTextView().setText(activity.getString(R.string.renewal));
                getView().getSecondTextView().setBackgroundResource(R.drawable.register_text_bg);
                getView().getFourthTextView().setText("有效期至" + memberExpire);
                setControlsEnabled(false);
                break;
            }
        }
    }

    /**
     * Public and assigned from outside this class; null until it is set, which the fragment
     * helpers check for.
     */
    public ClassroomPagerAdapter adapter;
}
