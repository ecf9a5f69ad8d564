/*
 * Signature pad dialog built through its Builder. create inflates the dialog, adds a fresh
 * SignatureView to the pad frame and wires the three buttons to the caller's listeners, none of
 * which closes the dialog on its own. The builder keeps that view, so clear and getSignBitmap act
 * on the pad of the last dialog it created; before create they do nothing or return null. The view
 * gathers every stroke into one path and tracks whether anything has been drawn since the last
 * clear.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syderio.mybaby.R;

/**
 * A pad to sign on with the finger, with cancel, clear and confirm buttons that run their
 * listeners. The drawing is read through the builder: getSignBitmap gives null while nothing has
 * been drawn, which the screens take as an empty signature.
 */
public class SignatureDialog extends Dialog {

    private SignatureDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_signature);
        // A touch outside the dialog does nothing; only the buttons or back close it.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {

        private final Context context;
        private SignatureView signView;

        public Builder(Context context) {
            this.context = context;
        }

        public SignatureDialog create(View.OnClickListener onConfirm, View.OnClickListener onCancel,
                                      View.OnClickListener onClear) {
            SignatureDialog dialog = new SignatureDialog(context);
            // Each create makes a new view, replacing the one the builder held.
            signView = new SignatureView(context);
            FrameLayout pad = dialog.findViewById(R.id.fl_sign_pad);
            pad.addView(signView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.findViewById(R.id.tv_sign_confirm).setOnClickListener(onConfirm);
            dialog.findViewById(R.id.tv_sign_cancel).setOnClickListener(onCancel);
            dialog.findViewById(R.id.tv_sign_clear).setOnClickListener(onClear);
            return dialog;
        }

        /**
         * Wipes the pad.
         */
        public void clear() {
            if (signView != null) {
                signView.clear();
            }
        }

        /**
         * The signature on a white background at the pad's size, or null when nothing has been
         * drawn since the last clear.
         */
        public Bitmap getSignBitmap() {
            return signView == null ? null : signView.getBitmap();
        }
    }

    /**
     * Draws the finger's strokes.
     */
    static class SignatureView extends View {

        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set by the first touch-down and cleared only by clear; getBitmap returns null while it
         * is false.
         */
        private boolean signed;

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each touch-down starts a new subpath, so earlier strokes stay in the path.
                    path.moveTo(x, y);
                    // A tap alone leaves a dot.
                    path.lineTo(x + 0.1f, y + 0.1f);
                    signed = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    break;
                // Up, cancel and other actions add nothing and are consumed without a redraw.
                default:
                    return true;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            signed = false;
            invalidate();
        }

        Bitmap getBitmap() {
            // A view that has not been laid out yet also gives null, since a bitmap needs positive
            // sizes.
            if (!signed || getWidth() <= 0 || getHeight() <= 0) {
                return null;
            }
            // Renders into a new bitmap instead of reading the screen, so the result holds only
            // the strokes on white.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
