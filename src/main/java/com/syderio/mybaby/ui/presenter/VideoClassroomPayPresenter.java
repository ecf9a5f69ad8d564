/*
 * Presenter for a video classroom payment screen. It loads the school's package items and classes,
 * lets the user pick a package, classes and parents, and shows the price. Three public adapters
 * sit over itemList, classList and parentList, and initAdapters must attach them to the view and
 * wire their clicks. After loadServiceInfo, every change of package, class or parent selection
 * calls requestPriceInfo. The server's reply replaces parentList, and updateTotals recomputes the
 * totals from it. submitPay returns the final choice to the calling activity as its result.
 */
package com.syderio.mybaby.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.VideoClassroomClassBean;
import com.syderio.mybaby.model.bean.VideoClassroomItemBean;
import com.syderio.mybaby.model.bean.VideoClassroomParentBean;
import com.syderio.mybaby.model.request.VideoClassroomPayReqeust;
import com.syderio.mybaby.model.response.GetParentOpenInfoListResponse;
import com.syderio.mybaby.model.response.GetServiceInfo2Response;
import com.syderio.mybaby.contract.ButtonListViews;
import com.syderio.mybaby.ui.activity.PaySelectActivity;
import com.syderio.mybaby.ui.adapter.VideoClassroomPayClassAdapter;
import com.syderio.mybaby.ui.adapter.VideoClassroomPayMountAdapter;
import com.syderio.mybaby.ui.adapter.VideoClassroomPayParentAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoClassroomPayPresenter extends BasePresenter<ButtonListViews> {

    /**
     * Tracks the price request separately from the shared subscription used by loadServiceInfo, so
     * each loading dialog cancels its own request.
     */
    private Subscription paySubscription;

    private List<VideoClassroomItemBean> itemList = new ArrayList<>();
    private List<VideoClassroomClassBean> classList = new ArrayList<>();
    private List<VideoClassroomParentBean> parentList = new ArrayList<>();

    /**
     * Each adapter is built over its list field, so clearing and refilling those lists followed by
     * notifyDataSetChanged updates the screen.
     */
    public VideoClassroomPayMountAdapter mountAdapter = new VideoClassroomPayMountAdapter(itemList);
    public VideoClassroomPayClassAdapter classAdapter = new VideoClassroomPayClassAdapter(classList);
    public VideoClassroomPayParentAdapter parentAdapter = new VideoClassroomPayParentAdapter(parentList);

    public VideoClassroomPayPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onCancelLoading(LoadingDialog loadingDialog) {

        if (getView() != null) {
            getView().getRefreshLayout().setRefreshing(false);
        }

        if (subscription != null) {
            if (itemList.size() != 0) subscription.unsubscribe();
        }
    }

    public void loadServiceInfo(boolean show) {

        subscription = ApiManager.getInstance().getServiceInfo2(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleServiceInfoResponse, this::handleServiceInfoError);
        if (show)
            activity.showLoading(ResourceUtils.getString(R.string.net_loading), this::onCancelLoading);
    }

    private void handleServiceInfoResponse(GetServiceInfo2Response serviceInfoResponse) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);

        activity.hideLoading();
        int code = serviceInfoResponse.code;
        if (code == 200) {
            // Both lists are emptied before refilling, so a reload does not append to old entries.
            itemList.clear();
            classList.clear();

            if (serviceInfoResponse.data != null) {
                if (serviceInfoResponse.data.Items != null) {
                    itemList.addAll(serviceInfoResponse.data.Items);
                }
            }

            if (serviceInfoResponse.data != null) {
                if (serviceInfoResponse.data.Classes != null) {
                    classList.addAll(serviceInfoResponse.data.Classes);
                }
            }

            // With no items, the package selection and discount banner are cleared. Otherwise the
            // first item is preselected, all classes are selected, and prices are requested for
            // all parents.
            if (itemList == null || itemList.size() == 0) {
                mountAdapter.setSelectedId(null);
                showDiscount(null);
                activity.showToast("学校精彩课堂套餐项目为空，请联系学校设置");
            } else {
                mountAdapter.setSelectedId(itemList.get(0).ID);
                showDiscount(itemList.get(0).Discount);
                classAdapter.selectAll();
                // This opens a second loading dialog through requestPriceInfo right after the
                // first was hidden above.
                requestPriceInfo(true, null);
                if (getView() != null) {
                    if (getView().getMountRecyclerView() != null) {
                        if (getView().getMountRecyclerView().getLayoutManager() != null) {
                            getView().getMountRecyclerView().scrollToPosition(0);
                        }
                    }
                }
            }


            mountAdapter.notifyDataSetChanged();
            classAdapter.notifyDataSetChanged();

        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(serviceInfoResponse.code, serviceInfoResponse.msg == null ?
                    ResourceUtils.getString(R.string.data_exception) : serviceInfoResponse.msg));

        }
    }

    private void handleServiceInfoError(Throwable throwable) {
        handleError(throwable);
        // After the shared error handling, an error with code -1 and the generic data-exception
        // text is also reported.
        handleErrorCode(-1, ErrorMessages.formatErrorMessage(-1, ResourceUtils.getString(R.string.data_exception)));
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
    }

    private void onPayLoadingCancel(LoadingDialog loadingDialog) {

        if (getView() != null && paySubscription != null) {
            if (parentList.size() != 0) paySubscription.unsubscribe();
        }
    }

    private void onMountItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // The clicked package becomes the only selection, its discount text is shown, and
            // prices are requested again for all parents.
            VideoClassroomItemBean videoClassroomItemBean = (VideoClassroomItemBean) adapter.getItem(position);
            mountAdapter.setSelectedId(videoClassroomItemBean.ID);
            mountAdapter.notifyDataSetChanged();

            showDiscount(videoClassroomItemBean.Discount);

            requestPriceInfo(true, null);
        } catch (Exception e) {
        }

    }

    private void onClassItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            VideoClassroomClassBean classBean = (VideoClassroomClassBean) adapter.getItem(position);
            // Deselecting the last selected class is refused with a toast, so at least one class
            // stays selected. Any other click toggles that class and fetches prices again.
            if (classAdapter.isSelected(classBean.ID)) {
                if (classAdapter.getSelectedIds().size() == 1) {

                    activity.showToast("最少选择一个班级");
                    return;
                } else classAdapter.removeSelected(classBean.ID);

            } else classAdapter.addSelected(classBean.ID);
            classAdapter.notifyDataSetChanged();
            requestPriceInfo(true, null);
        } catch (Exception e) {
        }
    }

    private void onParentItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            VideoClassroomParentBean videoClassroomParentBean = (VideoClassroomParentBean) adapter.getItem(position);
            List<String> selectedParents = new ArrayList<>();

            // the clicked parent takes its toggled state, all others keep theirs
            for (VideoClassroomParentBean parentBean : parentList) {
                if (videoClassroomParentBean.ID.equals(parentBean.ID)) {
                    if (!videoClassroomParentBean.IsSelected)
                        selectedParents.add(parentBean.ID);
                } else if (parentBean.IsSelected) {
                    selectedParents.add(parentBean.ID);
                }
            }
            if (selectedParents.size() == 0) {
                activity.showToast("最少选择一个家长");
                return;
            }
            requestPriceInfo(false, selectedParents);
        } catch (Exception e) {
        }


    }

    private void showDiscount(Double discount) {
        // A null discount or a value of 10.0 hides the discount layout; any other value is shown
        // in the discount text.
        if (discount == null || discount == 10.0) {
            getView().getDiscountLayout().setVisibility(View.GONE);
            getView().getDiscountDescText().setText(" ");
        } else {
            getView().getDiscountLabel().setText("折扣");
            getView().getDiscountDescText().setText("家庭第2个帐号起享" + String.valueOf(discount) + "折优惠（每账号限1次）");
            getView().getDiscountLayout().setVisibility(View.VISIBLE);
        }
    }

    private void clearParents() {
        parentList.clear();
        parentAdapter.notifyDataSetChanged();
        // With parentList empty, updateTotals shows zero parents and all amounts as 0.00.
        updateTotals();
    }

    private void requestPriceInfo(boolean allParents, List<String> selectedParents) {

        if (selectedParents == null) selectedParents = new ArrayList<>();

        List<MultipartBody.Part> parts = new ArrayList<>();


        // The selected parent ids and class ids go as JSON arrays in form parts. The flag is 1
        // when the server should price all parents and 0 when it should use selectedParentIds.
        parts.add(MultipartBody.Part.createFormData("selectedParentIds", new Gson().toJson(selectedParents)));
        parts.add(MultipartBody.Part.createFormData("classIds", new Gson().toJson(classAdapter.getSelectedIds())));


        paySubscription = ApiManager.getInstance().getParentOpenInfoList(SPUtils.getInstance().getString("schoolId"), mountAdapter.getSelectedId(), allParents ? 1 : 0, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleParentListResponse, this::handlePayError);
        activity.showLoading(ResourceUtils.getString(R.string.net_loading), this::onPayLoadingCancel);
    }

    private void handleParentListResponse(GetParentOpenInfoListResponse parentOpenInfoListResponse) {
        activity.hideLoading();
        if (getView() == null) return;

        int code = parentOpenInfoListResponse.code;
        if (code == 200) {
            parentList.clear();
            if (parentOpenInfoListResponse.data != null) {
                parentList.addAll(parentOpenInfoListResponse.data);
            }
            parentAdapter.notifyDataSetChanged();
            // The reduction layout is shown only when the server returned at least one parent.
            setDiscountVisible(parentList.size() != 0);
            updateTotals();

        } else {
            clearParents();
            if (getView() == null) return;
            getView().getRefreshLayout().setRefreshing(false);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(parentOpenInfoListResponse.code, parentOpenInfoListResponse.msg == null ?
                    ResourceUtils.getString(R.string.data_exception) : parentOpenInfoListResponse.msg));
        }
    }

    private void handlePayError(Throwable throwable) {
        handleError(throwable);
        // A failure with no class selected is reported as the need to select a class. Any other
        // failure gets the generic error message. In both cases the parent list and totals are
        // cleared.
        if (classAdapter != null && classAdapter.getSelectedIds().size() != 0) {
            handleErrorCode(-1, ErrorMessages.formatErrorMessage(-1, ResourceUtils.getString(R.string.data_exception)));
        } else activity.showToast("最少选择一个班级");
        if (getView() == null) return;
        clearParents();
    }

    public void setDiscountVisible(boolean show) {
        getView().getReduceLayout().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sums Price and OrgPrice over selected parents only, and shows amounts divided by 100 with
     * two decimals rounded half up. For example, one parent with OrgPrice 5000 and Price 4500
     * shows a total of 50.00, a reduction of 5.00 and 45.00 to pay.
     */
    public void updateTotals() {
        int openCount = 0;
        long totalPrice = 0, originPrice = 0;

        for (VideoClassroomParentBean parentBean : parentList) {
            if (parentBean.IsSelected) {
                totalPrice += parentBean.Price;
                originPrice += parentBean.OrgPrice;
                openCount++;
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//设置小数位数取舍模式;

        getView().getSelectedCountText().setText("选择" + String.valueOf(openCount) + "位家长，立减");
        getView().getReducedAmountText().setText(decimalFormat.format((originPrice - totalPrice) / 100.00) + "元");
        getView().getTotalAmountText().setText("总额 ¥ " + decimalFormat.format(originPrice / 100.00));
        getView().getReducedTotalText().setText("已减 ¥ " + decimalFormat.format((originPrice - totalPrice) / 100.00));
        getView().getPayAmountText().setText(decimalFormat.format(totalPrice / 100.00));
        // A zero total changes the button to a different fixed label instead of showing an amount.
        if (totalPrice > 0)
            getView().getPayButton().setText("立即支付" + decimalFormat.format(totalPrice / 100.00) + "元开通");
        else getView().getPayButton().setText("微信支付");
    }

    public void initAdapters() {
        getView().getMountRecyclerView().setAdapter(mountAdapter);
        mountAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onMountItemClick(baseQuickAdapter, view, position));

        getView().getClassRecyclerView().setAdapter(classAdapter);
        // Clicks on both the row root and the indicator are delivered as child clicks to
        // onClassItemChildClick.
        classAdapter.addChildClickViewIds(R.id.rl_root, R.id.iv_indicator);
        classAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onClassItemChildClick(baseQuickAdapter, view, position));

        getView().getParentRecyclerView().setAdapter(parentAdapter);
        parentAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onParentItemClick(baseQuickAdapter, view, position));
    }

    /**
     * Parents are checked first, then classes, then the package, and the first empty choice stops
     * with its own toast.
     */
    public void submitPay() {

        ArrayList<String> parentIds = new ArrayList<>();
        ArrayList<String> classIds = classAdapter.getSelectedIds();
        Long totalPrice = 0L;

        for (VideoClassroomParentBean parentBean : parentList)
            if (parentBean.IsSelected) {
                parentIds.add(parentBean.ID);
                // PAY_AMOUNT is the sum of Price over the selected parents, in the same units as
                // updateTotals uses before dividing by 100.
                totalPrice += parentBean.Price;
            }

        if (parentIds.size() == 0) {
            activity.showToast("请选择开通的家人");
            return;
        }
        if (classIds.size() == 0) {
            activity.showToast("请选择开通的班级");
            return;
        }
        if (mountAdapter.getSelectedId() == null) {
            activity.showToast("请选择开通的套餐");
            return;
        }

        Intent resultIntent = new Intent(activity, PaySelectActivity.class);

        VideoClassroomPayReqeust videoClassroomPayReqeust = new VideoClassroomPayReqeust();

        videoClassroomPayReqeust.schoolId = SPUtils.getInstance().getString("schoolId");
        videoClassroomPayReqeust.itemId = mountAdapter.getSelectedId();
        videoClassroomPayReqeust.classIds = classIds;
        videoClassroomPayReqeust.parentIds = parentIds;

        // The request is passed back as JSON through setResult, and the screen then finishes; the
        // caller's result handling goes on with the payment.
        resultIntent.putExtra("PAY_VIDEO", new Gson().toJson(videoClassroomPayReqeust));
        resultIntent.putExtra("PAY_AMOUNT", totalPrice);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();

    }

}
