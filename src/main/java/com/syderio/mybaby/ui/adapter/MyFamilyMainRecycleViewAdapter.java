/*
 * Binds family members in a list. Each row shows the avatar, name, relation, phone, activation
 * code, an activation tip banner, a face button and the card binding state. Taps either call the
 * FamilyPresenter (avatar upload, card unbind, face verification) or start an activity through
 * launchers supplied by the host. Those launches carry the item's adapter position as "pos" so the
 * result can be matched to the row. Shared preferences "schoolType", "IsLiveMode" and
 * "defaultBabyName" are read on each bind and tap.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MyFamilyBean;
import com.syderio.mybaby.ui.activity.AddICCodeMainActivity;
import com.syderio.mybaby.ui.activity.MyFamilyModifyMainActivity;
import com.syderio.mybaby.ui.presenter.FamilyPresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

public class MyFamilyMainRecycleViewAdapter extends BaseQuickAdapter<MyFamilyBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Receives avatar uploads, card unbinds and face verification requests, with adapter positions
     * where needed.
     */
    private FamilyPresenter listener;

    /**
     * Registered by the host, which therefore also receives the activity results.
     */
    private ActivityResultLauncher<Intent> modifyLauncher, selectLauncher, addIcLauncher;

    public MyFamilyMainRecycleViewAdapter(ArrayList<MyFamilyBean> mDatas, ActivityResultLauncher<Intent> modifyLauncher, ActivityResultLauncher<Intent> selectLauncher, ActivityResultLauncher<Intent> addIcLauncher, FamilyPresenter listener) {
        super(R.layout.listitem_my_famliy, mDatas);
        this.modifyLauncher = modifyLauncher;
        this.selectLauncher = selectLauncher;
        this.addIcLauncher = addIcLauncher;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFamilyBean item) {
        if (item == null) {
            return;
        }

        // ImgUrl is treated as a local file path when such a file exists; otherwise it is a remote
        // path built through buildImageUrl.
        if (item.ImgUrl != null) {
            File imgFile = new File(item.ImgUrl);
            if(imgFile != null && imgFile.exists()){
                GlideUtils.getInstance().loadImageWithOptions(getContext(), imgFile, 2, 8, (ImageView) holder.getView(R.id.imageViewPhoto), R.drawable.default_placeholder1);
            }else{
                GlideUtils.getInstance().loadImageWithOptions(getContext(), GlideUtils.buildImageUrl(item.ImgUrl, 0), 2, 8, (ImageView) holder.getView(R.id.imageViewPhoto), R.drawable.default_placeholder1);
            }

            holder.getView(R.id.imageViewPhoto).setOnClickListener( c -> {
                openAvatar(item, c);
            });
        }else{
            // An empty string makes Glide show the placeholder. The avatar click is cleared, so a
            // recycled holder does not keep the one from the previous item.
            GlideUtils.getInstance().loadImageWithOptions(getContext(), "", 2, 8, (ImageView) holder.getView(R.id.imageViewPhoto), R.drawable.default_placeholder1);
            holder.getView(R.id.imageViewPhoto).setOnClickListener(null);
        }

        holder.setText(R.id.textViewName, item.Name);
        holder.setText(R.id.textViewRelationship, item.Relation);
        holder.setText(R.id.tv_mobile, item.CellPhone);
        holder.getView(R.id.tv_mobile).setOnClickListener((View.OnClickListener) c -> {
            callPhone(item, c);
        });
        holder.setText(R.id.tv_license, StringUtils.isEmpty(item.Licensekey) ? "" : "激活码:" + item.Licensekey);
        // The two tip texts differ by one word, chosen by the stored school type.
        if(SPUtils.getInstance().getInt("schoolType") == 3){
            holder.setText(R.id.tv_tip, "温馨提示:以下家长不能接送宝贝哦~如需接送，请录入人脸或绑定卡号，激活接送权限!(未使用考勤设备的学校请忽略)");
        }else{
            holder.setText(R.id.tv_tip, "温馨提示:以下家长不能接送宝宝哦~如需接送，请录入人脸或绑定卡号，激活接送权限!(未使用考勤设备的学校请忽略)");
        }
        // The tip appears on the first row when that member is not activated, and otherwise above
        // the first non-activated member that follows an activated one. Live mode always hides it.
        // For example, IsEnable values [1, 1, 0, 0] show the tip only at index 2.
        if(getItemPosition(item) == 0){
            if(item.IsEnable == 0 && !SPUtils.getInstance().getBoolean("IsLiveMode")){
                holder.setVisible(R.id.layout_tip, true);
            }else{
                holder.setGone(R.id.layout_tip, true);
            }
        }else{
            //当前未激活且上一项已激活时显示提示
            if(item.IsEnable == 0 && getData().get(getItemPosition(item) - 1).IsEnable == 1 && !SPUtils.getInstance().getBoolean("IsLiveMode")){
                holder.setVisible(R.id.layout_tip, true);
            }else{
                holder.setGone(R.id.layout_tip, true);
            }
        }

        // The face button text depends only on whether an avatar path exists.
        if(StringUtils.isEmpty(item.ImgUrl)){
            holder.setText(R.id.tv_record, "录入人脸");
        }else{
            holder.setText(R.id.tv_record, "更换人脸");
        }

        // With neither card nor activation code the row offers binding. Otherwise it offers
        // unbinding. The card number, followed by the stored default baby name on a second line,
        // shows only when both are non-empty.
        if (StringUtils.isEmpty(item.Card) && StringUtils.isEmpty(item.Licensekey)) {
            holder.setText(R.id.tv_iccard, "-");
            holder.setText(R.id.tv_icbind, "绑定卡号");
            holder.getView(R.id.tv_icbind).setBackgroundResource(R.drawable.icon_card_bind);
        }else{
            if(!StringUtils.isEmpty(item.Card) && !StringUtils.isEmpty(SPUtils.getInstance().getString("defaultBabyName"))){
                holder.setText(R.id.tv_iccard, item.Card + "\n(" + SPUtils.getInstance().getString("defaultBabyName") + ")");
            }else{
                holder.setText(R.id.tv_iccard, "-");
            }
            holder.setText(R.id.tv_icbind, "解绑卡号");
            holder.getView(R.id.tv_icbind).setBackgroundResource(R.drawable.icon_card_unbind);
        }

        // register click event
        holder.getView(R.id.tv_icbind).setOnClickListener(v -> {
            bindIcCard(item, v);
        });
        // Listeners are set on every bind, so each captures the item currently shown.
        holder.getView(R.id.tv_record).setOnClickListener(v -> {
            recordFace(item, v);
        });
        holder.getView(R.id.btn_edit).setOnClickListener(v -> {
            modifyFamily(item, v);
        });
    }

    private void callPhone(MyFamilyBean item, View view) {
        CommonUtils.dialPhone(getContext(), item.CellPhone);
    }

    /**
     * For face-service avatars, the query is cut at '?' and the host prefix removed, giving the
     * relative path passed to uploadAvatar. For example, the host prefix followed by a/b.jpg?x=1
     * gives a/b.jpg. Any other avatar opens a single-image preview at index 0.
     */
    private void openAvatar(MyFamilyBean item, View view) {
        if(!StringUtils.isEmpty(item.ImgUrl)){
            if(item.ImgUrl.contains("face.service.example")){
                String[] names = item.ImgUrl.split("\\?");
                if(names.length > 0){
                    String imgPath = names[0].replace("https://face.service.example/", "");
                    listener.uploadAvatar(imgPath);
                }else {
                    ArrayList<LocalMedia> mediaList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setRealPath(GlideUtils.buildImageUrl(item.ImgUrl, 0));
                    media.setPath(GlideUtils.buildImageUrl(item.ImgUrl, 0));
                    mediaList.add(media);
                    PictureSelectorUtils.openPreview(getContext(), 0, mediaList, false);
                }
            }else{
                ArrayList<LocalMedia> mediaList = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setRealPath(GlideUtils.buildImageUrl(item.ImgUrl, 0));
                media.setPath(GlideUtils.buildImageUrl(item.ImgUrl, 0));
                mediaList.add(media);
                PictureSelectorUtils.openPreview(getContext(), 0, mediaList, false);
            }
        }
    }

    private void bindIcCard(MyFamilyBean item, View view) {
        // In live mode only a toast is shown; no card action runs.
        if(SPUtils.getInstance().getBoolean("IsLiveMode")){
            com.xuexiang.xutil.tip.ToastUtils.toast("您的学校未使用考勤设备，无需绑定IC卡");
            return;
        }
        // Uses the same test as the button label in convert, so a tap does what the label says.
        // Binding launches AddICCodeMainActivity with the row position and user id, and unbinding
        // goes to the presenter by position.
        if (StringUtils.isEmpty(item.Card) && StringUtils.isEmpty(item.Licensekey)) {
            Intent intent = new Intent(getContext(), AddICCodeMainActivity.class);
            intent.putExtra("pos", getItemPosition(item));
            intent.putExtra("userId", item.UserId);
            addIcLauncher.launch(intent);
        } else {
            // unbind
            listener.unbindCardAt(getItemPosition(item));
        }
    }

    private void recordFace(MyFamilyBean item, View view) {
        // Passes the current ImgUrl, which may be null or empty, together with the user id and the
        // row position.
        listener.verifyFace(item.ImgUrl, item.UserId, getItemPosition(item));
    }

    private void modifyFamily(MyFamilyBean item, View view) {
        // Sends the row position and current member fields so that the edit screen can prefill
        // them and the result can update this row.
        Intent intent = new Intent(getContext(), MyFamilyModifyMainActivity.class);
        intent.putExtra("pos", getItemPosition(item));
        intent.putExtra("name", item.Name);
        intent.putExtra("relation", item.Relation);
        intent.putExtra("relationId", item.RelationId);
        intent.putExtra("userId", item.UserId);
        modifyLauncher.launch(intent);
    }
}
