/*
 * Shows parents who can be paid for. Each row has a name, a masked phone number, status markers,
 * validity text, a price and a head picture. Small helpers turn bean fields into display text:
 * convertHttp completes image paths, formatPriceSpan builds a price in mixed font sizes, maskPhone
 * hides the middle digits and buildTitleSuffix adds the markers. Both the price and the head icon
 * follow IsSelected.
 */
package com.syderio.mybaby.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.VideoClassroomParentBean;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;

public class VideoClassroomPayParentAdapter extends BaseQuickAdapter<VideoClassroomParentBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Read from SPUtils once, when the adapter is created.
     */
    public String userId = SPUtils.getInstance().getString("userId");

    //补全图片地址，必要时追加缩略图处理参数
    private String convertHttp(String imgPath){
        // A null path goes to the image loader unchanged.
        if (imgPath == null) {
            return imgPath;
        }
        if (imgPath.startsWith("http")) {
            // Paths on this one image host that have no query and no processing parameter yet get
            // a resize parameter appended. Other http paths are kept as they are.
            if(imgPath.indexOf("https://images.example/") == 0 && !imgPath.contains("x-oss-process") && !imgPath.contains("?")){
                imgPath = imgPath + "?x-oss-process=image/resize,l_200,m_mfit";
            }
            return imgPath;
        }
        // Paths without an http prefix are treated as relative to AppConstants.webBaseUrl.
        return AppConstants.webBaseUrl + imgPath;
    }

    private CharSequence formatPriceSpan(Long fenMoney){
        // 拼接不同字号
        long yuan = fenMoney / 100;
        long fen = fenMoney%100;
        String fenStr = String.valueOf(fen);
        // Single-digit fen get a leading zero, so 1505 shows as ¥15.05.
        if(fen <10){
            fenStr = "0"+fenStr;
        }else if(fen == 0){
            fenStr = "00";
        }

        SpannableStringBuilder priceSpan = new SpannableStringBuilder();
        priceSpan.append(createSizedSpan(12, "¥"));
        priceSpan.append(createSizedSpan(21, String.valueOf(yuan)));
        priceSpan.append(createSizedSpan(12, "." + fenStr));

        return priceSpan;
    }

    private String maskPhone(String phone){
        // Only 11-character numbers are masked, so 12345678901 becomes 123****8901. Any other
        // value, an empty one included, shows eleven asterisks.
        if(!TextUtils.isEmpty(phone) && phone.length() == 11){
            return phone.substring(0,3)+"****"+phone.substring(7, 11);
        }
       return "***********";
    }

    private String buildTitleSuffix(VideoClassroomParentBean item){
        // Starts with a space so the markers sit apart from the name.
        String tip = " ";
        if(item.IsFirstParent){
            tip += "(首位)";
        }
        if(item.CanDiscount){
            tip += "(可优惠)";
        }
        return tip;
    }

    private SpannableString createSizedSpan(int size, String text) {
        SpannableString ss = new SpannableString(text);
        // The true flag makes the size count in dp. The symbol and the fen get 12 dp and the yuan
        // gets 21 dp.
        ss.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public VideoClassroomPayParentAdapter(List<VideoClassroomParentBean> data) {
        super(R.layout.item_video_classroom_pay_parent, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoClassroomParentBean item) {
        // The amount is hidden unless the parent is selected, and the head icon switches with the
        // same flag.
        holder.setText(R.id.tv_name, item.Name)
                .setText(R.id.tv_mobile,maskPhone(item.PhoneNumber))
                .setText(R.id.tv_tip, buildTitleSuffix(item))
                .setText(R.id.tv_discount,item.IsUnopened?"未开通":"有效期："+item.LastDate)
                .setText(R.id.tv_amount,formatPriceSpan(item.Price))
                .setGone(R.id.tv_amount,!item.IsSelected)
                .setImageResource(R.id.iv_head,item.IsSelected ? R.drawable.icon_video_classroom_selected_parent : R.drawable.icon_video_classroom_unselected_parent);

        GlideUtils.getInstance().loadImageWithDiskCache(getContext(),convertHttp(item.HeadImgPath),1,4, R.drawable.video_classroom_pay_parent_res,true,-5,(ImageView) holder.getView(R.id.img_head));
    }
}
