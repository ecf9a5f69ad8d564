/*
 * Shows medicine-feeding requests as cards with drug, instructions, symptom, times, photos and a
 * signature, styled by state. States 1 and 2 show a state label, handler and confirm time. Any
 * other state shows the pending controls. Tapping the card opens the detail screen by
 * FeedMedicineId. The remind button asks the presenter to send a reminder and stays disabled for
 * 30 minutes after the record's LastRemindTime. The holder's action view asks the presenter to
 * confirm or cancel the item at its current adapter position.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.MedicineFeedRecord;
import com.syderio.mybaby.ui.activity.MedicineFeedDetailMainActivity;
import com.syderio.mybaby.ui.presenter.MedicineFeedRecordPresenter2;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.widget.FpShadowLayout;
import com.syderio.mybaby.widget.MyRoundImageView;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MedicineFeedRecordRecycleAdapter extends RecyclerView.Adapter<MedicineFeedRecordRecycleAdapter.MedicineFeedViewHolder> {

    private Context context;
    List<MedicineFeedRecord> records;
    /**
     * Re-formats a parsed Confirmtime to minute precision, dropping any seconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * May stay null; onRemindClick and the holder's onClick check it, so without a presenter those
     * taps only change the UI or do nothing.
     */
    MedicineFeedRecordPresenter2 presenter;

    public MedicineFeedRecordRecycleAdapter(Context context, List<MedicineFeedRecord> records, MedicineFeedRecordPresenter2 presenter) {
        this.context = context;
        this.records = records;
        if (presenter != null) {
            this.presenter = presenter;
        }
    }

    @NonNull
    @Override
    public MedicineFeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_medicine_feed_view, parent, false);
        return new MedicineFeedViewHolder(view);
    }

    @SuppressLint("WrongConstant")

    @Override
    public void onBindViewHolder(@NonNull MedicineFeedViewHolder holder, @SuppressLint("RecyclerView") int position) {

        //详情
        holder.cardLayout.setOnClickListener(v -> {
            // The detail screen finds the request through the "id" extra holding FeedMedicineId.
            Intent intent = new Intent(context, MedicineFeedDetailMainActivity.class);
            intent.putExtra("id", records.get(position).FeedMedicineId);
            context.startActivity(intent);
        });

        // Null text fields are shown as empty strings so a recycled card does not keep the
        // previous record's text.
        holder.instructionsText.setText(records.get(position).Instructions != null ? records.get(position).Instructions : "");
        holder.drugNameText.setText(records.get(position).DrugName != null ? records.get(position).DrugName : "");
        holder.symptomText.setText(records.get(position).Symptom != null ? records.get(position).Symptom : "");


        // Both times are cleared first, so a record without Createtime or Confirmtime shows no
        // time left by a recycled item.
        holder.createTimeText.setText("");
        holder.confirmTimeText.setText("");
        // Only states 1 and 2 count as finished; every other value, including unknown ones, takes
        // the pending branch.
        if (records.get(position).State == 1 || records.get(position).State == 2) {
            //1 已处理 2 已取消
            holder.cardLayout.setShadowColor(Color.parseColor("#22FF6F61"));
            holder.stateLayout.setVisibility(View.VISIBLE);
            holder.stateText.setText(records.get(position).State == 1 ? "已处理" : "已取消");
            // Handled items use blue text and cancelled items use the same red as the card shadow.
            holder.stateText.setTextColor(Color.parseColor(records.get(position).State == 1 ? "#017AFF" : "#FF6F61"));

            if (!StringUtils.isEmpty(records.get(position).Createtime)) {
                // Createtime is shown through formatRecentTime, while Confirmtime below uses the
                // fixed "yyyy-MM-dd HH:mm" pattern.
                holder.createTimeText.setText(TimeFormatUtils.formatRecentTime(records.get(position).Createtime));
            }
            if (!StringUtils.isEmpty(records.get(position).Confirmtime)) {
                // Confirmtime is parsed with TimeUtils' default pattern first, then re-formatted
                // through dateFormat.
                String time = dateFormat.format(TimeUtils.string2Date(records.get(position).Confirmtime));
                holder.confirmTimeText.setText(time);
            }

            holder.handlerText.setVisibility(View.VISIBLE);
            holder.handlerText.setText("处理人：" + records.get(position).ApprovalUser);

            // Finished items hide the pending controls; the else branch reverses each of these
            // visibility changes for pending items.
            holder.pendingLayout.setVisibility(View.GONE);


        } else {
            holder.cardLayout.setShadowColor(Color.parseColor("#22FFA900"));
            holder.pendingLayout.setVisibility(View.VISIBLE);
            holder.handlerText.setVisibility(View.GONE);
            holder.stateLayout.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(records.get(position).Createtime)) {
                holder.createTimeText.setText(TimeFormatUtils.formatRecentTime(records.get(position).Createtime));
            }

        }

        // The listener is set on every bind, but whether it can fire is decided just below from
        // LastRemindTime.
        holder.remindButton.setOnClickListener(v -> onRemindClick(holder, position, v));
        // A reminder sent within the last 30 minutes disables the button and greys it; otherwise
        // it is re-enabled and turned blue, which also undoes the state a recycled holder had
        // after a tap.
        if (records.get(position).LastRemindTime != null && isRemindActive(records.get(position).LastRemindTime)) {
            //提醒了
            holder.remindButton.setEnabled(false);
            holder.remindButton.setClickable(false);
            holder.remindButton.setTextColor(Color.LTGRAY);

        } else {
            holder.remindButton.setTextColor(Color.parseColor("#ff017aff"));
            holder.remindButton.setClickable(true);
            holder.remindButton.setEnabled(true);
        }

        holder.signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> localMedias = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                // Both path and real path get the built URL because this preview is opened through
                // previewImagesByRealPath.
                localMedia.setPath(GlideUtils.buildImageUrl(records.get(position).SignUrl, 0));
                localMedia.setRealPath(GlideUtils.buildImageUrl(records.get(position).SignUrl, 0));
                localMedias.add(localMedia);
                PictureSelectorUtils.previewImagesByRealPath(context, 0, localMedias, false);
            }
        });

        if (!StringUtils.isEmpty(records.get(position).ImgUrls)) {
            // ImgUrls is comma-separated; "a,b" fills two slots and leaves slots three and four
            // invisible, while a string of only commas splits to an empty array and takes the
            // hiding branch below.
            String[] imageUrls = records.get(position).ImgUrls.split(",");
            // Shown again, with each slot below that has an image, as a recycled holder may have
            // hidden them.
            holder.imagesLayout.setVisibility(View.VISIBLE);

            // The preview list holds every URL, not only the four shown, and each slot opens it at
            // its own index.
            ArrayList<LocalMedia> localMedias = new ArrayList<>();
            for (String imageUrl : imageUrls) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(GlideUtils.buildImageUrl(imageUrl, 0));
                localMedias.add(localMedia);
            }

            if (imageUrls.length > 0) {
                GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(imageUrls[0], 0),
                        2, 8, holder.imageOne, R.mipmap.ic_placeholder);
                holder.imageOne.setOnClickListener(view -> previewFirstImage(localMedias, view));
            } else {
                // Hides the whole image row when the split produced no URLs.
                holder.imageOne.setVisibility(View.INVISIBLE);
                holder.imagesLayout.setVisibility(View.GONE);
            }

            if (imageUrls.length > 1) {
                holder.imageTwo.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(imageUrls[1], 0),
                        2, 8, holder.imageTwo, R.mipmap.ic_placeholder);
                holder.imageTwo.setOnClickListener(view -> {
                    previewSecondImage(localMedias, view);
                });
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the shown images
                // keep their positions in the row.
                holder.imageTwo.setVisibility(View.INVISIBLE);
            }

            if (imageUrls.length > 2) {
                holder.imageThree.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(imageUrls[2], 0),
                        2, 8, holder.imageThree, R.mipmap.ic_placeholder);
                holder.imageThree.setOnClickListener(view -> previewThirdImage(localMedias, view));
            } else {
                holder.imageThree.setVisibility(View.INVISIBLE);
            }

            if (imageUrls.length > 3) {
                holder.imageFour.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(imageUrls[3], 0),
                        2, 8, holder.imageFour, R.mipmap.ic_placeholder);
                holder.imageFour.setOnClickListener(view -> previewFourthImage(localMedias, view));
            } else {
                holder.imageFour.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.imagesLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    private boolean isRemindActive(String reminderCompleteTime) {
        boolean isRemindActive = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.string2Date(reminderCompleteTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        calendar.add(Calendar.MINUTE, 30);
        if (calendar.after(Calendar.getInstance())) {
            //未到30分钟
            isRemindActive = true;
        }
        return isRemindActive;
    }

    /**
     * Disables and greys the button at once, before the presenter call, so repeated taps in one
     * bind send only one request; the button is re-evaluated from LastRemindTime on the next bind.
     */
    private void onRemindClick(MedicineFeedViewHolder holder, int position, View v) {
        holder.remindButton.setTextColor(Color.LTGRAY);
        holder.remindButton.setEnabled(false);
        holder.remindButton.setClickable(false);
        if (presenter != null) {
            presenter.remindMedicine(records.get(position).FeedMedicineId);
        }
    }

    /**
     * Each preview helper opens the shared list at its slot's index, from 0 for the first slot to
     * 3 for the fourth.
     */
    private void previewFirstImage(ArrayList<LocalMedia> localMedias, View v) {
        PictureSelectorUtils.openPreview(context, 0, localMedias, false);
    }

    private void previewSecondImage(ArrayList<LocalMedia> localMedias, View v) {
        PictureSelectorUtils.openPreview(context, 1, localMedias, false);
    }

    private void previewThirdImage(ArrayList<LocalMedia> localMedias, View v) {
        PictureSelectorUtils.openPreview(context, 2, localMedias, false);
    }

    private void previewFourthImage(ArrayList<LocalMedia> localMedias, View v) {
        PictureSelectorUtils.openPreview(context, 3, localMedias, false);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Handles clicks only for the action view, registered in the constructor; the card, remind,
     * signature and image listeners are set per bind.
     */
    class MedicineFeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView drugNameText, instructionsText, symptomText, stateText, handlerText, confirmTimeText, createTimeText, actionView;
        TextView remindButton, signText;
        MyRoundImageView imageOne, imageTwo, imageThree, imageFour;
        LinearLayout imagesLayout, pendingLayout, stateLayout;
        FpShadowLayout cardLayout;
        View divider;

        MedicineFeedViewHolder(View itemView) {
            super(itemView);
            handlerText = (TextView) itemView.findViewById(R.id.tv_user);
            confirmTimeText = (TextView) itemView.findViewById(R.id.tv_confirm_time);
            imageOne = (MyRoundImageView) itemView.findViewById(R.id.image_one);
            imageTwo = (MyRoundImageView) itemView.findViewById(R.id.image_two);
            imageThree = (MyRoundImageView) itemView.findViewById(R.id.image_three);
            imageFour = (MyRoundImageView) itemView.findViewById(R.id.image_four);
            actionView = (TextView) itemView.findViewById(R.id.tv_action);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_release_time);
            stateText = (TextView) itemView.findViewById(R.id.tv_state);
            symptomText = (TextView) itemView.findViewById(R.id.tv_symptom);
            drugNameText = (TextView) itemView.findViewById(R.id.tv_drug_name);
            instructionsText = (TextView) itemView.findViewById(R.id.tv_instructions);
            remindButton = (TextView) itemView.findViewById(R.id.tv_tip);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            cardLayout = (FpShadowLayout) itemView.findViewById(R.id.card_layout);
            divider = itemView.findViewById(R.id.divider_line);
            stateLayout = (LinearLayout) itemView.findViewById(R.id.ll_state);
            imagesLayout = (LinearLayout) itemView.findViewById(R.id.ll_images);
            pendingLayout = (LinearLayout) itemView.findViewById(R.id.ll_pending_layout);

            actionView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read when tapped, not captured at bind time, so it reflects any
            // moves since the card was bound.
            int position = getAdapterPosition();
            if (presenter != null) {
                presenter.confirmCancelFeed(position);
            }
        }
    }
}
