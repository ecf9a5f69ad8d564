/*
 * Extends PopupWindow to draw a translucent mask in its own window, covering a rectangle whose
 * edges come from anchor views. Each anchor setter keeps its view weakly and reads the view's
 * window position into one or more of the left, top, right and bottom edges. When the popup is
 * shown, showMask re-reads any edge still at zero, sizes new window params to the rectangle and
 * adds the mask before the popup appears. dismiss removes the mask, and clearAnchors resets the
 * rectangle to the full screen and drops every anchor.
 */
package com.syderio.mybaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.syderio.mybaby.R;
import java.lang.ref.WeakReference;

public class MaskPopupWindow extends PopupWindow {
    /**
     * Weak references keep anchors without holding their views alive; a collected anchor is
     * skipped on refresh.
     */
    private WeakReference<View> leftAnchor;
    private WeakReference<View> rightAnchor;
    private WeakReference<View> topAnchor;
    private WeakReference<View> bottomAnchor;
    private WeakReference<View> anchor;

    /**
     * Mask edges in window pixels. Zero counts as unset, so an edge that really sits at 0 is
     * re-read from its anchor on every show.
     */
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int screenWidth;
    private int screenHeight;

    /**
     * Scratch array that every setter reuses for getLocationInWindow.
     */
    private int[] location = new int[2];
    private WindowManager windowManager;
    private View maskView;
    /**
     * -1 means no style was chosen, so the default mask animation applies.
     */
    private int animationStyle = -1;
    /**
     * Prevents adding the mask twice and removing it when it was never added.
     */
    private boolean maskShown = false;

    public MaskPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // With a null content view nothing is set up: there is no mask and no window manager, and
        // the screen size stays 0. showMask and setMaskColor then do nothing.
        if (contentView != null) {
            Context context = contentView.getContext();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            maskView = new View(context);
            maskView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            maskView.setBackgroundColor(Color.parseColor("#a0000000"));
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }

    /**
     * Order matters: updateAnchor runs last and overwrites all four edges, so a general anchor
     * wins over the side anchors whenever right or bottom is still zero.
     */
    private void refreshBounds() {
        updateRight();
        updateLeft();
        updateTop();
        updateBottom();
        updateAnchor();
    }

    private void updateBottom() {
        if (bottomAnchor != null) {
            View anchorView = bottomAnchor.get();
            if (anchorView != null && bottom == 0) {
                setBottomAnchor(anchorView);
            }
        }
    }

    private void updateTop() {
        if (topAnchor != null) {
            View anchorView = topAnchor.get();
            if (anchorView != null && top == 0) {
                setTopAnchor(anchorView);
            }
        }
    }

    private void updateAnchor() {
        if (anchor != null) {
            View anchorView = anchor.get();
            if (anchorView != null && (right == 0 || bottom == 0)) {
                setAnchor(anchorView);
            }
        }
    }

    private void updateRight() {
        if (rightAnchor != null) {
            View anchorView = rightAnchor.get();
            if (anchorView != null && right == 0) {
                setRightAnchor(anchorView);
            }
        }
    }

    private void updateLeft() {
        if (leftAnchor != null) {
            View anchorView = leftAnchor.get();
            if (anchorView != null && left == 0) {
                setLeftAnchor(anchorView);
            }
        }
    }

    private int resolveAnimationStyle() {
        return animationStyle == -1 ? R.style.mask_popup_window_res : animationStyle;
    }

    /**
     * Turns edges into position and size; for example, left 0, right 1080, top 200 and bottom 1800
     * give x 0, y 200, width 1080 and height 1600.
     */
    private void applyLayoutBounds(WindowManager.LayoutParams params){
        params.x = left;
        params.y = top;
        params.width = right-left;
        params.height = bottom-top;
    }

    /**
     * Clears some of the existing flags, then makes the mask unable to take focus or touches, so
     * input passes to the windows behind it.
     */
    private int adjustFlags(int flags) {
        flags &= (Build.VERSION.SDK_INT >= 11
                ? -8815129 : -426521);
        flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE ;
        return flags;
    }

    /**
     * The MATCH_PARENT width and height are overwritten later by applyLayoutBounds, and the
     * anchor's token ties the mask to that anchor's window.
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.START|Gravity.TOP;
        params.width = -1;
        params.height = -1;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = adjustFlags(params.flags);
        // last sub-window type
        params.type = 1999;
        params.token = token;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        return  params;
    }

    private void showMask(View anchor) {
        // Skipped when the mask is already up or the popup is already showing, so repeated shows
        // never stack masks.
        if (!maskShown && !isShowing() && getContentView() != null) {
            refreshBounds();
            if (maskView != null) {
                WindowManager.LayoutParams params = createLayoutParams(anchor.getWindowToken());
                applyLayoutBounds(params);
                params.windowAnimations = resolveAnimationStyle();
                windowManager.addView(maskView, params);
                maskShown = true;
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (maskView != null && maskShown) {
            // Removes the mask synchronously, so it does not linger after the popup closes.
            windowManager.removeViewImmediate(maskView);
            maskShown = false;
        }
    }

    /**
     * The bottom edge is the anchor's top, so the mask ends just above the view.
     */
    public void setBottomAnchor(View anchor){
        bottomAnchor = new WeakReference<>(anchor);
        anchor.getLocationInWindow(location);
        bottom = location[1];
    }

    /**
     * The top edge is the anchor's bottom, so the mask starts just below the view.
     */
    public void setTopAnchor(View anchor){
        topAnchor = new WeakReference<>(anchor);
        anchor.getLocationInWindow(location);
        top = location[1] + anchor.getHeight();
    }

    /**
     * Full-screen rectangle built from the display metrics captured in the constructor.
     */
    public void resetBounds() {
        left = 0;
        right = screenWidth;
        bottom = screenHeight;
        top = 0;
    }

    /**
     * The left edge is the anchor's right side, so the mask starts just past the view.
     */
    public void setLeftAnchor(View leftAnchor) {
        this.leftAnchor = new WeakReference<>(leftAnchor);
        leftAnchor.getLocationInWindow(this.location);
        this.left = location[0] + leftAnchor.getWidth();
    }

    /**
     * The mask covers the anchor exactly: a view at (40, 300) sized 200 by 100 gives left 40,
     * right 240, top 300 and bottom 400.
     */
    public void setAnchor(View anchor) {
        this.anchor = new WeakReference<>(anchor);
        anchor.getLocationInWindow(this.location);
        this.left = location[0];
        this.right = location[0] + anchor.getWidth();
        this.bottom = location[1] + anchor.getHeight();
        this.top = location[1];
    }

    /**
     * The right edge is the anchor's left side, so the mask stops just before the view.
     */
    public void setRightAnchor(View rightAnchor) {
        this.rightAnchor = new WeakReference<>(rightAnchor);
        rightAnchor.getLocationInWindow(this.location);
        this.right = location[0];
    }

    public void clearAnchors() {
        resetBounds();

        // Clearing and nulling the references stops refreshBounds from re-reading any edge from an
        // old anchor.
        if (leftAnchor != null) leftAnchor.clear();
        if (rightAnchor != null) rightAnchor.clear();
        if (topAnchor != null) topAnchor.clear();
        if (bottomAnchor != null) bottomAnchor.clear();
        if (anchor != null) anchor.clear();

        anchor = null;
        bottomAnchor = null;
        topAnchor = null;
        rightAnchor = null;
        leftAnchor = null;
    }

    public void setMaskColor(int colorValue) {
        if (maskView != null) maskView.setBackgroundColor(colorValue);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The mask must come first: showMask returns early once isShowing is true, so adding it
        // after super would never happen.
        showMask(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showMask(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Takes effect at the next show, because the style is read only when the mask is added.
     */
    public void setMaskAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * Background colour of the popup's own content, e.g. -1 for opaque white.
     */
    public void setContentColor(int color) {
        if (getContentView() != null) getContentView().setBackgroundColor(color);
    }
}
