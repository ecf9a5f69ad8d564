/*
 * Pages through student cards in a ViewPager, inflating one card per StudentDetailInfo. Each card
 * shows a photo, name, birthday and class, and its action buttons depend on Status. Taps on the
 * bind, delete, unbind and detail controls go to StudentBindingPresenter with the student's IDs.
 * Delete and unbind both call showUnbindDialog, only with different prompt and result texts.
 * instantiateItem creates each page, and destroyItem removes it, with the inflated view serving as
 * the page key.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.StudentDetailInfo;
import com.syderio.mybaby.ui.presenter.StudentBindingPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<StudentDetailInfo> details;
    private StudentBindingPresenter presenter;
    private Context context;

    public ImagePagerAdapter(Context context, List<StudentDetailInfo> details, StudentBindingPresenter presenter) {
        this.context = context;
        this.details = details;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // details must be non-null.
        return details.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        StudentDetailInfo info = details.get(position);
        // Inflating with a null parent means the layout's root layout_* attributes are not
        // applied. The view is attached later through container.addView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_student_matching, null);
        // For a null entry, the inflated view is returned without data and without being added to
        // the container.
        if (null != info) {
            //加载数据
            RelativeLayout statusBackground = v.findViewById(R.id.rl_status);
            RoundedImageView statusRoundedImageView = v.findViewById(R.id.image_head);
            TextView statusName = v.findViewById(R.id.tv_name);
            TextView statusType = v.findViewById(R.id.tv_class_type);
            TextView statusDate = v.findViewById(R.id.tv_birthday);

            LinearLayout bindLayout = v.findViewById(R.id.layout_bind);
            LinearLayout deleteLayout = v.findViewById(R.id.layout_delete);
            LinearLayout unbindLayout = v.findViewById(R.id.layout_unbind);
            TextView detailButton = v.findViewById(R.id.tv_btn_detail);

            //背景
            switch (details.get(position).Status) {
                case 0:
                    statusBackground.setBackgroundResource(R.drawable.bg_orange);
                    bindLayout.setVisibility(View.GONE);
                    unbindLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.GONE);
                    detailButton.setVisibility(View.GONE);
                    break;
                case 1:
                    statusBackground.setBackgroundResource(R.drawable.bg_blue);
                    bindLayout.setVisibility(View.GONE);
                    unbindLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.GONE);
                    detailButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    statusBackground.setBackgroundResource(R.drawable.bg_red);
                    bindLayout.setVisibility(View.VISIBLE);
                    unbindLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.VISIBLE);
                    detailButton.setVisibility(View.VISIBLE);
                    break;
            }
            // icon_header_default is the fallback drawable for the student photo.
            GlideUtils.getInstance().loadImageWithOptions(context,
                    GlideUtils.buildImageUrl(details.get(position).ImgUrl, 0),
                    2, 20, statusRoundedImageView, R.drawable.icon_header_default);
            statusName.setText(details.get(position).StudentName != null ? details.get(position).StudentName : "");
            // A birthday of at least 10 characters is cut to its first 10 characters. A shorter
            // one is shown whole, and null is shown as empty.
            if (details.get(position).Birthday != null && details.get(position).Birthday.length() >= 10) {
                statusDate.setText(details.get(position).Birthday.substring(0, 10));
            } else {
                statusDate.setText(details.get(position).Birthday != null ? details.get(position).Birthday : "");
            }
            statusType.setText(details.get(position).ClassName != null ? details.get(position).ClassName : "");
            //设置点击事件
            bindLayout.setOnClickListener(view -> onBindClick(position, view));
            deleteLayout.setOnClickListener(view -> onDeleteClick(position, view));
            unbindLayout.setOnClickListener(view -> onUnbindClick(position, view));
            detailButton.setOnClickListener(view -> onDetailClick(position, view));
            container.addView(v);
        }
        return v;
    }

    /**
     * 重新绑定
     */
    private void onBindClick(int position, View view) {
        // Passes StudentId, StudentName and RelaType so the presenter can show its rebind dialog
        // for this student.
        presenter.showRebindDialog(details.get(position).StudentId, details.get(position).StudentName, details.get(position).RelaType);
    }

    /**
     * 删除
     */
    private void onDeleteClick(int position, View view) {
        // Delete uses the relation ReId, the same ID as unbind. Only the dialog and success texts
        // differ.
        presenter.showUnbindDialog(details.get(position).ReId, "是否确认删除？", "删除成功");
    }

    /**
     * 点击解除绑定
     */
    private void onUnbindClick(int position, View view) {
        //解除绑定
        presenter.showUnbindDialog(details.get(position).ReId, "是否确认解除绑定？", "解绑成功");
    }

    /**
     * 点击查看详情
     */
    private void onDetailClick(int position, View view) {
        // Hands the whole StudentDetailInfo to the presenter, not only its IDs.
        presenter.openEditStudent(details.get(position));
    }

}
