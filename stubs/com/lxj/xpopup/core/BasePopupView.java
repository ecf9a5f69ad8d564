// Stand-in for XPopup's BasePopupView (not served): a full-screen layer added over the activity's
// content. The screen behind dims through the project's com.lxj.xpopup.animator.ShadowBgAnimator colour animator;
// subclasses place the content (getImplLayoutId) and may animate it.
package com.lxj.xpopup.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    private final com.lxj.xpopup.animator.ShadowBgAnimator shadowAnimator;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        shadowAnimator = new com.lxj.xpopup.animator.ShadowBgAnimator(this);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        });
    }

    /** Layout of the popup's content; 0 for none. */
    protected abstract int getImplLayoutId();

    /** Called once, after the content is inflated. */
    protected void onCreate() {
    }

    /** Adds the inflated content to this layer. */
    protected void addContent(View content) {
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void animateContent(boolean show) {
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = activity();
        if (activity == null) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                contentView.setClickable(true); // taps on the content do not dismiss
                addContent(contentView);
            }
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        fade(true);
        animateContent(true);
        return this;
    }

    /**
     * XPopup's BasePopupView also runs its onDismiss hook and the popup callback once the popup is
     * gone, but this stub only fades and removes the layer.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        animateContent(false);
        fade(false);
        postDelayed(() -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        }, popupInfo.animationDuration);
    }

    public boolean isShow() {
        return showing;
    }

    private void fade(boolean in) {
        if (!popupInfo.hasShadowBg) return;
        ValueAnimator animator = ValueAnimator.ofFloat(in ? 0f : 1f, in ? 1f : 0f);
        animator.setDuration(popupInfo.animationDuration);
        animator.addUpdateListener(a -> setBackgroundColor(shadowAnimator.calculateBgColor((float) a.getAnimatedValue())));
        animator.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && showing && popupInfo.isDismissOnBackPressed) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
