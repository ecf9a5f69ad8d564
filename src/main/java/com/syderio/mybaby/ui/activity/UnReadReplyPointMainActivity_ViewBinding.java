package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class UnReadReplyPointMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UnReadReplyPointMainActivity target;

    @UiThread
    public UnReadReplyPointMainActivity_ViewBinding(UnReadReplyPointMainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
        // This id is a raw number rather than an R.id constant. It must stay equal to the number
        // in the activity's @BindView for recycleView.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
        target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    }

    @Override
    public void unbind() {
        UnReadReplyPointMainActivity target = this.target;
        // One-shot unbind; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.iv_no_msg = null;
        target.tv_no = null;

        super.unbind();
    }
}
