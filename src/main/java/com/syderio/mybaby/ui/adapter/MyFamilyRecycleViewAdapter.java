/*
 * Binds a list of MyFamilyBean entries to rows that show name, phone, relation and avatar, and
 * wires three actions into each row. The call button dials the row's phone number through
 * CommonUtils. The avatar opens a preview of every member's avatar, starting at the tapped one. A
 * tap on the row body hands the row's bean and its relation TextView to the registered
 * OnItemClickListener. The constructor keeps the caller's list itself, not a copy, so whoever
 * changes that list must notify the adapter.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MyFamilyBean;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyRecycleViewAdapter extends RecyclerView.Adapter<MyFamilyRecycleViewAdapter.MyFamilyViewHolder> {
    private Context context;
    /**
     * Replaced on every avatar tap by openPreview. It holds one LocalMedia per family member in
     * list order, so a preview index names the same member as the adapter position.
     */
    ArrayList<LocalMedia> localMediaList = new ArrayList<>();

    public OnItemClickListener onItemClickListener;

    /**
     * Called for a tap on the row body. Besides the position and bean, it is handed the row's
     * relation TextView, so the listener can change the shown relation directly.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, MyFamilyBean item, TextView relationTextView);
    }

    public List<MyFamilyBean> familyList;

    public MyFamilyRecycleViewAdapter(Context context, List<MyFamilyBean> familyList) {
        this.context = context;
        this.familyList = familyList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyFamilyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_family_recycle_view, parent, false);
        return new MyFamilyViewHolder(view);
    }

    /**
     * Builds the preview from all members, not only the tapped one, so the viewer can page through
     * every avatar and opens at the given position. Each path goes through buildImageUrl with 0,
     * the same argument used for the thumbnail in onBindViewHolder.
     */
    private void openPreview(int position, View view) {
        localMediaList = new ArrayList<>();
        for (MyFamilyBean myFamilyBean : familyList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(GlideUtils.buildImageUrl(myFamilyBean.HeadImgUrl, 0));
            localMediaList.add(localMedia);
        }
        PictureSelectorUtils.openPreview(context, position, localMediaList, false);
    }

    /**
     * Does nothing until setOnItemClickListener has supplied a listener. The bean is read from
     * familyList at call time.
     */
    private void notifyItemClick(int position, MyFamilyViewHolder holder, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, familyList.get(position), holder.relationView);
        }
    }

    @Override
    public void onBindViewHolder(MyFamilyViewHolder holder, int position) {
        // A null phone number is passed to dialPhone as an empty string rather than as null.
        holder.callButton.setOnClickListener(v -> CommonUtils.dialPhone(context, familyList.get(position).PhoneNum != null ? familyList.get(position).PhoneNum : ""));
        // The tag records which HeadImgUrl string was last loaded into this avatar view. The !=
        // compares references, so a recycled holder rebound to the same string object skips
        // restarting the Glide load, and any other value reloads and updates the tag.
        if (holder.avatarView.getTag() != familyList.get(position).HeadImgUrl) {
            GlideUtils.getInstance().loadImageWithOptions(context,
                    GlideUtils.buildImageUrl(familyList.get(position).HeadImgUrl, 0), 1, 0, holder.avatarView, R.drawable.chat_group_user_list_res);
            holder.avatarView.setTag(familyList.get(position).HeadImgUrl);
        }
        // Null name, phone and relation fields are shown as empty text.
        holder.nameView.setText(familyList.get(position).Name != null ? familyList.get(position).Name : "");
        holder.phoneView.setText(familyList.get(position).PhoneNum != null ? familyList.get(position).PhoneNum : "");
        holder.relationView.setText(familyList.get(position).Relation != null ? familyList.get(position).Relation : "");
        // Listeners are set again on every bind because holders are reused for other positions.
        // Each lambda keeps the position it was bound with.
        holder.avatarView.setOnClickListener(v -> openPreview(position, v));
        holder.itemLayout.setOnClickListener(v -> notifyItemClick(position, holder, v));
    }

    @Override
    public int getItemCount() {
        return familyList.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding only sets their
     * contents.
     */
    class MyFamilyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView relationView;
        RoundedImageView avatarView;
        LinearLayout callButton;
        RelativeLayout itemLayout;

        MyFamilyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            relationView = itemView.findViewById(R.id.tv_relation);
            avatarView = itemView.findViewById(R.id.iv_head);
            callButton = itemView.findViewById(R.id.ll_call);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }
}
