/*
 * Loads the default baby's family members into a list and drives the actions on each member:
 * unbinding a card or license, checking whether a face photo may be recorded, adding a member to
 * the school, and uploading or previewing a face image. Each action starts an Rx request on the io
 * scheduler and observes it on the main thread. The request is stored in the shared subscription
 * field, and most actions show a loading dialog whose cancel callback unsubscribes whatever that
 * field holds at that moment. Handlers hide the loading dialog first, turn non-200 codes into a
 * formatted error, and on success open screens through the launchers that loadFamilies stored.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MyFamilyBean;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.GetFamiliesResponse;
import com.syderio.mybaby.contract.SmartRecyclerViews;
import com.syderio.mybaby.ui.activity.AddLicenseMainActivity;
import com.syderio.mybaby.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.mybaby.ui.adapter.MyFamilyMainRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.OssUploadUtil;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FamilyPresenter extends BasePresenter<SmartRecyclerViews> {

    /**
     * Set by loadFamilies and reused by reloadFamilies and the face and school handlers; they stay
     * null until loadFamilies has run, so launching photoLauncher or licenseLauncher earlier
     * throws.
     */
    private ActivityResultLauncher<Intent> bindLauncher;
    private ActivityResultLauncher<Intent> photoLauncher;
    private ActivityResultLauncher<Intent> detailLauncher;
    private ActivityResultLauncher<Intent> licenseLauncher;
    /**
     * Created on the first successful load and only refilled after that; updateItemImage and
     * unbindCardAt index its data directly, so they need a completed load.
     */
    private MyFamilyMainRecycleViewAdapter adapter;
    private View headerView;

    public FamilyPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Inflates the tip header once and returns the same view afterwards, so adding it, removing it
     * and wiring its button all act on one instance.
     */
    private View getHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.forword_view, null, false);
        }
        return headerView;
    }

    /**
     * Handles the URL lookup started by uploadAvatar. On success it wraps the returned image
     * address, built with size argument 0, in a single LocalMedia and opens the picture selector
     * preview at index 0. A non-200 code shows a formatted error instead, using the generic error
     * text when msg is null.
     */
    private void onAvatarUploaded(CustomResponse2 customResponse2) {
        int code = customResponse2.code;

        activity.hideLoading();
        if (code != 200) {
            String msg = customResponse2.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse2.code, msg));
            return;
        }

        ArrayList<LocalMedia> selectList = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setRealPath(GlideUtils.buildImageUrl(customResponse2.data,0));
        media.setPath(GlideUtils.buildImageUrl(customResponse2.data,0));
        selectList.add(media);
        PictureSelectorUtils.openPreview(activity, 0, selectList, false);
    }

    /**
     * Cancel callbacks like this one unsubscribe the request currently held in subscription, not
     * necessarily the one that opened the dialog.
     */
    private void cancelUpload(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Chooses the next step after the face-type check, testing in this order. Data 2 blocks face
     * entry with a toast. If the IsLiveMode preference is set, a toast says no face is needed.
     * Otherwise a non-empty localPath opens the photo screen, and an empty one first asks the
     * school how many licenses are needed. Because data 2 is tested first, it wins even in live
     * mode.
     */
    private void onFaceCheckResponse(String localPath, int position, String parentId, CustomResponse3 customResponse3) {
        int code = customResponse3.code;

        activity.hideLoading();
        if (code != 200) {
            String msg = customResponse3.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            activity.showToast(ErrorMessages.formatErrorMessage(customResponse3.code, msg));
            return;
        }

        if (customResponse3.data == 2) {
            com.xuexiang.xutil.tip.ToastUtils.toast("您无法录入人脸，如需录入，请联系园所");
        } else if (SPUtils.getInstance().getBoolean("IsLiveMode")) {
            com.xuexiang.xutil.tip.ToastUtils.toast("您的学校未使用考勤设备，无需录入人脸");
        } else if (!StringUtils.isEmpty(localPath)) {
            Intent intent = new Intent(activity, CustomAddPhotoNewActivity.class);
            intent.putExtra("pos", position);
            intent.putExtra("parentId", parentId);
            photoLauncher.launch(intent);
        } else {
            addFamilyToSchool(parentId, position);
        }
    }

    /**
     * When the view is gone the failure is dropped, so no error UI is raised for a closed screen.
     */
    private void onFaceCheckError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        onError(throwable);
    }

    private void cancelFaceCheck(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Both outcomes ask for confirmation, and both confirm buttons call unbindFamily with the same
     * id and position. Data true selects the warning that the binding is older than 14 days and
     * will be lost for good; false selects the one saying the card can be bound again.
     */
    private void onCardBindCheckResponse(String parentId, int position, CustomResponse customResponse) {
        int code = customResponse.code;

        activity.hideLoading();
        if (code != 200) {
            String msg = customResponse.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, msg));
            return;
        }

        if (customResponse.data) {
            activity.showTwoButtonDialog(
                    "该卡号绑定已超过14天，解绑后将会永久失效不可再次绑定，确定是否解绑？",
                    "确定解绑",
                    "取消",
                    (view) -> confirmUnbindCard(parentId, position, view),
                    (view) -> cancelUnbindDialog(view)
            );
        } else {
            activity.showTwoButtonDialog(
                    "该卡号在解绑时间内，解绑后可再次绑定，确定是否解绑？",
                    "确定解绑",
                    "取消",
                    (view) -> confirmCardUnbind(parentId, position, view),
                    (view) -> dismissUnbindDialog(view)
            );
        }
    }

    private void cancelCardCheck(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Dismisses the confirmation dialog first, then starts the unbind with the parentId and
     * position captured when the dialog was built.
     */
    private void confirmUnbindCard(String parentId, int position, View view) {
        activity.dismissDialog();
        unbindFamily(parentId, position);
    }

    private void cancelUnbindDialog(View view) {
        activity.dismissDialog();
    }

    private void confirmCardUnbind(String parentId, int position, View view) {
        activity.dismissDialog();
        unbindFamily(parentId, position);
    }

    private void dismissUnbindDialog(View view) {
        activity.dismissDialog();
    }

    /**
     * A positive data value is the number of licenses to add; it is passed as count, with type 2,
     * to the license screen. Zero or less goes straight to the photo screen. For example, data 3
     * opens the license screen with count 3.
     */
    private void onSchoolAddResponse(int position, String parentId, CustomResponse3 customResponse3) {
        int code = customResponse3.code;

        activity.hideLoading();
        if (code != 200) {
            BaseActivity baseActivity = activity;
            int code1 = customResponse3.code;
            String msg = customResponse3.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            baseActivity.showToast(ErrorMessages.formatErrorMessage(code1, msg));
            return;
        }

        if (customResponse3.data > 0) {
            licenseLauncher.launch(new Intent(activity, AddLicenseMainActivity.class)
                    .putExtra("pos", position)
                    .putExtra("parentId", parentId)
                    .putExtra("type", 2)
                    .putExtra("count", customResponse3.data)
            );
        } else {
            Intent intent = new Intent(activity, CustomAddPhotoNewActivity.class);
            intent.putExtra("pos", position);
            intent.putExtra("parentId", parentId);
            photoLauncher.launch(intent);
        }
    }

    private void onSchoolAddError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        onError(throwable);
    }

    private void cancelSchoolAdd(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * A successful unbind reloads the whole list instead of removing one row, so sorting and the
     * tip header are recomputed; the reload shows no loading dialog.
     */
    private void onUnbindResponse(CustomResponse customResponse) {
        int code = customResponse.code;

        activity.hideLoading();
        if (code == 200) {
            reloadFamilies();
        } else {
            String msg = customResponse.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, msg));
        }
    }

    private void cancelUnbind(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void cancelFaceUpload(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * The position passed in already includes the offset of the header row.
     */
    private void scrollToItem(int position, View view) {
        getView().getRecyclerView().smoothScrollToPosition(position);
    }

    /**
     * Stops the refresh indicator before checking the code. It then sorts the members
     * enabled-first and either builds the adapter with these launchers or swaps the data into the
     * existing adapter, which keeps the launchers it was first given.
     */
    private void onFamiliesLoaded(ActivityResultLauncher<Intent> bindLauncher,
                                  ActivityResultLauncher<Intent> photoLauncher,
                                  ActivityResultLauncher<Intent> detailLauncher,
                                  GetFamiliesResponse getFamiliesResponse) {
        int code = getFamiliesResponse.code;

        activity.hideLoading();
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        if (code != 200) {
            String msg = getFamiliesResponse.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(getFamiliesResponse.code, msg));
            return;
        }

        ArrayList<MyFamilyBean> myFamilyBeans = sortFamiliesByStatus(getFamiliesResponse.data);
        if (adapter == null) {
            adapter = new MyFamilyMainRecycleViewAdapter(myFamilyBeans, bindLauncher, photoLauncher, detailLauncher, this);
            getView().getRecyclerView().setAdapter(adapter);
        } else {
            adapter.setList(myFamilyBeans);
        }

        // drop the previous tip header before deciding whether to show it again
        if (adapter.getItemViewType(0) == BaseQuickAdapter.HEADER_VIEW) {
            adapter.removeHeaderView(headerView);
        }

        // After sorting, disabled members sit at the end, so the first member with IsEnable 0
        // marks where they start. Example: IsEnable values 1, 1, 0, 0 give disabledIndex 2.
        int disabledIndex = 0;
        boolean hasDisabledFamily = false;
        boolean hasEnabledFamily = false;
        for (int i = 0; i < myFamilyBeans.size(); i++) {
            if (myFamilyBeans.get(i).IsEnable == 0) {
                hasDisabledFamily = true;
                disabledIndex = i;
                break;
            }
        }

        // Only IsEnable 1 counts as enabled here, while the sort treats any nonzero value as
        // enabled.
        for (int i = 0; i < myFamilyBeans.size(); i++) {
            if (myFamilyBeans.get(i).IsEnable == 1) {
                hasEnabledFamily = true;
            }
        }

        // The tip header is shown only when both enabled and disabled members exist and live mode
        // is off. Its button scrolls to disabledIndex + 1 because the header takes adapter
        // position 0, so index 2 in the example scrolls to 3. A schoolType of 3 changes only the
        // wording of the tip.
        if (hasEnabledFamily && hasDisabledFamily && !SPUtils.getInstance().getBoolean("IsLiveMode")) {
            adapter.addHeaderView(getHeaderView());
            int finalDisabledIndex = disabledIndex;
            getHeaderView().findViewById(R.id.mb_go).setOnClickListener((view) -> scrollToItem(finalDisabledIndex + 1, view));
            if (SPUtils.getInstance().getInt("schoolType") == 3) {
                ((TextView) getHeaderView().findViewById(R.id.tv_tip)).setText("温馨提示:存在有不能接送宝贝的家长哦");
            } else {
                ((TextView) getHeaderView().findViewById(R.id.tv_tip)).setText("温馨提示:存在有不能接送宝宝的家长哦");
            }
        }
    }

    /**
     * The refresh indicator is stopped on failure too, so the pull-to-refresh spinner does not
     * hang.
     */
    private void onFamiliesError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().finishRefresh(true);
        onError(throwable);
    }

    private void cancelLoadFamilies(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * On success the uploaded path is written into the row at position and that row is redrawn.
     */
    private void onAvatarBindResponse(String imagePath, int position, CustomResponse customResponse) {
        int code = customResponse.code;

        activity.hideLoading();
        if (code == 200) {
            updateItemImage(imagePath, position);
        } else {
            String msg = customResponse.msg;
            if (msg == null) msg = ResourceUtils.getString(R.string.error_occurred);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, msg));
        }
    }

    /**
     * Requests the original-image URL for imagePath, previews it in onAvatarUploaded, and shows a
     * loading dialog whose cancel aborts the request.
     */
    public void uploadAvatar(String imagePath) {
        subscription = ApiManager.getInstance().getOssOriUrl(imagePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAvatarUploaded(response), this::onError);
        activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelUpload(loadingDialog));
    }

    public void verifyFace(String parentId, String imagePath, int position) {
        subscription = ApiManager.getInstance().getParentFaceType(SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFaceCheckResponse(parentId, position, imagePath, response),
                        throwable -> onFaceCheckError(throwable));
        activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelFaceCheck(loadingDialog));
    }

    /**
     * The id here is the card number or license key chosen by unbindCardAt; the response decides
     * which confirmation dialog appears.
     */
    public void checkCardBinding(String parentId, int position) {
        subscription = ApiManager.getInstance().isRepealWhenUnbind(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCardBindCheckResponse(parentId, position, response), this::onError);
        activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelCardCheck(loadingDialog));
    }

    /**
     * Reuses the launchers from the last loadFamilies call with refresh false, so no loading
     * dialog appears; it must follow a loadFamilies call.
     */
    public void reloadFamilies() {
        loadFamilies(false, bindLauncher, photoLauncher, detailLauncher, licenseLauncher);
    }

    /**
     * Asks how many licenses are needed, sending type 2, the stored school id, the member id and
     * the default baby id; onSchoolAddResponse handles the reply.
     */
    public void addFamilyToSchool(String parentId, int position) {
        subscription = ApiManager.getInstance().needLicenseCount1(
                2,
                SPUtils.getInstance().getString("schoolId"),
                parentId,
                SPUtils.getInstance().getString("defaultBabyID")
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSchoolAddResponse(position, parentId, response),
                        throwable -> onSchoolAddError(throwable));
        activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelSchoolAdd(loadingDialog));
    }

    /**
     * Saves the uploaded URL under fileName and opens no dialog itself. When called from
     * uploadFaceImage, the loading dialog opened there stays up until onAvatarBindResponse hides
     * it.
     */
    public void bindFaceImage(String fileName, String imagePath, int position, String url) {
        subscription = ApiManager.getInstance().updateHeadImgParent(fileName, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAvatarBindResponse(imagePath, position, response), this::onError);
    }

    /**
     * Uses the row's Card when it is non-empty and falls back to Licensekey otherwise. position
     * indexes adapter data directly, without the header offset.
     */
    public void unbindCardAt(int position) {
        checkCardBinding(
                StringUtils.isEmpty(adapter.getData().get(position).Card) ?
                        adapter.getData().get(position).Licensekey :
                        adapter.getData().get(position).Card, position);
    }

    /**
     * Writes the new path into the row. When the row's UserId equals the stored userId, it also
     * saves the path as userHeadImageUrl and posts two MessageEvent codes so other screens can
     * update.
     */
    public void updateItemImage(String imagePath, int position) {
        adapter.getData().get(position).ImgUrl = imagePath;
        if (SPUtils.getInstance().getString("userId").equals(adapter.getData().get(position).UserId)) {
            SPUtils.getInstance().put("userHeadImageUrl", imagePath);
            EventBus.getDefault().post(new MessageEvent(20024));
            EventBus.getDefault().post(new MessageEvent(30022));
        }

        // shift by one when the tip header occupies position 0
        int realPos = position;
        if (adapter.getItemViewType(0) == BaseQuickAdapter.HEADER_VIEW) {
            realPos = position + 1;
        }
        adapter.notifyItemChanged(realPos);
    }

    /**
     * Unbinds the id from the stored school; onUnbindResponse reloads the list rather than
     * touching a single row.
     */
    public void unbindFamily(String parentId, int position) {
        subscription = ApiManager.getInstance().unbindPersonLicenseByPair(
                parentId, SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUnbindResponse(response), this::onError);
        activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelUnbind(loadingDialog));
    }

    /**
     * Uploads a local face image to OSS and then binds the returned URL. If the file does not
     * exist nothing happens, with no dialog or message. A successful upload that returns an empty
     * URL is handled as a failure.
     */
    public void uploadFaceImage(String imagePath, String fileName, int position) {
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            OssUploadUtil.fetchOssAndUpload(imagePath, fileName, new OssUploadUtil.UploadResultListener() {
                @Override
                public void onSucceed(String imageUrl) {
                    if (StringUtils.isEmpty(imageUrl)) {
                        activity.hideLoading();
                        activity.showToast("上传失败，请重试");
                        return;
                    }
                    bindFaceImage(fileName, imagePath, position, imageUrl);
                }

                @Override
                public void onFailed(int errorCode) {
                    activity.hideLoading();
                    activity.showToast("上传失败" + errorCode);
                }
            });
            activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelFaceUpload(loadingDialog));
        }
    }

    /**
     * Stores the four launchers for later reloads and handlers before requesting the default
     * baby's parents. Passing refresh true adds a cancellable loading dialog; false shows none and
     * relies on the handlers to finish the refresh layout.
     */
    public void loadFamilies(boolean refresh,
                             ActivityResultLauncher<Intent> bindLauncher,
                             ActivityResultLauncher<Intent> photoLauncher,
                             ActivityResultLauncher<Intent> detailLauncher,
                             ActivityResultLauncher<Intent> licenseLauncher) {
        this.bindLauncher = bindLauncher;
        this.photoLauncher = photoLauncher;
        this.detailLauncher = detailLauncher;
        this.licenseLauncher = licenseLauncher;
        subscription = ApiManager.getInstance().getStudentParents(SPUtils.getInstance().getString("defaultBabyID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFamiliesLoaded(bindLauncher, photoLauncher, detailLauncher, response), e1 -> onFamiliesError(e1));
        if (refresh) {
            activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelLoadFamilies(loadingDialog));
        }
    }

    /**
     * Stable partition: members with IsEnable 0 move to the end, and all others keep their order
     * at the front; a null list yields an empty one. Example: A(1), B(0), C(2), D(0) becomes A, C,
     * B, D.
     */
    private ArrayList<MyFamilyBean> sortFamiliesByStatus(ArrayList<MyFamilyBean> myFamilyBeans) {
        ArrayList<MyFamilyBean> myFamilyBeans1 = new ArrayList<>();
        ArrayList<MyFamilyBean> disabledBeans = new ArrayList<>();
        ArrayList<MyFamilyBean> sortedBeans = new ArrayList<>();
        if (myFamilyBeans != null) {
            for (MyFamilyBean myFamilyBean : myFamilyBeans) {
                if (myFamilyBean.IsEnable == 0) {
                    disabledBeans.add(myFamilyBean);
                } else {
                    myFamilyBeans1.add(myFamilyBean);
                }
            }
        }

        sortedBeans.addAll(myFamilyBeans1);
        sortedBeans.addAll(disabledBeans);
        return sortedBeans;
    }
}
