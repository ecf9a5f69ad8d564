/*
 * Shows an about-detail screen whose icon opens a picker of server environments on long press.
 * Picking one rewrites the static web and media base URLs in AppConstants, replaces the ApiManager
 * instance, resets the mailbox APIs with the new web URL and refreshes tv_1. tv_1 shows the
 * current web base URL and is hidden while that URL equals the production address.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mailbox.MailboxManager;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.widget.SingleChoiceDialog;

import java.util.ArrayList;

public class AboutUsActivityDetail extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_about_us_activity_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; nothing in this class calls one.
        return null;
    }

    @BindView(R.id.iv_icon)
    ImageView imageView;
    /**
     * Built on the first long press and reused afterwards, so the list passed on any later press
     * is not used.
     */
    private SingleChoiceDialog<CustomKeyValue> networkSettingDialog;
    @BindView(com.syderio.mybaby.R.id.tv_1)
    TextView tv_1;

    /**
     * Returns false, so the long click is reported to the view system as not consumed.
     */
    private boolean onIconLongClick(ArrayList<CustomKeyValue> list, View view) {
        if (networkSettingDialog == null) {
            networkSettingDialog = new SingleChoiceDialog<CustomKeyValue>(this, list, "请选择网络环境") {
                @Override
                public void onItemSelected(int postion, CustomKeyValue item) {
                    // The static URLs are written before the new ApiManager is assigned, so
                    // anything that instance reads from AppConstants while being built sees the
                    // chosen environment.
                    AppConstants.webBaseUrl = item.Value;
                    AppConstants.msBaseUrl = item.path;
                    ApiManager.instance = new ApiManager();
                    MailboxManager.getInstance().resetApis(item.Value);// 根据不同的环境的url，创建不同的api
                    com.xuexiang.xutil.tip.ToastUtils.toast("已切换到" + item.Name);
                    updateBaseUrlLabel();
                }
            };
        }
        networkSettingDialog.show();
        return false;
    }
    /**
     * Matches the production URL exactly, trailing slash included; any other value, such as a
     * staging address, is shown in tv_1.
     */
    private void updateBaseUrlLabel() {
        // 正式环境不显示地址
        if (AppConstants.webBaseUrl.equals("https://www.service.example/")) {
            tv_1.setVisibility(View.GONE);
        } else {
            tv_1.setVisibility(View.VISIBLE);
            tv_1.setText(AppConstants.webBaseUrl);
        }
    }
    @Override
    public void initTitle() {
        setToolbarTitle(getResources().getString(R.string.about_cm));

        // Refreshed here so the label reflects the environment already active when the screen
        // opens.
        updateBaseUrlLabel();
        // Five fixed environments. When one is picked, Value becomes AppConstants.webBaseUrl and
        // path becomes AppConstants.msBaseUrl; Name is the text shown in the picker and in the
        // switch toast.
        ArrayList<CustomKeyValue> list = new ArrayList<>();
        CustomKeyValue item = new CustomKeyValue();
        item.Key = "0";
        item.Name = "正式环境：https://www.service.example/";
        item.Value = "https://www.service.example/";
        item.path = "https://media.service.example/";
        CustomKeyValue item1 = new CustomKeyValue();
        item1.Key = "1";
        item1.Name = "外网测试：https://staging.service.example/";
        item1.Value = "https://staging.service.example/";
        item1.path = "https://media.service.example/";
        CustomKeyValue item2 = new CustomKeyValue();
        item2.Key = "2";
        item2.Name = "内网8015：http://192.168.1.200:8015/";
        item2.Value = "http://192.168.1.200:8015/";
        item2.path = "http://192.168.1.201:8003/";
        CustomKeyValue item3 = new CustomKeyValue();
        item3.Key = "3";
        item3.Name = "内网8016：http://192.168.1.200:8016/";
        item3.Value = "http://192.168.1.200:8016/";
        item3.path = "http://192.168.1.201:8003/";
        CustomKeyValue item4 = new CustomKeyValue();
        item4.Key = "4";
        item4.Name = "新内网映射：http://203.0.113.40:8015/";
        item4.Value = "http://203.0.113.40:8015/";
        item4.path = "http://192.168.1.201:8003/";
        list.add(item);
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        imageView.setOnLongClickListener((View v) -> {
            return onIconLongClick(list, v);
        });
    }
}
