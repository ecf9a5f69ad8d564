/*
 * Lists chats for a child screen, naming each row by its group name or, failing that, its
 * nickname, with an unread badge and a head image. In selectable mode each row gets a checkbox
 * whose state lives in checkedMap. The map is keyed by groupId or, when that is empty, by userId,
 * so selections survive view recycling and whole-list rebinds. Every check change and every
 * setAllChecked call posts MessageEventUpdateCount so a subscriber can refresh the selected count.
 * getCheckedItems turns the map back into beans.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.ChatGroupListBean;
import com.syderio.mybaby.model.bean.MessageEventUpdateCount;
import com.syderio.mybaby.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupListForBabyFraChildAdapter extends BaseQuickAdapter<ChatGroupListBean, BaseViewHolder> implements LoadMoreModule {
    private boolean selectable;
    /**
     * Created only when selectable is true, so setAllChecked and the checkbox path need a
     * selectable adapter; getCheckedItems checks for null instead.
     */
    private HashMap<String, Boolean> checkedMap;


    public ChatGroupListForBabyFraChildAdapter(List<ChatGroupListBean> data, boolean selectable) {

        super(R.layout.item_chat_group_list_for_baby_fra_child, data);
        this.selectable = selectable;
        if (selectable) checkedMap = new HashMap<>();

    }

    /**
     * Records the new state on the bean and in checkedMap under the same key that bind and
     * getCheckedItems look up: groupId if it is non-empty, otherwise userId.
     */
    private void onItemChecked(ChatGroupListBean itemData, CompoundButton buttonView, boolean isChecked) {
        itemData.setChecked(isChecked);
        if (!StringUtils.isEmpty(itemData.getGroupId())) {
            checkedMap.put(itemData.getGroupId(), isChecked);
        } else {
            checkedMap.put(itemData.getUserId(), isChecked);
        }
        // 通知选中数量变化
        EventBus.getDefault().post(new MessageEventUpdateCount(1));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatGroupListBean item) {
        baseViewHolder
                .setText(R.id.tv_child_name, StringUtils.isEmpty(item.getGroupName()) ? item.getNickName() : item.getGroupName())
                .setGone(R.id.iv_child_unread, item.getUnReadCount() <= 0)
                .setText(R.id.iv_child_unread, item.getUnReadCount() > 99 ? "99+" : item.getUnReadCount() + "");

        // Uses the group URL when present, else a URL built from the member's face path; the
        // placeholder depends on the group type.
        GlideUtils.getInstance().loadHeadImage(getContext(), StringUtils.isEmpty(item.getGroupUrl()) ? GlideUtils.buildImageUrl(item.getFaceImgPath(), 0) : item.getGroupUrl(), 1, 0, 47, GlideUtils.getPlaceholderResId(item.getGroupType()), (ImageView) baseViewHolder.getView(R.id.iv_child_head));


        // Types 3 and 4 give the head a drawable background; every other type, including unknown
        // ones, gets the colour.
        switch (item.getGroupType()) {

            case 1:
                baseViewHolder
                        .setBackgroundResource(R.id.iv_child_head, R.color.chat_group_list_for_baby_fra_child_bg);
                break;
            case 2:
                baseViewHolder
                        .setBackgroundResource(R.id.iv_child_head, R.color.chat_group_list_for_baby_fra_child_bg);
                break;
            case 3:
            case 4:
                baseViewHolder
                        .setBackgroundResource(R.id.iv_child_head, R.drawable.chat_group_list_for_baby_fra_child_bg);
                break;
            default:
                baseViewHolder
                        .setBackgroundResource(R.id.iv_child_head, R.color.chat_group_list_for_baby_fra_child_bg);
                break;
        }

        if (selectable) {
            baseViewHolder.setGone(R.id.iv, true);
            // In selectable mode the icon gives way to a checkbox. Its listener is replaced before
            // the state is restored below, so the restore writes to this row's item rather than to
            // whatever item the recycled holder showed last. A restore that changes the box also
            // posts the count event.
            baseViewHolder.setVisible(R.id.cb_select, true);
            ((CheckBox) baseViewHolder.getView(R.id.cb_select))
                    .setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(item, buttonView, isChecked));
            // Tapping anywhere on the row flips the box, which goes through the checkbox listener.
            baseViewHolder.getView(R.id.rl_item)
                    .setOnClickListener(v -> ((CheckBox) baseViewHolder.getView(R.id.cb_select)).setChecked(!((CheckBox) baseViewHolder.getView(R.id.cb_select)).isChecked()));
            // A key not yet in checkedMap reads as unchecked.
            if (!StringUtils.isEmpty(item.getGroupId())) {
                ((CheckBox) baseViewHolder.getView(R.id.cb_select)).setChecked(null != item.getGroupId() && checkedMap.containsKey(item.getGroupId()) && checkedMap.get(item.getGroupId()));
            } else {
                ((CheckBox) baseViewHolder.getView(R.id.cb_select)).setChecked(null != item.getUserId() && checkedMap.containsKey(item.getUserId()) && checkedMap.get(item.getUserId()));
            }

        } else {
            baseViewHolder.setVisible(R.id.iv, true);
            baseViewHolder.setGone(R.id.cb_select, true);
        }
    }

    // 返回选中的item
    public ArrayList<ChatGroupListBean> getCheckedItems() {
        ArrayList<ChatGroupListBean> tmpList = new ArrayList<>();
        if (null != checkedMap) {
            for (ChatGroupListBean bean : getData()) {
                // A bean counts as checked if either its groupId or its userId maps to true; with
                // a null map the result is an empty list.
                if ((!StringUtils.isEmpty(bean.getGroupId()) && checkedMap.containsKey(bean.getGroupId()) && checkedMap.get(bean.getGroupId()))
                        || (!StringUtils.isEmpty(bean.getUserId()) && checkedMap.containsKey(bean.getUserId()) && checkedMap.get(bean.getUserId())))
                    tmpList.add(bean);
            }
        }
        return tmpList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAllChecked(boolean checked) {
        // Writes every bean's key, then rebinds all rows so the boxes pick up the new state. The
        // count event is posted even when the list is empty.
        if (getData().size() > 0) {
            for (ChatGroupListBean bean : getData()) {
                if (!StringUtils.isEmpty(bean.getGroupId())) {
                    checkedMap.put(bean.getGroupId(), checked);
                } else {
                    checkedMap.put(bean.getUserId(), checked);
                }
            }
        }
        notifyDataSetChanged();

        // 通知选中数量变化
        EventBus.getDefault().post(new MessageEventUpdateCount(1));
    }

}
