/*
 * Shows records as a list of rows, each with the catch time, the person, the camera name, a status
 * text, colours and icons chosen from the record's direction code, and a face photo loaded through
 * the image helper. Each of the four private helpers maps the same direction code to one kind of
 * resource, so a new code needs a case in all of them. The top view is hidden on the first row and
 * the bottom view on the last.
 */
package com.syderio.mybaby.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.BabyInOutRecord;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FaceRecordAdapter extends BaseQuickAdapter<BabyInOutRecord, BaseViewHolder> implements LoadMoreModule {

    public FaceRecordAdapter(List<BabyInOutRecord> data) {
        super(R.layout.item_face_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BabyInOutRecord item) {
        holder.setText(R.id.tv_time, TimeFormatUtils.formatDateWithTime(item.CatchTime))
                .setText(R.id.tv_name, item.PersonName)
                .setText(R.id.tv_center, item.CameraName)
                .setText(R.id.tv_state, getDirectionText(item.Direction))
                .setBackgroundResource(R.id.iv_showstate, getDirectionColor(item.Direction))
                .setBackgroundResource(R.id.iv_icon, getDirectionIcon(item.Direction))
                .setGone(R.id.top_view, getItemPosition(item) == 0)
                .setGone(R.id.bottom_view, getItemPosition(item) + 1 == getItemCount());
        GlideUtils.getInstance().loadImageWithDiskCache(getContext(), GlideUtils.buildImageUrl(item.ImagePath, 200),
                1, 0,
                R.drawable.face_record_res, true, -5,
                holder.getView(R.id.iv_headportrait));
        RoundedImageView imageView = holder.getView(R.id.iv_strokeRect);
        // The colour resource used for the state background is also set as the image of the
        // rounded stroke view.
        imageView.setImageResource(getDirectionColor(item.Direction));
        ShadowLayout shadowLayout = holder.getView(R.id.sl_shadowLayout);
        shadowLayout.setShadowColor(getStatusColor(item.Direction));
    }

    /**
     * 获取方向文本
     */
    private String getDirectionText(int direction) {
        // Codes 0 to 5 each have a label, and only code 1 comes from string resources. Any other
        // code gives an empty label.
        switch (direction) {
            case 0:
                return "进园";
            case 1:
                return getContext().getString(R.string.out_school);
            case 2:
                return "上车";
            case 3:
                return "下车";
            case 4:
                return "签到";
            case 5:
                return "体检";
        }
        return "";
    }

    /**
     * 获取方向图标
     */
    private int getDirectionIcon(int direction) {
        // Codes 2, 3 and 4 share one icon. Code 5 and unknown codes fall back to the same icon as
        // code 1.
        switch (direction) {
            case 0:
                return R.drawable.face_record_res_2;
            case 1:
                return R.drawable.face_record_res_3;
            case 2:
            case 3:
            case 4:
                return R.drawable.face_record_res_4;
        }
        return R.drawable.face_record_res_3;
    }

    /**
     * 获取方向背景色
     */
    private int getDirectionColor(int direction) {
        // Here code 5 shares a colour with codes 2 to 4, unlike in the icon and shadow mappings.
        // Unknown codes get a separate attendance colour.
        switch (direction) {
            case 0:
                return R.color.baby_in_out_record_ic_2;
            case 1:
                return R.color.baby_in_out_record_ic_3;
            case 2:
            case 3:
            case 4:
            case 5:
                return R.color.baby_in_out_record_ic;
        }
        return R.color.baby_attendance_record_color;
    }

    /**
     * 获取状态颜色
     */
    private int getStatusColor(int direction) {
        // Starts from a default colour, which code 5 and unknown codes keep. Codes 0, 1, and 2 to
        // 4 replace it with their own colours.
        int color = getContext().getResources().getColor(R.color.face_record_color);
        switch (direction) {
            case 0:
                color = getContext().getResources().getColor(R.color.face_record_color_2);
                break;
            case 1:
                color = getContext().getResources().getColor(R.color.face_record_color_4);
                break;
            case 2:
            case 3:
            case 4:
                color = getContext().getResources().getColor(R.color.face_record_color_3);
                break;
        }
        return color;
    }

}
