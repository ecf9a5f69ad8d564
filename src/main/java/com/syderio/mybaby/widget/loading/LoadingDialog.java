package com.syderio.mybaby.widget.loading;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading dialog type that some screens name in their cancel handlers. The dialog that
 * BaseActivity shows is com.syderio.mybaby.widget.dialog.LoadingDialog, a subclass of this one,
 * so those handlers receive it; these screens only ask whether it is showing and dismiss it.
 */
public class LoadingDialog extends Dialog implements LoadingPopup {

    /**
     * The only constructor, so subclasses must pass a theme through here to Dialog.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
