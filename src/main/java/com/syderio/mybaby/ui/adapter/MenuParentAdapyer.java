/*
 * Shows a list of menu groups, one row per group, with the group's name above a five-column grid
 * of its child entries. Each bind gives the grid a fresh MenuAdapter built from that group's
 * children, the shared edit-mode flag and the presenter. enterEditMode and exitEditMode flip that
 * flag and rebind every row, so every child grid is rebuilt with the new mode.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MenuEntity;
import com.syderio.mybaby.ui.activity.MenuManageActivity;
import com.syderio.mybaby.ui.presenter.MenuManagePresenter;
import com.syderio.mybaby.util.ResourceUtils;

import java.util.List;

public class MenuParentAdapyer extends RecyclerView.Adapter<MenuParentAdapyer.MenuViewHolder> {

    /**
     * Serves as the inflater context for rows and is handed on to each child adapter.
     */
    private MenuManageActivity activity;
    private List<MenuEntity> menus;

    /**
     * Reassigned on every bind, so it holds the adapter of the row bound most recently, not of any
     * particular row.
     */
    private MenuAdapter childAdapter;

    private MenuManagePresenter presenter;

    /**
     * Read only at bind time; a change reaches the grids only through the notifyDataSetChanged
     * calls in the two mode methods.
     */
    private boolean editMode;

    public MenuParentAdapyer(MenuManageActivity activity, List<MenuEntity> menus, MenuManagePresenter presenter){
        this.activity = activity;
        this.menus = menus;
        this.presenter = presenter;
    }

    public void exitEditMode(){
        editMode = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(activity).inflate(R.layout.cell_menu, parent,false);
        MenuViewHolder viewHolder = new MenuViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder viewHolder, int position) {
        viewHolder.childGrid.setNumColumns(5);//真正的列数
        viewHolder.childGrid.setGravity(Gravity.CENTER);//使控件位于容器中的居中
        viewHolder.childGrid.setHorizontalSpacing(0);//设置列间距
        viewHolder.childGrid.setVerticalSpacing(0);//设置行间距
        // A new child adapter per bind keeps a recycled holder from showing the previous row's
        // children or an old edit-mode value.
        childAdapter = new MenuAdapter(activity, menus.get(position).getChilds(), editMode, presenter);
        viewHolder.childGrid.setAdapter(childAdapter);

        // The cast requires the grid to sit directly in a LinearLayout in cell_menu; any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.childGrid.getLayoutParams();
        // Height grows in steps with the five-column grid: up to 5 children fit one row (80dp), 6
        // to 10 take two rows (160dp), and more than 10 get 220dp. For example, 7 children give
        // 160dp; null children fall to the 80dp branch.
        if(menus.get(position).getChilds() != null && menus.get(position).getChilds().size() > 5 && menus.get(position).getChilds().size() <=10){
            layoutParams.height= ResourceUtils.dp2px(160);
        }else if(menus.get(position).getChilds() != null && menus.get(position).getChilds().size() > 10){
            layoutParams.height= ResourceUtils.dp2px(220);
        }else{
            layoutParams.height= ResourceUtils.dp2px(80);
        }
        viewHolder.childGrid.setLayoutParams(layoutParams);
        viewHolder.nameView.setText(menus.get(position).getName());
    }

    public void enterEditMode(){
        editMode = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Requires a non-null menus list; its size is the row count.
        return menus.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        GridView childGrid;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.title);
            childGrid = itemView.findViewById(R.id.child_grid);
        }
    }
}
