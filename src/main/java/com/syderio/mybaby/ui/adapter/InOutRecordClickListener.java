/*
 * Forwards each click to the adapter's handlePhotoClick, passing the position and holder captured
 * when the listener was built together with the clicked view.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;

public final class InOutRecordClickListener implements View.OnClickListener {
    public final StudentInOutRecordRecycleAdapter adapter;
    public final int position;
    public final StudentInOutRecordRecycleAdapter.InOutRecordHolder holder;

    public InOutRecordClickListener(StudentInOutRecordRecycleAdapter adapter, int position, StudentInOutRecordRecycleAdapter.InOutRecordHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.handlePhotoClick(this.position, this.holder, view);
    }
}
