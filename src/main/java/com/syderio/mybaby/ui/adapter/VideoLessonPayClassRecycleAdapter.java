/*
 * Shows the classes of a service as selectable cards, each with a two-column grid of student
 * names, and reports the chosen class IDs to a SelectionPresenter. The selection lives in
 * selectedIds, keyed by adapter position with the class ID as the value. A tap toggles the
 * selection, restyles the tapped card directly and then sends the whole list through
 * presenter.setClassIds. onBindViewHolder reads the same map so recycled cards show the right
 * state, and a touch listener on the nested grid passes taps on to the card. Each class ID gets
 * one StudentAdpater, built on the first bind and reused.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.response.GetServiceInfoResponse;
import com.syderio.mybaby.ui.presenter.SelectionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoLessonPayClassRecycleAdapter extends RecyclerView.Adapter<VideoLessonPayClassRecycleAdapter.Holder> {
    private Context context;
    /**
     * Keys are the positions at the time of selection, so the map no longer lines up with the rows
     * if classes is reordered or changed.
     */
    private HashMap<Integer,String> selectedIds;
    private ArrayList<GetServiceInfoResponse.ClassesBean> classes;
    /**
     * One student adapter per class ID, so every bind of a class reuses the same grid adapter.
     */
    private Map<String,StudentAdpater> studentAdapters;
    private SelectionPresenter presenter;

    public VideoLessonPayClassRecycleAdapter(Context context,ArrayList<GetServiceInfoResponse.ClassesBean> classes,SelectionPresenter presenter){
        this.context = context;
        this.classes = classes;
        this.presenter = presenter;
        this.studentAdapters = new HashMap<String,StudentAdpater>();
        this.selectedIds = new HashMap<Integer,String>();
    }

    /**
     * Toggles position i. A selected card goes back to the plain background with its check hidden,
     * and an unselected one gets the selected background and the check icon. The holder is updated
     * in place, so no notify call is made.
     */
    private void onItemClicked(int i, Holder holder, View view){
        if (selectedIds.containsKey(i)) {
            selectedIds.remove(Integer.valueOf(i));
            holder.rootLayout.setBackgroundResource(R.drawable.icon_video_classroom_select_item_bg);
            holder.checkIcon.setVisibility(View.GONE);
        } else {
            selectedIds.put(i, classes.get(i).ID);
            holder.rootLayout.setBackgroundResource(R.drawable.icon_video_classroom_selected_item_bg);
            holder.checkIcon.setVisibility(View.VISIBLE);
        }

        // The presenter gets the full current list each time, not just the change.
        presenter.setClassIds(getSelectedIds());
    }

    /**
     * Returns a new list on each call, with the values in HashMap order rather than row order. An
     * empty list comes back when nothing is selected.
     */
    public ArrayList<String> getSelectedIds(){
        ArrayList<String> selectedArray = new ArrayList<String>();

        if(selectedIds != null){
            selectedArray.addAll(selectedIds.values());
        }

        return selectedArray;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if(classes != null){
            String classId = classes.get(position).ID;
            holder.titleView.setText(classes.get(position).Name);

            // A recycled grid keeps its layout manager, so it is set only once per view.
            if(holder.studentList.getLayoutManager() == null){
                holder.studentList.setLayoutManager(new GridLayoutManager(context,2));
            }
            // The names list is captured by reference on the first bind of a class, and the
            // adapter is not rebuilt later.
            if(!studentAdapters.containsKey(classId)){
                studentAdapters.put(classId,new StudentAdpater(classes.get(position).StudentNames));
            }
            holder.studentList.setAdapter(studentAdapters.get(classId));

            // Both branches set the background and the icon, so a recycled card never keeps the
            // state of the class it showed before.
            if(selectedIds.containsKey(position)){
                holder.rootLayout.setBackgroundResource(R.drawable.icon_video_classroom_selected_item_bg);
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else {
                holder.rootLayout.setBackgroundResource(R.drawable.icon_video_classroom_select_item_bg);
                holder.checkIcon.setVisibility(View.GONE);
            }

            // The click listener captures the bind-time position, which becomes stale if items move
            // without a rebind.
            holder.rootLayout.setOnClickListener(view -> onItemClicked(position,holder,view));

            // Taps on the nested student grid would otherwise be consumed by it. On ACTION_UP, if the
            // grid is not being scrolled, they are forwarded as a click on the whole class card.
            // Returning false lets the grid still handle scrolling.
            holder.studentList.setOnTouchListener((view, motionEvent) -> {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP
                        && holder.studentList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                    holder.rootLayout.performClick();
                }
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_classroom_pay_class, parent,false));
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView titleView;
        RecyclerView studentList;
        ImageView checkIcon;
        RelativeLayout rootLayout;

        public Holder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_classname);
            studentList = itemView.findViewById(R.id.student_list);
            checkIcon = itemView.findViewById(R.id.iv_icon);
            rootLayout = itemView.findViewById(R.id.rl_root);
        }
    }

    /**
     * Adapter for one class's student names. It inflates rows with the outer adapter's context.
     */
    public class StudentAdpater extends RecyclerView.Adapter<ItemHolder>{
        ArrayList<String> names;

        public StudentAdpater(ArrayList<String> sNames){
            this.names = sNames;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            if(names != null){
                holder.titleView.setText(names.get(position));
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_video_classroom_student, parent,false));
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the names list given at construction.
            return names.size();
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        TextView titleView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Marks every class by position, so three classes give keys 0, 1 and 2, and any earlier
     * entries at those keys are overwritten. It neither refreshes the cards nor calls
     * presenter.setClassIds. Those happen only on a rebind and on a later tap.
     */
    public void selectAll(){
        int index = 0;
        if(classes != null){
            for(GetServiceInfoResponse.ClassesBean c:classes){
                selectedIds.put(index,c.ID);
                index++;
            }
        }
    }
}
