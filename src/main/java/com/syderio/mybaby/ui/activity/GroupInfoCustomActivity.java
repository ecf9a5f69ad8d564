/*
 * Hosts the group UI kit's GroupInfoFragment inside an empty container and passes the launching
 * intent's extras through as the fragment's arguments. When a result for request code 1 comes
 * back, the first id in its list is handed to the fragment as the new group owner. Every close
 * through finish reports result code 1001.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.tencent.qcloud.tuikit.tuigroup.ui.page.GroupInfoFragment;

import java.util.List;

public class GroupInfoCustomActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private GroupInfoFragment groupInfoFragment;
    @Override
    public void initView() {
        groupInfoFragment = new GroupInfoFragment();
        Bundle extras = getIntent().getExtras();
        groupInfoFragment.setArguments(extras);
        groupInfoFragment.setOnCheckedChangeListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.empty_view, groupInfoFragment).commitAllowingStateLoss();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void finish() {
        // Set before super.finish, so the caller sees 1001 however the screen is closed through
        // finish.
        setResult(1001);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The member picker returns the selected new owner as the first entry of "list"
        if (requestCode == 1 && data != null) {
            List<String> userList = data.getStringArrayListExtra("list");
            if (userList == null || userList.isEmpty()) {
                return;
            }
            final String userId = userList.get(0);
            groupInfoFragment.changeGroupOwner(userId);
        }
    }
}
