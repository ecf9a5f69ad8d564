/*
 * Shows purchase plans as rows with the actual price, a struck-through original price, a duration
 * text, a discount tag and, for semester plans, a date range. Prices arrive in fen and formatPrice
 * shows them in yuan. The chosen plan is kept by ID in selectedId, and convert compares each row
 * against it to pick the highlighted background.
 */
package com.syderio.mybaby.ui.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.VideoClassroomItemBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class VideoClassroomPayMountAdapter extends BaseQuickAdapter<VideoClassroomItemBean, BaseViewHolder> implements LoadMoreModule {
    private String selectedId;

    public VideoClassroomPayMountAdapter(List<VideoClassroomItemBean> data) {
        super(R.layout.item_video_classroom_pay_mount, data);
    }

    //时长显示文本：截止日期、天数、月数或学期套餐
    private String getDurationText(VideoClassroomItemBean item) {
        // Types 1 to 4 give the last date, a day count, a month count or the semester label. Any
        // other type keeps this default text.
        String text = "？天";
        switch (item.Type){
            case 1:
                text = item.LastDate;
                break;
            case 2:
                text = item.Days+"天";
                break;
            case 3:
                text = item.Months+"个月";
                break;
            case 4:
                text = "学期套餐";
                break;
        }
        return text;
    }

    private String formatPrice(long fenMoney){
        // Dividing by 100.0 turns fen into yuan, so 1550 becomes 15.5 and is formatted as 15.50.
        double yuan = fenMoney / 100.0;
        try{
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            //保留2位小数，四舍五入
            String priceText = df.format(yuan);
            if(priceText != null){
                // Whole amounts lose their decimals, so 1500 fen gives 15.00 and then 15. If
                // formatting throws, the raw fen amount with its unit is returned instead.
                if(priceText.indexOf(".00") != -1){
                    priceText = priceText.replace(".00","");
                }
                return priceText;
            }else {
                return fenMoney + "分";
            }
        }catch (Exception ex){
            return fenMoney + "分";
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoClassroomItemBean item) {
        // The tag is hidden when Discount is null or 10, and the semester range shows only for
        // type 4. equals is called on item.ID, so item.ID must not be null. A null selectedId
        // highlights no row.
        holder.setText(R.id.tv_price, formatPrice(item.ActualPrice))
                .setText(R.id.tv_original_price," ¥ " + formatPrice(item.OriginalPrice) + " ")
                .setText(R.id.tv_desc,getDurationText(item))
                .setBackgroundResource(R.id.ll_item, item.ID.equals(selectedId) ? R.drawable.video_classroom_pay_mount_res_2 : R.drawable.video_classroom_pay_mount_res)
                .setGone(R.id.tv_tag, item.Discount == null || item.Discount == 10)
                .setText(R.id.tv_semester,item.BeginDate+"-"+item.LastDate)
                .setGone(R.id.tv_semester,item.Type != 4);
        // Paint flags stay on a recycled TextView. ORing in the flag adds the strike-through and
        // keeps the other flags.
        TextView tv = (TextView) holder.getView(R.id.tv_original_price);
        tv.setPaintFlags(tv.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * Only stores the ID. Rows show the new highlight once they are rebound.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
