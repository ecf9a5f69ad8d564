/*
 * Binds the activity's annotated view fields: the constructor looks up each id in the given root
 * view and assigns the result, and unbind sets every field back to null. The constructor and
 * unbind each call the base class first and last respectively, so the inherited bindings follow
 * the same life cycle.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.PhotoViewPager;
import com.alvelia.app.avlibrary.R;

/**
 * @ClassName: ShowPhotoActivity_ViewBinding
 * @PackageName: com.syderio.mybaby.ui.activity
 */
public class ShowPhotoActivity_ViewBinding extends BaseActivity_ViewBinding{
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ShowPhotoActivity target;

    @UiThread
    public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target,View view){
        super(target,view);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", PhotoViewPager.class);
        target.iv_point = Utils.findRequiredViewAsType(view, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'iv_share'", ImageView.class);

        target.tv_pager = Utils.findRequiredViewAsType(view, R.id.tv_pager, "field 'tv_pager'", TextView.class);
        target.tv_point_count = Utils.findRequiredViewAsType(view, R.id.tv_point_count, "field 'tv_point_count'", TextView.class);
        target.tv_reply_count = Utils.findRequiredViewAsType(view, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
        target.tv_share_count = Utils.findRequiredViewAsType(view, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
        target.tv_album_name = Utils.findRequiredViewAsType(view, R.id.tv_album_name, "field 'tv_album_name'", TextView.class);

        target.iv_reply = Utils.findRequiredViewAsType(view, R.id.iv_reply, "field 'iv_reply'", ImageView.class);
        target.ll_back = Utils.findRequiredViewAsType(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShowPhotoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.viewPager = null;
        target.iv_point = null;
        target.iv_share = null;

        target.tv_pager = null;
        target.tv_point_count = null;
        target.tv_reply_count = null;
        target.tv_share_count = null;
        target.tv_album_name = null;

        target.iv_reply = null;

        target.ll_back = null;
        // Base-class bindings are released only after this class's own fields are cleared.
        super.unbind();
    }
}
