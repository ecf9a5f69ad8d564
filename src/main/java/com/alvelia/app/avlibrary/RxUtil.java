package com.alvelia.app.avlibrary;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers of the player library.
 */
public class RxUtil {
    /** Runs the work on the IO threads and delivers the result on the main thread. */
    public static final ObservableTransformer IO_UI = upstream -> upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
}
