/*
 * Lists members with checkboxes so that some can be chosen. Each choice is kept both in the bean's
 * IsChecked flag and in a position-keyed SparseBooleanArray that sets the checkbox on bind. A
 * member whose IsPicPerson is non-zero gets a disabled checkbox and only a toast when tapped.
 * getCheckedBeans reads the flags, not the array. resetCheckedStates rebuilds the array from a
 * list, and because its keys are positions, the array only matches the data it was built from.
 */
package com.syderio.mybaby.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MyFamilyBean;
import com.syderio.mybaby.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyToFeederRecycleViewAdapter extends BaseQuickAdapter<MyFamilyBean, BaseViewHolder> implements DraggableModule {

    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public FamilyToFeederRecycleViewAdapter(List<MyFamilyBean> data) {
        super(R.layout.item_family_to_feeder_recycle_view, data);
        resetCheckedStates(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyFamilyBean item) {
        if (item == null) {
            return;
        }
        GlideUtils.getInstance().loadImageWithOptions(getContext(), GlideUtils.buildImageUrl(item.HeadImgUrl, 200),
                2, 2, holder.getView(R.id.iv_headportrait), R.drawable.appointment_add_main_res);
        holder.setText(R.id.tv_name, item.Name);
        holder.setText(R.id.tv_relation, item.Relation);
        holder.setText(R.id.tv_phone, item.PhoneNum);
        holder.getView(R.id.cb_state).setEnabled(item.IsPicPerson == 0);
        holder.getView(R.id.fl_layout).setOnClickListener(v -> toggleChecked(item, holder, v));
        ((CheckBox) holder.getView(R.id.cb_state))
                .setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(item, buttonView, isChecked));
        ((CheckBox) holder.getView(R.id.cb_state)).setChecked(checkedStates.get(getItemPosition(item)));
    }

    private void toggleChecked(MyFamilyBean item, BaseViewHolder holder, View v) {
        // When IsPicPerson is non-zero the tap only shows a toast. Otherwise the tap flips the
        // bean flag, the array entry and the checkbox, and the checkbox change also reaches
        // onCheckChanged.
        if (item.IsPicPerson != 0) {
            com.xuexiang.xutil.tip.ToastUtils.toast("已生成接送人");
        } else {
            if (item.IsChecked) {
                item.IsChecked = false;
                checkedStates.put(getItemPosition(item), false);
                ((CheckBox) holder.getView(R.id.cb_state)).setChecked(false);
            } else {
                item.IsChecked = true;
                checkedStates.put(getItemPosition(item), true);
                ((CheckBox) holder.getView(R.id.cb_state)).setChecked(true);
            }
        }
    }

    private void onCheckChanged(MyFamilyBean item, CompoundButton buttonView, boolean isChecked) {
        item.IsChecked = isChecked;
        checkedStates.put(getItemPosition(item), isChecked);
    }

    public ArrayList<MyFamilyBean> getCheckedBeans() {
        ArrayList<MyFamilyBean> temps = new ArrayList<>();
        for (MyFamilyBean item : getData()) {
            if (item.IsChecked) {
                temps.add(item);
            }
        }
        return temps;
    }

    /**
     * A null list gives an empty array. Each index gets its bean's flag, so flags [true, false]
     * give {0: true, 1: false}.
     */
    public void resetCheckedStates(List<MyFamilyBean> myFamilyList) {
        checkedStates = new SparseBooleanArray();
        if (myFamilyList == null) {
            myFamilyList = new ArrayList<>();
        }
        for (int i = 0; i < myFamilyList.size(); i++) {
            if (myFamilyList.get(i).IsChecked) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
    }

}
