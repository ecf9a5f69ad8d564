/*
 * Binds a list of albums, one AlbumStudentInfo per row, showing cover, student, class and update
 * time. It also shows up to three action buttons, whose labels, colours and handlers are chosen by
 * the pair IsExpire and State. Button handlers either open other screens, pass deletion to the
 * presenter as a list position, or show one shared quantity dialog that leads to the order screen.
 * The add-photo and order pages are started through the supplied launcher, so their results return
 * to whoever registered it. The album, edit and order-list pages use plain startActivity. The
 * dialog is built on first use and reused for every row, with buyInfo naming the row it was last
 * opened for.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.AlbumStudentInfo;
import com.syderio.mybaby.ui.activity.AlbumMadeOrderMainActivity;
import com.syderio.mybaby.ui.activity.AlbumModeAddPhotoMainActivity;
import com.syderio.mybaby.ui.activity.AlbumOrderListMainActivity;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AlbumMadeTaskPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.widget.QuantityDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AlbumMadeTaskMainRecycleViewAdapter extends BaseQuickAdapter<AlbumStudentInfo, BaseViewHolder> implements LoadMoreModule {
    /**
     * Registered by this adapter's owner, the launcher starts the add-photo and order pages, each
     * given the row position as "pos".
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * The dialog and its builder are created together on the first showBuyDialog call and kept
     * afterwards. The builder is read later for the chosen quantity.
     */
    private QuantityDialog dialog;
    private QuantityDialog.Builder dialogBuilder;
    /**
     * The presenter receives delete requests as list positions and runs the confirmation and
     * removal itself.
     */
    private AlbumMadeTaskPresenter presenter;
    // 当前购买弹窗对应的相册
    private AlbumStudentInfo buyInfo;
    public AlbumMadeTaskMainRecycleViewAdapter(ArrayList<AlbumStudentInfo> data, ActivityResultLauncher<Intent> launcher, AlbumMadeTaskPresenter presenter) {
        super(R.layout.album_mode_task_main_item, data);
        this.launcher = launcher;
        this.presenter = presenter;
    }
    @Override
    protected void convert(BaseViewHolder helper, AlbumStudentInfo info) {
        if (info == null) {
            return;
        }

        GlideUtils.getInstance().loadImageWithOptions(getContext(),GlideUtils.buildImageUrl(info.PreviewImg, 0),
                2, 5, helper.getView(R.id.iv_album_cover),R.drawable.default_img);

        helper.setText(R.id.tv_student_name,info.StudentName);
        helper.setText(R.id.tv_class_name,info.ClassName);
        // An empty CreateTime shows blank text and is never passed to the formatter.
        helper.setText(R.id.tv_timer_update,StringUtils.isEmpty(info.CreateTime)?"":TimeFormatUtils.formatRecentTime(info.CreateTime));
        helper.setText(R.id.tv_has_buy_count,"");
        // Every case below sets the visibility of all three buttons and replaces the listeners of
        // the buttons it shows, so a recycled row never keeps another row's buttons or info. A
        // State outside 0 to 3 matches no case and leaves the buttons as an earlier bind set them.
        if(info.IsExpire == 1) {//已过期
            helper.setText(R.id.tv_task_status,info.Type==0?"团购已结束":"家庭定制已结束");
            helper.setTextColor(R.id.tv_task_status,Color.parseColor("#999999"));
            // An expired album in State 0 offers only the delete button.
            switch (info.State) {
                case 0:
                    helper.setVisible(R.id.for_btn_1,true);
                    helper.setVisible(R.id.for_btn_2,false);
                    helper.setVisible(R.id.for_btn_3,false);
                    helper.setText(R.id.for_btn_1,"删除");
                    helper.setTextColor(R.id.for_btn_1,Color.parseColor("#999999"));
                    helper.getView(R.id.for_btn_1).setBackgroundResource(R.drawable.album_for_btn_3_bg);
                    helper.getView(R.id.for_btn_1).setOnClickListener(v -> {onRemoveItem(info,v);});
                    break;
                // State 3 looks the same whether expired or not: view album, view orders and buy
                // more, plus the bought count.
                case 3:
                    helper.setVisible(R.id.for_btn_1,true);
                    helper.setVisible(R.id.for_btn_2,true);
                    helper.setVisible(R.id.for_btn_3,true);
                    helper.setText(R.id.for_btn_1,"查看相册");
                    helper.setText(R.id.for_btn_2,"查看订单");
                    helper.setText(R.id.for_btn_3,"继续购买");
                    helper.setTextColor(R.id.for_btn_1,Color.parseColor("#FFA500"));
                    helper.setTextColor(R.id.for_btn_2,Color.parseColor("#FFA500"));
                    helper.setTextColor(R.id.for_btn_3,Color.parseColor("#FFFFFF"));
                    helper.getView(R.id.for_btn_1).setBackgroundResource(R.drawable.album_for_btn_1_bg);
                    helper.getView(R.id.for_btn_2).setBackgroundResource(R.drawable.album_for_btn_1_bg);
                    helper.getView(R.id.for_btn_3).setBackgroundResource(R.drawable.album_for_btn_4_bg);
                    helper.getView(R.id.for_btn_1).setOnClickListener(v -> {onViewPhotosExpired(info,v);});
                    helper.getView(R.id.for_btn_2).setOnClickListener(v -> {onViewOrdersExpired(info,v);});
                    helper.getView(R.id.for_btn_3).setOnClickListener(v -> {onBuyContinue(info,v);});
                    // tv_has_buy_count is cleared on each bind and only filled in State 3
                    // branches.
                    helper.setText(R.id.tv_has_buy_count,"已购买数量:"+info.BuyCount);
                    break;
                // Expired States 1 and 2 share one layout: view album, and print-and-buy, which
                // opens the quantity dialog.
                case 1:
                case 2:
                    helper.setVisible(R.id.for_btn_1,true);
                    helper.setVisible(R.id.for_btn_2,true);
                    helper.setVisible(R.id.for_btn_3,false);
                    helper.setText(R.id.for_btn_1,"查看相册");
                    helper.setText(R.id.for_btn_2,"打印购买");
                    helper.setTextColor(R.id.for_btn_1,Color.parseColor("#FFA500"));
                    helper.setTextColor(R.id.for_btn_2,Color.parseColor("#FFFFFF"));
                    helper.getView(R.id.for_btn_1).setBackgroundResource(R.drawable.album_for_btn_1_bg);
                    helper.getView(R.id.for_btn_2).setBackgroundResource(R.drawable.album_for_btn_4_bg);
                    helper.getView(R.id.for_btn_1).setOnClickListener(v -> {onViewPhotosBuy(info,v);});
                    helper.getView(R.id.for_btn_2).setOnClickListener(v -> {onPrintBuy(info,v);});
                    break;
            }
        } else {//未过期
            helper.setText(R.id.tv_task_status,info.Type==0?"团购进行中":"家庭定制中");
            helper.setTextColor(R.id.tv_task_status,Color.parseColor("#FF6F61"));
            // For active albums, Type 0 hides every delete button (button 2 in States 0 and 1,
            // button 3 in State 2). Only other Type values can delete here; State 3 has no delete
            // at all.
            switch (info.State) {
                // State 0 leads to the add-photo page.
                case 0:
                    helper.setVisible(R.id.for_btn_1,true);
                    helper.setVisible(R.id.for_btn_2,info.Type==0?false:true);
                    helper.setText(R.id.for_btn_2,"删除");
                    helper.setVisible(R.id.for_btn_3,false);
                    helper.setText(R.id.for_btn_1,"补全照片");
                    helper.setTextColor(R.id.for_btn_1,Color.parseColor("#FFA500"));
                    helper.setTextColor(R.id.for_btn_2,Color.parseColor("#999999"));
                    helper.getView(R.id.for_btn_1).setBackgroundResource(R.drawable.album_for_btn_1_bg);
                    helper.getView(R.id.for_btn_2).setBackgroundResource(R.drawable.album_for_btn_3_bg);
                    helper.getView(R.id.for_btn_1).setOnClickListener(v -> onAddPhotoClick(info,v));
                    helper.getView(R.id.for_btn_2).setOnClickListener(v -> onRemoveItemNoPrompt(info,v));
                    break;
                case 3:
                    helper.setVisible(R.id.for_btn_1,true);
                    helper.setVisible(R.id.for_btn_2,true);
                    helper.setVisible(R.id.for_btn_3,true);
                    helper.setText(R.id.for_btn_1,"查看相册");
                    helper.setText(R.id.for_btn_2,"查看订单");
                    helper.setText(R.id.for_btn_3,"继续购买");
                    helper.setTextColor(R.id.for_btn_1,Color.parseColor("#FFA500"));
                    helper.setTextColor(R.id.for_btn_2,Color.parseColor("#FFA500"));
                    helper.setTextColor(R.id.for_btn_3,Color.parseColor("#FFFFFF"));
                    helper.getView(R.id.for_btn_1).setBackgroundResource(R.drawable.album_for_btn_1_bg);
                    helper.getView(R.id.for_btn_2).setBackgroundResource(R.drawable.album_for_btn_1_bg);
                    helper.getView(R.id.for_btn_3).setBackgroundResource(R.drawable.album_for_btn_4_bg);
                    helper.getView(R.id.for_btn_1).setOnClickListener(v -> {onViewPhotosActive(info,v);});
                    helper.getView(R.id.for_btn_2).setOnClickListener(v -> {onViewOrdersActive(info,v);});
                    helper.getView(R.id.for_btn_3).setOnClickListener(v -> {onBuyMore(info,v);});
                    helper.setText(R.id.tv_has_buy_count,"已购买数量:"+info.BuyCount);

                    break;
                // State 1 leads to the web album editor.
                case 1:
                    helper.setVisible(R.id.for_btn_1,true);
                    helper.setVisible(R.id.for_btn_3,false);
                    helper.setVisible(R.id.for_btn_2,info.Type==0?false:true);
                    helper.setText(R.id.for_btn_1,"编辑相册");
                    helper.setText(R.id.for_btn_2,"删除");
                    helper.setTextColor(R.id.for_btn_1,Color.parseColor("#FFA500"));
                    helper.setTextColor(R.id.for_btn_2,Color.parseColor("#999999"));
                    helper.getView(R.id.for_btn_1).setBackgroundResource(R.drawable.album_for_btn_1_bg);
                    helper.getView(R.id.for_btn_2).setBackgroundResource(R.drawable.album_for_btn_3_bg);
                    helper.getView(R.id.for_btn_1).setOnClickListener(v -> {onEditAlbumClick(info,v);});
                    helper.getView(R.id.for_btn_2).setOnClickListener(v -> {onDeleteAlbum(info,v);});
                    break;
                case 2:
                    helper.setVisible(R.id.for_btn_1,true);
                    helper.setVisible(R.id.for_btn_2,true);
                    helper.setVisible(R.id.for_btn_3,info.Type==0?false:true);
                    helper.setText(R.id.for_btn_1,"查看相册");
                    helper.setText(R.id.for_btn_2,"打印购买");
                    helper.setText(R.id.for_btn_3,"删除");
                    helper.setTextColor(R.id.for_btn_1,Color.parseColor("#FFA500"));
                    helper.setTextColor(R.id.for_btn_2,Color.parseColor("#FFFFFF"));
                    helper.setTextColor(R.id.for_btn_3,Color.parseColor("#999999"));
                    helper.getView(R.id.for_btn_1).setBackgroundResource(R.drawable.album_for_btn_1_bg);
                    helper.getView(R.id.for_btn_2).setBackgroundResource(R.drawable.album_for_btn_4_bg);
                    helper.getView(R.id.for_btn_3).setBackgroundResource(R.drawable.album_for_btn_3_bg);
                    helper.getView(R.id.for_btn_1).setOnClickListener(v -> {onViewPhotosPrint(info,v);});
                    helper.getView(R.id.for_btn_2).setOnClickListener(v -> {onBuyPrint(info,v);});
                    helper.getView(R.id.for_btn_3).setOnClickListener(v -> {onDeleteLast(info,v);});
                    break;
            }

        }
    }

    /**
     * Like onRemoveItem, onRemoveItemNoPrompt and onDeleteAlbum, this looks the position up when
     * clicked, not when bound. A row shifted by earlier removals therefore still sends its current
     * index.
     */
    private void onDeleteLast(AlbumStudentInfo info,View v){
        presenter.showDeleteDialog(getItemPosition(info));
    }
    /**
     * The view-album and view-order handlers differ only in which branch binds them; each passes
     * the row's own IsExpire and State on.
     */
    private void onViewPhotosActive(AlbumStudentInfo info,View v){
        openAlbumH5(info,info.IsExpire,info.State);
    }
    private void onViewOrdersActive(AlbumStudentInfo info,View v){
        openOrderList(info);
    }
    /**
     * Every buy button, whatever its label, ends in showBuyDialog.
     */
    private void onBuyMore(AlbumStudentInfo info,View v){
        showBuyDialog(info);
    }
    private void onPrintBuy(AlbumStudentInfo info,View v){
        showBuyDialog(info);
    }
    private void onViewPhotosExpired(AlbumStudentInfo info,View v){
        openAlbumH5(info,info.IsExpire,info.State);
    }
    private void onViewOrdersExpired(AlbumStudentInfo info,View v){
        openOrderList(info);
    }
    private void onBuyContinue(AlbumStudentInfo info,View v){
        showBuyDialog(info);
    }
    private void onAddPhotoClick(AlbumStudentInfo info,View view){
        openAddPhotoPage(info);
    }
    private void onRemoveItemNoPrompt(AlbumStudentInfo info,View view){
        presenter.showDeleteDialog(getItemPosition(info));
    }
    /**
     * The stored baby name is URL-encoded as UTF-8, then Base64-encoded and turned back into text;
     * for example "Ann" stays "Ann" and becomes "QW5u". URLEncoder.encode with a charset name
     * declares the checked exception; if it is thrown, nothing opens.
     */
    private void onEditAlbumClick(AlbumStudentInfo info,View view) {
        try {
            byte[] decode = EncodeUtils.base64Encode(URLEncoder.encode(SPUtils.getInstance().getString("defaultBabyName"),"UTF-8"));
            openEditWeb(info,new String(decode, StandardCharsets.UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private void onDeleteAlbum(AlbumStudentInfo info,View view){
        presenter.showDeleteDialog(getItemPosition(info));
    }
    /**
     * Dismisses before checking, so the dialog closes even when the quantity is rejected. Zero or
     * less shows a message and stops; otherwise quantity 2 on the row at index 4 sends count=2 and
     * pos=4.
     */
    private void onBuyConfirm(AlbumStudentInfo info,View view) {
        dialog.dismiss();
        int builderQuantity = dialogBuilder.getQuantity();
        if(builderQuantity <= 0) {
            ((BaseActivity)getContext()).showMessage("购买数量不能为0");
            return;
        }

        Intent intent = new Intent(getContext(), AlbumMadeOrderMainActivity.class);
        intent.putExtra("albumId",info.AlbumId);
        intent.putExtra("count", builderQuantity);
        intent.putExtra("pos", getItemPosition(info));
        launcher.launch(intent);
    }
    /**
     * buyInfo is set before showing, and the confirm callback reads the field on each press.
     * Because the callback is built only once, capturing info directly would keep buying the first
     * row ever opened.
     */
    private void showBuyDialog(AlbumStudentInfo info){
        buyInfo = info;
        // Builder and dialog are built together, so dialogBuilder is set whenever onBuyConfirm
        // runs.
        if(dialog == null) {
            dialogBuilder = new QuantityDialog.Builder(getContext());
            dialog = dialogBuilder.build(view -> {
                onBuyConfirm(buyInfo,view);
            });
        }
        dialog.show();
    }

    /**
     * Sends NeedPhotoCount as "count", along with albumId and the current position, through the
     * launcher.
     */
    private void openAddPhotoPage(AlbumStudentInfo info) {
        Intent intent = new Intent(getContext(), AlbumModeAddPhotoMainActivity.class);
        intent.putExtra("count",info.NeedPhotoCount);
        intent.putExtra("albumId",info.AlbumId);
        intent.putExtra("pos", getItemPosition(info));
        launcher.launch(intent);
    }
    /**
     * The query carries id, StudentName as encoded by the caller, studentId from the stored
     * defaultBabyID, key from the value stored under cookieHeaderKey, and up. up is the current
     * time in milliseconds, so each opened URL differs. Values are appended without further
     * escaping.
     */
    private void openEditWeb(AlbumStudentInfo info, String studentName ) {
        StringBuilder url = new StringBuilder(AppConstants.webBaseUrl );
        url.append("mobileWeb/editAlbum/index.html?");
        url.append("id="+info.AlbumId);
        url.append("&StudentName="+studentName);
        url.append("&studentId=");
        url.append(SPUtils.getInstance().getString("defaultBabyID"));
        url.append("&key="+SPUtils.getInstance().getString(AppConstants.cookieHeaderKey));
        url.append("&up="+ TimeUtils.getNowMills());
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("title",info.StudentName);
        intent.putExtra("albumId",info.AlbumId);
        intent.putExtra("url",url.toString());
        getContext().startActivity(intent);
    }

    /**
     * The query holds only id, buy=1 and the millisecond stamp. The expiry flag and state travel
     * as intent extras instead, with showMore set to true.
     */
    private void openAlbumH5(AlbumStudentInfo info, int albumIsExpire, int albumState) {
        StringBuilder url = new StringBuilder(AppConstants.webBaseUrl );
        url.append("mobileWeb/h5Album/index.html?");
        url.append("id="+info.AlbumId);
        url.append("&buy=1&up="+TimeUtils.getNowMills());
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("title",info.StudentName);
        intent.putExtra("albumId",info.AlbumId);
        intent.putExtra("url",url.toString());
        intent.putExtra("showMore",true);
        intent.putExtra("albumIsExpire",albumIsExpire);
        intent.putExtra("albumState",albumState);
        getContext().startActivity(intent);
    }
    /**
     * Opens the order list keyed only by albumId, with no result expected.
     */
    private void openOrderList(AlbumStudentInfo info){
        Intent intent = new Intent(getContext(), AlbumOrderListMainActivity.class);
        intent.putExtra("albumId",info.AlbumId);
        getContext().startActivity(intent);
    }
    private void onRemoveItem(AlbumStudentInfo info,View view) {
        presenter.showDeleteDialog(getItemPosition(info));
    }
    private void onViewPhotosBuy(AlbumStudentInfo info,View view) {
        openAlbumH5(info,info.IsExpire,info.State);
    }
    private void onViewPhotosPrint(AlbumStudentInfo info,View view) {
        openAlbumH5(info,info.IsExpire,info.State);
    }
    private void onBuyPrint(AlbumStudentInfo info,View view) {
        showBuyDialog(info);
    }
}
