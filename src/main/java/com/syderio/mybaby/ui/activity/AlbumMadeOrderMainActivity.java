/*
 * Collects receiver details and confirms an album purchase. The presenter loads album and price
 * data into the views it reaches through the ArticleEditorViews getters. On submit, the receiver
 * fields are checked when an order is loaded and it is not a group buy. A confirmation dialog then
 * either creates a free order directly or opens the payment screen with the amount and receiver
 * details. A payment screen that returns code 1094 finishes this one. The area picker starts from
 * the last chosen province, city and county and writes the chosen names into tv_area.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.ArticleEditorViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumOrderPresenter;
import com.syderio.mybaby.widget.AddressPickerDialog;
import com.syderio.mybaby.widget.ShadowRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Random;

/**
 * 购买相册
 */
public class AlbumMadeOrderMainActivity extends BaseActivity<ArticleEditorViews, AlbumOrderPresenter> implements ArticleEditorViews {
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.iv_bg)
    RoundedImageView iv_bg;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_style)
    TextView tv_style;
    @BindView(R.id.tv_other_price)
    TextView tv_other_price;
    @BindView(R.id.tv_other_price_2)
    TextView tv_other_price_2;
    @BindView(R.id.tv_price_order)
    TextView tv_price_order;
    @BindView(R.id.ll_total)
    ShadowRelativeLayout ll_total;
    /**
     * Quantity from the "count" extra (0 when absent). It is passed to loadAlbumInfo and
     * purchaseAlbum and to the payment screen.
     */
    private int count;
    /**
     * A new picker is created on every area click.
     */
    private AddressPickerDialog areaPicker;
    /**
     * These three fields seed the picker, and the picker overwrites them on each selection. county
     * becomes an empty string when no county is returned.
     */
    private String province = "广东";
    private String city = "广州";
    private String county = "天河";
    private ActivityResultLauncher<Intent> payLauncher;
    private String albumId;
    /**
     * From the "pos" extra (0 when absent); used only by purchaseAlbum.
     */
    private int pos;

    /**
     * Purchase confirmed: creates the order directly when free, otherwise opens payment
     */
    private void onConfirmPay(View view) {
        // The dialog closes before either branch runs.
        dismissDialog();
        if (presenter.getTotalPrice() == 0) // If it's free, use the order creation interface directly
        {
            Random r = new Random();
            // The order code is the time in milliseconds followed by a random number from 0 to
            // 999999 with no padding. For example, 1234 ms and 56 give "123456", so the length
            // varies.
            String partnerOrderCode = System.currentTimeMillis() + String.valueOf(r.nextInt(1000000));
            presenter.purchaseAlbum(true, pos, albumId, count, partnerOrderCode);
        } else {
            Intent intent = new Intent(this, PaySelectActivity.class);
            intent.putExtra("albumId", albumId);
            intent.putExtra("count", count);
            intent.putExtra("PAY_AMOUNT", presenter.getTotalPrice());
            intent.putExtra("PAY_FOR", 3);
            // The receiver fields are read as they stand. For a group buy they were not checked,
            // so they may be empty or hold the area placeholder text.
            intent.putExtra("receiverName", edt_name.getText().toString());
            intent.putExtra("receiverPhone", edt_phone.getText().toString());
            intent.putExtra("receiverArea", tv_area.getText().toString());
            intent.putExtra("receiverAddress", edt_address.getText().toString());
            payLauncher.launch(intent);
        }
    }

    /**
     * Cancel the purchase dialog
     */
    private void onCancelPay(View view) {
        dismissDialog();
    }

    /**
     * Click submit
     */
    private void onSubmitClicked(View view) {
        // With no order loaded, or with a group buy, the confirmation dialog appears without any
        // field checks. Otherwise, the first failing check shows a toast and returns.
        if (presenter.getOrder() != null && !presenter.getOrder().IsGroupBuy) {
            if (StringUtils.isEmpty(edt_name.getText().toString())) {
                showToast("请填写收货人");
                return;
            }
            if (StringUtils.isEmpty(edt_phone.getText().toString())) {
                showToast("请填写手机号码");
                return;
            }
            // RegexUtils.isMobileSimple checks the phone format after the empty check above.
            if (!RegexUtils.isMobileSimple(edt_phone.getText().toString())) {
                showToast("请填写正确的手机号码");
                return;
            }
            // The literal placeholder text counts as no area chosen, just like empty text.
            if (StringUtils.isEmpty(tv_area.getText().toString()) || tv_area.getText().toString().equals("省/市/区（县）")) {
                showToast("请选择所在地区");
                return;
            }
            if (StringUtils.isEmpty(edt_address.getText().toString())) {
                showToast("请填写详细地址");
                return;
            }
        }
        // Both buttons close the dialog; only "confirm" goes on to create the order or open
        // payment.
        showTwoButtonDialog("相册属定制品，购买前请认真查看，确认无误再购买，购买后不支持退货！", "确认无误", "我再想想", view1 -> onConfirmPay(view1), view1 -> onCancelPay(view1));
    }

    private void onPayResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        // Only code 1094 closes the order form; a cancel or any other code keeps it open.
        if (resultCode == 1094) {
            finish();
        }
    }

    @Override
    protected AlbumOrderPresenter createPresenter() {
        return new AlbumOrderPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_made_order_main;
    }

    @Override
    public EditText getEditText1() {
        return edt_name;
    }

    @Override
    public EditText getEditText2() {
        return edt_phone;
    }

    @Override
    public EditText getEditText3() {
        return edt_address;
    }

    private void onAreaClicked(View v) // pop-up Region interface
    {
        showAreaPicker();
    }

    @Override
    public TextView getTextView1() {
        return tv_other_price_2;
    }

    @Override
    public TextView getTextView2() {
        return tv_price;
    }

    @Override
    public TextView getTextView3() {
        return tv_area;
    }

    @Override
    public TextView getTextView4() {
        return tv_count;
    }

    @Override
    public TextView getTextView5() {
        return tv_page;
    }

    @Override
    public TextView getTextView6() {
        return tv_name;
    }

    @Override
    public TextView getTextView7() {
        return tv_total_price;
    }

    @Override
    public TextView getTextView8() {
        return tv_size;
    }

    @Override
    public ShadowRelativeLayout getShadowRelativeLayout() {
        return ll_total;
    }

    @Override
    public RoundedImageView getRoundedImageView() {
        return iv_bg;
    }

    @Override
    public TextView getTextView9() {
        return tv_price_order;
    }

    @Override
    public TextView getTextView10() {
        return tv_style;
    }

    @Override
    public TextView getTextView11() {
        return tv_other_price;
    }

    public void showAreaPicker() {
        // The picker is seeded through execute with the current province, city and county, so
        // reopening it shows the last choice.
        areaPicker = new AddressPickerDialog(this);
        areaPicker.setHideProvince(false);
        areaPicker.setHideCounty(false);
        areaPicker.setCallback(new AddressPickerDialog.AddressPickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onAreaSelected(Province province, City city, County county) {
                // These fields are stored so the next picker opens on this selection.
                AlbumMadeOrderMainActivity.this.province = province.getAreaName();
                AlbumMadeOrderMainActivity.this.city = city.getAreaName();
                // Names are joined with no separator. Without a county, only province and city are
                // shown and county is cleared.
                if (county == null) {
                    tv_area.setText(province.getAreaName() + city.getAreaName());
                    AlbumMadeOrderMainActivity.this.county = "";
                } else {
                    tv_area.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    AlbumMadeOrderMainActivity.this.county = county.getAreaName();
                }
            }

            @Override
            public void onAreaInitFailed() {
                showToast("数据初始化失败");
            }
        });
        // On the first call this passes the default province, city and county set in the field
        // initializers.
        areaPicker.execute(province, city, county);
    }

    @Override
    public void bindListeners() {
        tv_submit.setOnClickListener(view -> onSubmitClicked(view));
        tv_area.setOnClickListener(view -> onAreaClicked(view));
    }

    /**
     * Launcher for payment; finishes this screen on result code 1094
     */
    private ActivityResultLauncher<Intent> registerPayLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPayResult(result));
    }

    @Override
    public void initData() {
        // A missing albumId extra leaves albumId null, and that null is passed to loadAlbumInfo
        // and to the payment intent.
        albumId = getIntent().getStringExtra("albumId");
        pos = getIntent().getIntExtra("pos", 0);
        count = getIntent().getIntExtra("count", 0);
        setToolbarTitle("确认订单");
        presenter.loadAlbumInfo(true, albumId, count);
        // Registered during initData because androidx rejects registerForActivityResult once the
        // activity is STARTED.
        payLauncher = registerPayLauncher();
    }
}
