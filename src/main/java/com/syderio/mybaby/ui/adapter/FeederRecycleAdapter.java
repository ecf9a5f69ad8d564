/*
 * Shows Feeder records as cards in a RecyclerView, filling each row with name, phone, relation,
 * license key, review status and a type tag. Button taps in a row go to FeederPresenter with that
 * row's adapter position, and the presenter handles unbind, edit and bind. The constructor builds
 * mediaList from the feeders' image paths in the same order, so an avatar tap can open a preview
 * at the matching index. Tapping a non-empty phone number opens the system dialer through
 * makeCall.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.Feeder;
import com.syderio.mybaby.ui.presenter.FeederPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.FpShadowLayout;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FeederRecycleAdapter extends RecyclerView.Adapter<FeederRecycleAdapter.FeederViewHolder> {

    private Context context;
    /**
     * The list reference passed to the constructor is stored and read by position on every bind.
     * getItemCount returns its size, so the caller must not pass null.
     */
    List<Feeder> feeders;

    FeederPresenter presenter;
    /**
     * Holds one LocalMedia per feeder, in the same index order as feeders. It is filled only in
     * the constructor, so it reflects the feeders present at construction time.
     */
    ArrayList<LocalMedia> mediaList = new ArrayList<>();

    /**
     * Caches the row's views once per holder. It also acts as the shared click listener for the
     * unbind, edit and bind buttons, which are told apart by view ID in onClick.
     */
    class FeederViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView phone;
        TextView statusText;
        TextView licenseKey;
        TextView relation;
        TextView remark;

        TextView unbindButton;
        TextView editButton;
        TextView bindButton;
        TextView subtitle;
        TextView detailText;
        ImageView hiddenIcon;
        ImageView actionIcon;
        TextView typeTag;
        RoundedImageView avatar;
        RelativeLayout container;
        FpShadowLayout shadowLayout;

        FeederViewHolder(View view) {
            super(view);
            relation = (TextView) view.findViewById(R.id.tv_relation);
            name = (TextView) view.findViewById(R.id.tv_name);
            phone = (TextView) view.findViewById(R.id.tv_cellphone);
            statusText = (TextView) view.findViewById(R.id.tv_status);
            unbindButton = (TextView) view.findViewById(R.id.tv_unbind);
            editButton = (TextView) view.findViewById(R.id.tv_edit);
            avatar = (RoundedImageView) view.findViewById(R.id.iv_avatar);
            hiddenIcon = (ImageView) view.findViewById(R.id.iv_hidden);
            container = (RelativeLayout) view.findViewById(R.id.rl_container);
            shadowLayout = (FpShadowLayout) view.findViewById(R.id.fp_shadow);
            typeTag = (TextView) view.findViewById(R.id.tv_type);
            actionIcon = (ImageView) view.findViewById(R.id.iv_action);
            remark = (TextView) view.findViewById(R.id.tv_remark);
            licenseKey = (TextView) view.findViewById(R.id.tv_info);
            bindButton = (TextView) view.findViewById(R.id.tv_btn_bind);
            detailText = (TextView) view.findViewById(R.id.tv_detail);
            subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            unbindButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            bindButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens, not when the row was bound. This gives
            // the presenter the row's current index.
            int position = getAdapterPosition();
            if (view.getId() == R.id.tv_unbind) {
                presenter.showUnbindDialog(position);
            } else if (view.getId() == R.id.tv_edit) {
                presenter.editFeeder(position);
            } else if (view.getId() == R.id.tv_btn_bind) {
                // The clicked TextView is passed along so the presenter can work on the button
                // itself, for example to change its label.
                presenter.onBindClick(position, (TextView) view);
            }
        }
    }

    public FeederRecycleAdapter(Context context, List<Feeder> feeders, FeederPresenter presenter) {
        this.context = context;
        this.feeders = feeders;
        this.presenter = presenter;
        // Iterating the list means a null feeders argument fails here. Each entry gets the same
        // URL form that onBindViewHolder uses to load the avatar.
        for (Feeder feeder : feeders) {
            LocalMedia media = new LocalMedia();
            media.setPath(GlideUtils.buildImageUrl(feeder.IMAGEPATH, 0));
            mediaList.add(media);
        }
    }

    /**
     * Looks up the CELLPHONE of the row at position and hands it to makeCall. The view argument is
     * not read.
     */
    private void dialCellphone(int position, View view) {
        makeCall(feeders.get(position).CELLPHONE);
    }

    public void makeCall(String phoneNum) {
        // The DIAL action opens the dialer with the number filled in through the tel: URI. It does
        // not place the call.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNum));
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(FeederViewHolder holder, int position) {
        holder.name.setText(feeders.get(position).PERSONNAME);
        holder.phone.setText(feeders.get(position).CELLPHONE);
        holder.relation.setText(feeders.get(position).RELATION);
        // A null license key is shown as empty text.
        holder.licenseKey.setText(feeders.get(position).LICENSE_KEY != null ? feeders.get(position).LICENSE_KEY : "");
        // StringUtils.isEmpty treats both null and an empty string as empty. Either case selects
        // the second button label, and any non-empty key selects the first.
        if (!StringUtils.isEmpty(feeders.get(position).LICENSE_KEY)) {
            holder.bindButton.setText("解绑码");
        } else {
            holder.bindButton.setText("录入码");
        }
        //加载头像
        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(feeders.get(position).IMAGEPATH, 0), 2, 2, holder.avatar, R.drawable.icon_header);
        // The action icon is hidden on every feeder row.
        holder.actionIcon.setVisibility(View.GONE);

        //审核状态
        holder.hiddenIcon.setVisibility(View.INVISIBLE);
        // STATUS 1 and STATUS 2 each show a label with its own text and colour, and any other
        // value hides the label. Visibility is set in every branch because holders are reused for
        // other rows.
        if (feeders.get(position).STATUS == 1) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("已通过");
            holder.statusText.setTextColor(Color.parseColor("#017AFF"));
        } else if (feeders.get(position).STATUS == 2) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("审核不通过");
            holder.statusText.setTextColor(Color.parseColor("#FF6F61"));
        } else {
            holder.statusText.setVisibility(View.INVISIBLE);
        }

        // Only TYPE 1 shows the type tag. GONE removes the tag from the layout for all other
        // values.
        if (feeders.get(position).TYPE == 1) {
            holder.typeTag.setVisibility(View.VISIBLE);
        } else {
            holder.typeTag.setVisibility(View.GONE);
        }

        // The bound position is captured, so the preview opens mediaList at this row's index.
        holder.avatar.setOnClickListener((v) -> {
            PictureSelectorUtils.openPreview(context, position, mediaList, false);
        });

        // The dial listener is attached only when a number is present.
        if (!StringUtils.isEmpty(feeders.get(position).CELLPHONE)) {
            holder.phone.setOnClickListener(view -> dialCellphone(position, view));
        }
    }

    @Override
    public FeederViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_feeder, parent,
                false);
        FeederViewHolder viewHolder = new FeederViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return feeders.size();
    }
}
