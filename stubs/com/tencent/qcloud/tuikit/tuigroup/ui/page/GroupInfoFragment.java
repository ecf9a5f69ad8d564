// Plain stand-in for TUIKit's GroupInfoFragment (not served; group data lives in Tencent IM,
// which this build does not have): an empty page that records an owner change asked for through
// changeGroupOwner(). It has no switches, so the checked-change listener is only kept.
package com.tencent.qcloud.tuikit.tuigroup.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class GroupInfoFragment extends Fragment {
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private String pendingOwner;

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /** Asks for userId to become the group owner (recorded; there is no IM service to tell). */
    public void changeGroupOwner(String userId) {
        this.pendingOwner = userId;
    }

    public String getPendingOwner() {
        return pendingOwner;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
