/*
 * Lets the user rearrange the function menu. The toolbar subtitle switches between "编辑" (edit) and
 * "确定" (confirm), and its text is also the mode flag that onSubTitleClick reads. Entering edit
 * mode tells MenuManagePresenter, offers a cancel action and disables pull-to-refresh. Confirming
 * leaves edit mode and calls saveMenu, while cancel or refresh leave edit mode and reload the
 * menu. The presenter reaches the grid, list and refresh layout through the DragGridPage getters.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.contract.DragGridPage;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.MenuManagePresenter;
import com.syderio.mybaby.widget.menu_drag.DragGridView;

import java.util.ArrayList;

public class MenuManageActivity extends BaseActivity<DragGridPage,MenuManagePresenter>
implements DragGridPage{
    @BindView(R.id.gridView)
    DragGridView gridView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    /**
     * Read from the "students" extra in initView and passed unchanged to every loadMenu call.
     */
    private ArrayList<StudentInfo> students;

    /**
     * Any subtitle text other than the two labels is ignored.
     */
    private void onSubTitleClick(View view){
        if (mToolbarSubTitle.getText().toString().equals("编辑"))
            enterEditMode();
        else if (mToolbarSubTitle.getText().toString().equals("确定")){
            exitEditMode();
            presenter.saveMenu();
        }
    }
    /**
     * Refresh and cancel both leave edit mode and reload with false as the first argument; the
     * load in loadData passes true.
     */
    private void onRefresh(){
        exitEditMode();
        presenter.loadMenu(false,students);
    }
    private void onCancelClick(View view){
        exitEditMode();
        presenter.loadMenu(false,students);
    }
    @Override
    public TextView getTextView() {
        return mToolbarSubTitle;
    }

    @Override
    public void loadData() {
        presenter.loadMenu(true,students);
    }


    @Override
    public void initView() {
        setTitle("全部功能");
        setToolbarSubTitle("编辑");
        setToolbarSubTitleClickListener(view-> onSubTitleClick(view));
        // Requires an extras bundle on the intent. The "students" value must be an ArrayList or
        // absent; when absent, null is passed on to loadMenu.
        students =(ArrayList<StudentInfo>) getIntent().getExtras().getSerializable("students");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipe_refresh.setColorSchemeColors(Color.BLUE);
        swipe_refresh.setOnRefreshListener(()-> onRefresh());
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe_refresh;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_manage;
    }

    @Override
    protected MenuManagePresenter createPresenter() {
        return new MenuManagePresenter(this);
    }

    /**
     * Setting the subtitle to "确定" is what makes the next subtitle click confirm. Refresh is
     * disabled so a swipe cannot reload the menu mid-edit.
     */
    public void enterEditMode(){
        mToolbarSubTitle.setText("确定");
        presenter.setEditMode(true);
        setTvTitleCancelEnable(view -> onCancelClick(view));
        swipe_refresh.setEnabled(false);
    }

    @Override
    public DragGridView getDragGridView() {
        return gridView;
    }

    /**
     * Undoes enterEditMode step by step, restoring "编辑" so the next click enters edit mode again.
     */
    public void exitEditMode(){
        mToolbarSubTitle.setText("编辑");
        resetTvTitleCancel();
        presenter.setEditMode(false);
        swipe_refresh.setEnabled(true);
    }
}
