/*
 * Loads the students bound to a license number and shows them in a looping gallery pager with one
 * dot indicator per student, or shows an empty state when there are none. loadBindingStatus
 * records the license number in bindingId. The rebind request and the reloads after a successful
 * rebind or unbind all reuse that value, so loadBindingStatus must be called first. Rebind and
 * unbind go through two-button dialogs whose confirm handlers send the request. Every request
 * shares one disposable, which the loading dialog's cancel action unsubscribes. A stored
 * hasLogined flag, together with how many students have Status 1, decides whether the close
 * control is shown.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.model.bean.StudentDetailInfo;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetMyBindingStudentResponse;
import com.syderio.mybaby.contract.GalleryPagerViews;
import com.syderio.mybaby.ui.activity.EditStudentMainActivity;
import com.syderio.mybaby.ui.adapter.ImagePagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.gallery_viewpager.GalleryTransformer;
import com.syderio.mybaby.widget.gallery_viewpager.InfinitePagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentBindingPresenter extends BasePresenter<GalleryPagerViews> {
    private ImagePagerAdapter imagePagerAdapter;
    private InfinitePagerAdapter infinitePagerAdapter;

    /**
     * One dot per student, at the student's position in studentList; rebuilt on every non-empty
     * load.
     */
    private ImageView[] indicatorViews;
    private ImageView indicatorView;

    /**
     * Created once by setupPageListener and reused, so the same instance can be removed from the
     * pager before it is added again.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private List<StudentDetailInfo> studentList;

    // 发起绑定请求时的 licenseNo
    private String bindingId = null;

    // 是否成功加载数据
    private boolean dataLoaded = false;

    /**
     * Must be set through setActivityLauncher before openEditStudent, which launches through it.
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * 构造函数
     *
     * @param activity 视图所在的 `Activity`
     */
    public StudentBindingPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 动态创建指示点
     */
    private void createIndicators() {
        // The first dot starts as the wide 46 by 17 selected shape and the rest as 17 by 17
        // unselected ones, matching page 0. Each dot has a start margin of 20 and horizontal
        // padding of 30. If the view goes away mid-loop, the loop stops before adding that dot,
        // and the later array slots stay null.
        indicatorViews = new ImageView[studentList.size()];
        for (int i = 0, len = studentList.size(); i < len; i++) {
            indicatorView = new ImageView(activity);

            indicatorView.setPadding(30, 0, 30, 0);
            indicatorViews[i] = indicatorView;
            if (i == 0) {
                LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(46, 17);
                bannerParams.setMarginStart(20);
                indicatorView.setLayoutParams(bannerParams);
                indicatorView.setBackgroundResource(R.drawable.indicator_icon_selected);
            } else {
                LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(17, 17);
                bannerParams.setMarginStart(20);
                indicatorView.setLayoutParams(bannerParams);
                indicatorView.setBackgroundResource(R.drawable.indicator_icon_unselected);
            }

            if (getView() == null) {
                return;
            }
            getView().getViewGroup().addView(indicatorViews[i]);
        }
    }

    /**
     * 取消绑定网络请求
     */
    private void cancelBindRequest(final LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    /**
     * 处理绑定申请的请求结果
     */
    private void onApplyResponse(final CustomResponse response) {
        // On success the status is reloaded with isReload true, so the pager is not moved back to
        // page 0, and the loading dialog is shown again.
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            activity.showToast("绑定申请已提交");

            loadBindingStatus(bindingId, true, true);
            return;
        }

        String errorMsg = response.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.unknown_error);
        }
        errorMsg = ErrorMessages.formatErrorMessage(response.code, errorMsg);
        handleErrorCode(code, errorMsg);
    }

    /**
     * 响应确认重新绑定事件
     */
    private void onConfirmRebind(final String name, final String id, final View view) {
        activity.dismissDialog();

        applyRebind(name, id);
    }

    /**
     * 响应取消重新绑定事件
     */
    private void onCancelRebind(final View view) {
        activity.dismissDialog();
    }

    /**
     * 响应确认解绑事件
     */
    private void onConfirmUnbind(final String id, final String name, final View view) {
        // unbindStudent closes the dialog itself. The name passed along is the title that the
        // success toast shows.
        unbindStudent(id, name);
    }

    /**
     * 响应取消解绑事件
     */
    private void onCancelUnbind(final View view) {
        activity.dismissDialog();
    }

    /**
     * 处理解绑请求的结果
     */
    private void onUnbindResponse(final String name, final CustomResponse response) {
        int code = response.code;
        activity.hideLoading();

        if (code == 200) {
            // The toast shows the title given to showUnbindDialog. The reload uses isReload false,
            // so the pager returns to page 0.
            activity.showToast(name);

            loadBindingStatus(bindingId, false, true);
            return;
        }

        String errorMsg = response.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.unknown_error);
        }
        errorMsg = ErrorMessages.formatErrorMessage(response.code, errorMsg);
        handleErrorCode(code, errorMsg);
    }

    /**
     * 取消解绑网络请求
     */
    private void cancelUnbindRequest(final LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    private void onCloseClick(@Nullable final View view) {
        activity.finish();
    }

    /**
     * 处理加载绑定信息的请求结果
     */
    private void onLoadBindingResponse(final boolean isReload, final GetMyBindingStudentResponse response) {
        int code = response.code;

        // The finished event is posted before any check, so it also goes out on errors and when
        // the view is already gone.
        EventBus.getDefault().post(new MessageFinishedEvent("finished"));

        activity.hideLoading();
        // With no view the response is dropped, so dataLoaded and studentList keep their previous
        // values.
        if (getView() == null) {
            return;
        }

        if (code == 200) {
            // Any code 200 marks the data loaded, including an empty list. After that,
            // getBoundStudentCount returns 0 rather than -1.
            dataLoaded = true;
            studentList = response.data;

            if (studentList != null && studentList.size() > 0) {
                getView().getInfiniteViewPager().setVisibility(View.VISIBLE);
                getView().getViewGroup().setVisibility(View.VISIBLE);
                getView().getInfiniteViewPager().setOffscreenPageLimit(3);
                // The listener is removed before the new adapter is set because setupPageListener
                // adds the same instance again below. Without the removal, each reload would
                // register it once more.
                getView().getInfiniteViewPager().removeOnPageChangeListener(pageChangeListener);

                imagePagerAdapter = new ImagePagerAdapter(activity, studentList, this);
                // The student adapter is wrapped so the pager can loop; a fresh pair is built from
                // the new list on every load.
                infinitePagerAdapter = new InfinitePagerAdapter(imagePagerAdapter);
                getView().getInfiniteViewPager().setAdapter(infinitePagerAdapter);
                getView().getInfiniteViewPager().setPageTransformer(true, new GalleryTransformer());

                // A load with isReload false, as after an unbind, moves to page 0; after a rebind
                // the current page is kept.
                if (!isReload) {
                    getView().getInfiniteViewPager().setCurrentPage(0, true);
                }

                // The old dots are removed and both references dropped before createIndicators
                // builds one dot per student in the new list.
                getView().getViewGroup().removeAllViews();
                indicatorView = null;
                indicatorViews = null;
                createIndicators();
                setupPageListener();

                getView().getSecondImageView().setVisibility(View.GONE);
                getView().getSecondTextView().setVisibility(View.GONE);
                getView().getButton().setVisibility(View.GONE);

                // Counts students whose Status is 1; for example, Status values 1, 0, 1 give 2.
                int status = 0;
                for (StudentDetailInfo info : studentList) {
                    if (info.Status == 1) {
                        status += 1;
                    }
                }

                // With no student at Status 1, the stored flag toggles. If it is set, it is
                // cleared and the close image and click are removed; if it is clear, close is
                // shown. So two such loads in a row first hide close and then show it. Any Status
                // 1 student sets the flag and shows close.
                if (status == 0) {
                    if (SPUtils.getInstance().getBoolean("hasLogined")) {
                        SPUtils.getInstance().put("hasLogined", false);
                        getView().getFirstImageView().setVisibility(View.GONE);
                        getView().getFirstTextView().setOnClickListener(null);
                    } else {
                        getView().getFirstImageView().setVisibility(View.VISIBLE);
                        getView().getFirstTextView().setOnClickListener(this::onCloseClick);
                    }
                } else {
                    SPUtils.getInstance().put("hasLogined", true);
                    getView().getFirstImageView().setVisibility(View.VISIBLE);
                    getView().getFirstTextView().setOnClickListener(this::onCloseClick);
                }
            } else {
                getView().getInfiniteViewPager().setVisibility(View.GONE);
                getView().getViewGroup().setVisibility(View.GONE);
                getView().getSecondImageView().setVisibility(View.VISIBLE);
                getView().getSecondTextView().setVisibility(View.VISIBLE);
                getView().getButton().setVisibility(View.VISIBLE);

                // As with no Status 1 student: a set flag is cleared and close is hidden.
                if (SPUtils.getInstance().getBoolean("hasLogined")) {
                    SPUtils.getInstance().put("hasLogined", false);
                    getView().getFirstImageView().setVisibility(View.GONE);
                    getView().getFirstTextView().setOnClickListener(null);
                }
            }
            return;
        }

        String errorMsg = response.msg;
        if (errorMsg == null) {
            errorMsg = ResourceUtils.getString(R.string.unknown_error);
        }
        errorMsg = ErrorMessages.formatErrorMessage(response.code, errorMsg);
        handleErrorCode(code, errorMsg);
    }

    /**
     * 取消加载网络请求
     */
    private void cancelLoadRequest(final LoadingDialog dialog) {
        disposable.unsubscribe();
    }

    /**
     * 发送绑定请求
     */
    private void applyRebind(final String name, final String id) {
        activity.dismissDialog();

        // The request uses the license number from the last loadBindingStatus call, not one passed
        // in.
        disposable = ApiManager.getInstance().bindingStudent(bindingId, name, id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onApplyResponse, this::onError);
        activity.showLoading(ResourceUtils.getString(R.string.connecting), this::cancelBindRequest);
    }

    /**
     * 获取已绑定的学生数量。在没有完成初始化前返回 -1
     */
    public int getBoundStudentCount() {
        // Returns -1 until a code 200 load reaches a live view. After that it returns the count of
        // Status 1 students; for example, Status values 1, 2, 1 give 2.
        if (!dataLoaded) {
            return -1;
        }

        int count = 0;
        if (studentList == null || studentList.size() == 0) {
            return count;
        }
        for (StudentDetailInfo info : studentList) {
            if (info.Status == 1) {
                count += 1;
            }
        }

        return count;
    }

    public void setActivityLauncher(ActivityResultLauncher<Intent> activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    /**
     * 设置 ViewPager 的滑动监听器
     */
    public void setupPageListener() {
        // Built only once. The handlers read studentList and indicatorViews when called, so they
        // follow the latest load.
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
                }

                @Override
                public void onPageSelected(int position) {
                    // position is used directly as an index into indicatorViews, so it must be
                    // below the student count. The selected dot is made wide and highlighted, and
                    // every other dot is set back to the small unselected shape. With three
                    // students and position 2, dots 0 and 1 become 17 by 17 and dot 2 becomes 46
                    // by 17.
                    for (int i = 0, len = studentList.size(); i < len; i++) {
                        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(46, 17);
                        childParams.setMarginStart(20);
                        indicatorViews[position].setLayoutParams(childParams);
                        indicatorViews[position].setBackgroundResource(R.drawable.indicator_icon_selected);
                        if (position != i) {
                            childParams = new LinearLayout.LayoutParams(17, 17);
                            childParams.setMarginStart(20);
                            indicatorViews[i].setLayoutParams(childParams);
                            indicatorViews[i].setBackgroundResource(R.drawable.indicator_icon_unselected);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }

        // Without a view the listener exists but is not attached to the pager.
        if (getView() == null) {
            return;
        }
        getView().getInfiniteViewPager().addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 打开学生信息编辑页
     */
    public void openEditStudent(StudentDetailInfo info) {
        // The student goes in as a Serializable under data; the result comes back through the
        // launcher set by the caller.
        Intent intent = new Intent(activity, EditStudentMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        intent.putExtras(bundle);
        activityLauncher.launch(intent);
    }

    /**
     * 弹出确认重新绑定的对话框
     */
    public void showRebindDialog(final String name, final String id, final String parentId) {
        // Confirm sends name and parentId to onConfirmRebind; cancel only closes the dialog.
        activity.showTwoButtonDialog("是否确认重新绑定？", ResourceUtils.getString(R.string.text_confirm), ResourceUtils.getString(R.string.cancel), view -> onConfirmRebind(name, parentId, view), view -> onCancelRebind(view));
    }

    /**
     * 弹出确认解绑的对话框
     */
    public void showUnbindDialog(final String id, final String hint, final String title) {
        // hint is the dialog text, and title becomes the success toast.
        activity.showTwoButtonDialog(hint, ResourceUtils.getString(R.string.text_confirm), ResourceUtils.getString(R.string.cancel), view -> onConfirmUnbind(id, title, view), view -> onCancelUnbind(view));
    }

    /**
     * 发送解绑请求
     */
    public void unbindStudent(final String id, final String title) {
        activity.dismissDialog();

        // Only id goes to the server; title is kept for the success toast.
        disposable = ApiManager.getInstance().deleteBindingStudent(id).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onUnbindResponse(title, response), this::onError);
        activity.showLoading(ResourceUtils.getString(R.string.connecting), this::cancelUnbindRequest);
    }

    /**
     * 加载绑定信息
     */
    public void loadBindingStatus(final String licenseNo, final boolean isReload, final boolean showHud) {
        // Stored first so that the response handlers and applyRebind reuse this license number.
        bindingId = licenseNo;

        disposable = ApiManager.getInstance().getMyBindingStudent(licenseNo).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> onLoadBindingResponse(isReload, response), this::onError);
        // Without the dialog there is no cancel action for this request; the handler still calls
        // hideLoading.
        if (showHud) {
            activity.showLoading(ResourceUtils.getString(R.string.connecting), this::cancelLoadRequest);
        }
    }
}
