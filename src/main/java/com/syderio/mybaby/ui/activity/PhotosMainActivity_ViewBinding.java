/*
 * Looks up the fifteen views that PhotosMainActivity declares with @BindView in the given root
 * view and assigns them to its fields, after the base binding has run. The views are the pager,
 * the two bottom tabs with their four normal/press layers each, the bottom bar, the top select bar
 * and its two buttons. findRequiredViewAsType fails when an id is missing or has a different type,
 * so activity_photos_main must contain every id. unbind clears the same fields, rejects a second
 * call and then lets the base class clear its own.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.MyViewPager;

public class PhotosMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhotosMainActivity target;

    @UiThread
    public PhotosMainActivity_ViewBinding(PhotosMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // The pager must be a MyViewPager, because the activity calls its setSlide method.
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'mVpContent'", MyViewPager.class);
        target.mLlPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'mLlPicture'", LinearLayout.class);
        target.mTvPictureNormal = Utils.findRequiredViewAsType(source, R.id.tvPictureNormal, "field 'mTvPictureNormal'", TextView.class);
        target.mTvPicturePress = Utils.findRequiredViewAsType(source, R.id.tvPicturePress, "field 'mTvPicturePress'", TextView.class);
        target.mTvPictureTextNormal = Utils.findRequiredViewAsType(source, R.id.tvPictureTextNormal, "field 'mTvPictureTextNormal'", TextView.class);
        target.mTvPictureTextPress = Utils.findRequiredViewAsType(source, R.id.tvPictureTextPress, "field 'mTvPictureTextPress'", TextView.class);
        target.mLlPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'mLlPhotos'", LinearLayout.class);
        target.mTvPhotosNormal = Utils.findRequiredViewAsType(source, R.id.tvPhotosNormal, "field 'mTvPhotosNormal'", TextView.class);
        target.mTvPhotosPress = Utils.findRequiredViewAsType(source, R.id.tvPhotosPress, "field 'mTvPhotosPress'", TextView.class);
        target.mTvPhotosTextNormal = Utils.findRequiredViewAsType(source, R.id.tvPhotosTextNormal, "field 'mTvPhotosTextNormal'", TextView.class);
        target.mTvPhotosTextPress = Utils.findRequiredViewAsType(source, R.id.tvPhotosTextPress, "field 'mTvPhotosTextPress'", TextView.class);
        // The layout id is spelled llButtom while the field is llBottom; both names have to stay
        // as they are to match.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llButtom, "field 'llBottom'", LinearLayout.class);
        target.llDownMode = Utils.findRequiredViewAsType(source, R.id.ll_downloadmode, "field 'llDownMode'", LinearLayout.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotosMainActivity target = this.target;
        // target is set to null here, so a second unbind throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, so that the activity holds no view
        // references after unbinding.
        target.mVpContent = null;
        target.mLlPicture = null;
        target.mTvPictureNormal = null;
        target.mTvPicturePress = null;
        target.mTvPictureTextNormal = null;
        target.mTvPictureTextPress = null;
        target.mLlPhotos = null;
        target.mTvPhotosNormal = null;
        target.mTvPhotosPress = null;
        target.mTvPhotosTextNormal = null;
        target.mTvPhotosTextPress = null;
        target.llBottom = null;
        target.llDownMode = null;
        target.tvSelect = null;
        target.tvSave = null;

        // The base class clears its own bindings after this subclass's fields.
        super.unbind();
    }
}
