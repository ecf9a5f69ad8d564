/*
 * Binds InformationBean items into list rows with load-more support, setting title, description,
 * an optional writer name, a read-count line and a preview image. The showWriter flag is set at
 * construction and decides two things. It chooses whether the writer name gets its own view or
 * goes at the front of the read-count line. It also chooses which width is requested for the
 * preview image.
 */
package com.syderio.mybaby.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.InformationBean;
import com.syderio.mybaby.util.GlideUtils;
import com.luck.picture.lib.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class InformationContentAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder> implements LoadMoreModule {
    boolean showWriter = false;

    public InformationContentAdapter(int layoutResId, List<InformationBean> data, boolean _showWriter) {
        super(layoutResId, data);
        showWriter = _showWriter;
    }

    /**
     * Builds the read-count line. Counts below 10000 are printed whole. Larger counts are divided
     * by 10000, cut (not rounded) to one decimal and given a "w" suffix, so 12345 gives "1.2w" and
     * 19999 gives "1.9w".
     */
    private CharSequence buildReadInfo(InformationBean bean) {
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.DOWN);
        StringBuilder builder = new StringBuilder();
        // When the writer view is hidden, the name starts this line and is followed by two spaces.
        if (!showWriter) {
            builder.append(bean.WriterName + "  ");
        }
        builder.append("阅读：");
        if (bean.ReadCount < 10000L) {
            builder.append(String.valueOf(bean.ReadCount));
        } else {
            builder.append(df.format(bean.ReadCount.longValue() / 10000.0));
            builder.append("w");
        }
        return builder;
    }


    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        helper.setText(R.id.tv_title, item.Title)
                .setText(R.id.tv_desc, item.Description)
                .setText(R.id.tv_writer_name, showWriter ? item.WriterName : "")
                .setGone(R.id.tv_writer_name, !showWriter)
                .setText(R.id.tv_readinfo, buildReadInfo(item));

        // The requested image width follows showWriter: 420 when the writer is shown, 288
        // otherwise.
        GlideUtils.getInstance().loadImageWithDiskCache(getContext(), GlideUtils.buildImageUrl(item.PreviewImgPath, showWriter ? 420 : 288), 2, 4, R.drawable.medicine_feed_apply_res, true, -2, (ImageView) helper.getView(R.id.img_content));
    }
}
