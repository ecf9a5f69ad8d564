/*
 * Lists classes as selectable cards, each holding a two-column grid of student names. The
 * selection is a set of class IDs that selectAll, addSelected and removeSelected change. convert
 * reads that set to choose the card background and the check icon, so rows show a change only
 * after they are refreshed. Each class gets one nested StudentAdapter, built on its first bind and
 * reused later, and getSelectedIds returns the chosen IDs as a new list.
 */
package com.syderio.mybaby.ui.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.VideoClassroomClassBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoClassroomPayClassAdapter extends BaseQuickAdapter<VideoClassroomClassBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Nested adapters keyed by class ID, so a recycled card gets the grid adapter of the class it
     * now shows.
     */
    private Map<String, StudentAdapter> studentAdapters;
    private Set<String> selectedIds;

    public VideoClassroomPayClassAdapter(List<VideoClassroomClassBean> data) {
        super(R.layout.item_video_classroom_pay_class, data);
        studentAdapters = new HashMap<>();
        selectedIds = new HashSet<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoClassroomClassBean item) {
        // The selected background and the check icon both depend on whether the class ID is in the
        // selected set.
        holder.setText(R.id.tv_classname, item.Name)
                .setBackgroundResource(R.id.rl_root, selectedIds.contains(item.ID) ? R.drawable.icon_video_classroom_selected_item_bg : R.drawable.icon_video_classroom_select_item_bg)
                .setGone(R.id.iv_icon, !selectedIds.contains(item.ID));

        RecyclerView rv = holder.getView(R.id.student_list);
        // A recycled RecyclerView keeps its layout manager, so it is set only the first time.
        if(rv.getLayoutManager() == null){
            rv.setLayoutManager(new GridLayoutManager(getContext(),2));
        }
        // The student list is captured at the first bind of a class, and later binds reuse that
        // adapter instead of building a new one.
        if(!studentAdapters.containsKey(item.ID)){
            StudentAdapter studentAdapter = new StudentAdapter(item.StudentNames);
            studentAdapters.put(item.ID,studentAdapter);
        }
        rv.setAdapter(studentAdapters.get(item.ID));
    }

    public class StudentAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

        public StudentAdapter(List<String> data) {
            super(R.layout.item_video_classroom_student, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_name, item);
        }
    }

    /**
     * Replaces the selection with every class now in the data. No rows are refreshed here.
     */
    public void selectAll() {
        selectedIds.clear();
        for (VideoClassroomClassBean c : getData()) {
            selectedIds.add(c.ID);
        }
    }

    public void addSelected(String classId) {
        if (selectedIds != null) {
            selectedIds.add(classId);
        }
    }

    public void removeSelected(String classId) {
        if (selectedIds != null) {
            selectedIds.remove(classId);
        }
    }

    ///是否选中
    public boolean isSelected(String classId) {
        if (selectedIds != null) {
            return selectedIds.contains(classId);
        }
        return false;
    }

    /**
     * Copies the set into a new list, so the caller can change the list without touching the
     * selection. The order follows the HashSet, not the row order.
     */
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        if (selectedIds != null) {
            for (String id :selectedIds) {
                ids.add(id);
            }
        }
        return ids;
    }
}
