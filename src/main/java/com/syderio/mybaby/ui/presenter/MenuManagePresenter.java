/*
 * Loads the user's app menu tree and shows the entries flagged as default in a draggable grid,
 * with the whole tree in a parent list. The user can add up to nine entries and save the grid's
 * order back to the server; the presenter also opens the school-bus screen after checking that the
 * school has bus terminals. loadMenu resets menuList and selectedMenus and fetches the tree, and
 * onMenuLoaded fills selectedMenus and builds both adapters, which share those lists with addMenu
 * and removeMenu. A trailing entry with code "-1" serves as the grid's add slot. The subscription
 * field holds whichever request was started last, and each loading dialog's cancel callback
 * unsubscribes it.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.bean.BusTerminalBean;
import com.syderio.mybaby.model.bean.MenuEntity;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetAppUserDefaultFrameResponse;
import com.syderio.mybaby.model.response.GetBusTerminalResponse;
import com.syderio.mybaby.contract.DragGridPage;
import com.syderio.mybaby.ui.activity.MenuManageActivity;
import com.syderio.mybaby.ui.activity.SchoolBusNewMainActivity;
import com.syderio.mybaby.ui.adapter.MenuManageAdapter;
import com.syderio.mybaby.ui.adapter.MenuParentAdapyer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.menu_drag.MenuDragCallback2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class MenuManagePresenter extends BasePresenter<DragGridPage> {

    /**
     * 加载选中的 menu
     */
    private MenuManageAdapter adapter;

    /**
     * 加载父 menu
     */
    private MenuParentAdapyer parentAdapter;
    /**
     * Full menu tree from the server: top-level entries whose children are the selectable menus.
     * It is replaced on each successful load and searched by child name in addMenu and removeMenu.
     */
    private ArrayList<MenuEntity> menuList;

    /**
     * 选中的菜单
     */
    private ArrayList<MenuEntity> selectedMenus = new ArrayList<>();

    /**
     * 选中的宝宝信息
     */
    private ArrayList<StudentInfo> students;

    public MenuManagePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取选中的宝宝信息
     * @return
     */
    public ArrayList<StudentInfo> getStudents() {
        return students;
    }

    /**
     * 加载选中的Menu
     */
    public void loadMenu(boolean showProgress, ArrayList<StudentInfo> student){
        // The student list is kept only so openSchoolBusMain can pass it on and onMenuSaved can
        // reload with the same list.
        this.students = student;
        // Both lists are replaced before the request is sent, so adapters built by an earlier load
        // keep the old list objects until onMenuLoaded builds new ones.
        menuList = new ArrayList<>();
        selectedMenus = new ArrayList<>();
        subscription = ApiManager.getInstance()
                .getUserAppFrame()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onMenuLoaded(resp), this::onMenuLoadError);

        // 加载数据
        if(showProgress) {
            activity.showLoading(ResourceUtils.getString(R.string.hint_loading),this::onCancelMenuLoad);
        }
    }

    private void onMenuLoaded(GetAppUserDefaultFrameResponse resp) {
        final int code = resp.code;
        activity.hideLoading();
        // The loading dialog is hidden before this check, so it is closed even when the view has
        // gone by the time the reply arrives.
        if(getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        if(code == 200) {
            menuList = resp.data;
            // 检查选中的
            if(menuList != null && menuList.size() > 0) {
                // Only second-level entries are candidates. A child with isDefault 1 is both added
                // to selectedMenus and flagged as selected, so the grid and the parent list start
                // out in agreement. Example: parents whose children are flagged (1, 0) and (1)
                // yield two selected menus.
                for(MenuEntity menu:menuList) {
                    if(menu.getChilds() != null && menu.getChilds().size() > 0) {
                        for(MenuEntity p : menu.getChilds()) {
                            if(p.getIsDefault() == 1) {
                                selectedMenus.add(p);
                                p.setSelect(true);
                            }
                        }
                    }

                }

                // 排序
                Collections.sort(selectedMenus);
            }
            // The adapters are built even for a null or empty tree; the grid then holds only the
            // add slot.
            initMenuAdapter();

            initParentAdapter();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    resp.msg == null ? ResourceUtils.getString(R.string.request_error) : resp.msg));
        }

    }

    /**
     * Stops the refresh spinner, then hands the throwable to the shared onError.
     */
    private void onMenuLoadError(Throwable e) {
        if(getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        onError(e);
    }

    private void onCancelMenuLoad(LoadingDialog dlg) {
        subscription.unsubscribe(); // 取消订阅，实现接口的取消
    }

    /**
     * 保存菜单
     */
    public void saveMenu() {
        // There is nothing to save until a successful load has built the grid adapter.
        if(adapter == null) {
            return;
        }
        // The order comes from the adapter's list as it stands now, so the saved order is the
        // grid's order.
        ArrayList<MenuEntity> menuEntities = adapter.getMenuList();
        StringBuilder menuId = new StringBuilder();
        if(menuEntities != null) {
            for(MenuEntity menuEntity : menuEntities) {
                if("-1".equals(menuEntity.getCode())) {
                    continue;
                }
                // Ids are joined with commas and no trailing separator. Example: ids 3 and 7
                // followed by the add slot give "3,7". An empty grid sends an empty string.
                if(menuId.toString().isEmpty()) {
                    menuId.append(menuEntity.getId());
                } else {
                    menuId.append(",").append(menuEntity.getId());
                }

            }
        }
        // The grid's list may end with the code "-1" placeholder, which is skipped when joining.
        subscription = ApiManager.getInstance().setUserAppFrame(menuId.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onMenuSaved(resp), this::onMenuSaveError);
        activity.showLoading(ResourceUtils.getString(R.string.hint_loading),this::onCancelMenuSave);
    }

    private void onMenuSaved(CustomResponse resp) {
        final int code = resp.code;
        activity.hideLoading();
        if(code == 200) {
            if(resp.data) {
                // Posts a MessageEvent with code 20008 on the default EventBus, then reloads with
                // the same students so the grid reflects what the server stored.
                EventBus.getDefault().post(new MessageEvent(20008));
                activity.showToast("编辑成功");
                // 保存完成后重新获取菜单
                loadMenu(true, students);
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    resp.msg == null ? ResourceUtils.getString(R.string.request_error) : resp.msg));
        }
    }

    private void onMenuSaveError(Throwable e) {
        if(getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        onError(e);
    }

    private void onCancelMenuSave(LoadingDialog dlg) {
        subscription.unsubscribe(); // 取消订阅，实现接口的取消
    }

    /**
     * 初始化 menu adapter
     */
    private void initMenuAdapter() {

        // The add slot is a bare entry carrying only a code and a name. The grid adapter receives
        // the same selectedMenus list object, so the presenter and the adapter share one list.
        MenuEntity menuEntity = new MenuEntity();
        menuEntity.setCode("-1");
        menuEntity.setName("添加");
        selectedMenus.add(menuEntity);


        // The cast requires the presenter's activity to be a MenuManageActivity; any other
        // activity throws ClassCastException here, in initParentAdapter and in addMenu.
        adapter = new MenuManageAdapter((MenuManageActivity) activity, selectedMenus, this);
        getView().getDragGridView().setAdapter(adapter);
        // Both callbacks are empty, so the start and end of a drag trigger nothing in the
        // presenter.
        getView().getDragGridView().setDragCallback(new MenuDragCallback2() {
            @Override
            public void onDragStart(int position) {

            }

            @Override
            public void onDragEnd(int position) {

            }
        });

        getView().getDragGridView().setOnItemClickListener(this::onMenuItemClick);
        getView().getDragGridView().setOnItemLongClickListener(this::onMenuItemLongClick);


    }



    /**
     * 父menu adapter
     */
    public void initParentAdapter() {
        // The parent list shares menuList, so select flags set by addMenu and removeMenu appear
        // after notifyDataSetChanged.
        parentAdapter = new MenuParentAdapyer((MenuManageActivity) activity, menuList, this);
        getView().getParentRecyclerView().setAdapter(parentAdapter);
    }

    /**
     * 添加选中的菜单，最多9个
     */
    public void addMenu(MenuEntity menu) {
        // 移除“添加”选项
        Iterator<MenuEntity> iterator = selectedMenus.iterator();
        // Every add slot is removed first, so the size check below counts only real menus.
        while (iterator.hasNext()) {
            if (iterator.next().getCode().equals("-1")) {
                iterator.remove();
            }
        }
        // Nine real menus is the cap: with nine already chosen, size 9 > 8 rejects the tenth.
        if (selectedMenus.size() > 8) {
            activity.showToast("最多只能选择9个");
            return;
        }
        selectedMenus.add(menu);
        // Matches tree children by name, not by identity, so every child with the same name is
        // flagged. This assumes every parent has a non-null child list.
        for (int i = 0; i < menuList.size(); i++) {
            for (int j = 0; j < menuList.get(i).getChilds().size(); j++) {
                if (menuList.get(i).getChilds().get(j).getName().equals(menu.getName())) {
                    menuList.get(i).getChilds().get(j).setSelect(true);
                }
            }
        }
        parentAdapter.notifyDataSetChanged();
        // A new grid adapter is built over the same selectedMenus and put into edit mode, so the
        // grid stays editable after the add.
        adapter = new MenuManageAdapter((MenuManageActivity) activity, selectedMenus, this);
        getView().getDragGridView().setAdapter(adapter);
        adapter.enterEditMode();
    }

    /**
     * 取消父 menu 中对应菜单的选中状态
     */
    public void removeMenu(MenuEntity menu) {
        // Clears the select flag on every tree child with the same name, then refreshes both
        // adapters; selectedMenus itself is not changed here.
        for (int i = 0; i < menuList.size(); i++) {
            for (int j = 0; j < menuList.get(i).getChilds().size(); j++) {
                if (menuList.get(i).getChilds().get(j).getName().equals(menu.getName())) {
                    menuList.get(i).getChilds().get(j).setSelect(false);
                }
            }
        }
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        }
        // There is no null check on adapter, so this must only run after a load has built the
        // grid.
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换编辑状态
     */
    public void setEditMode(boolean editMode) {
        // Does nothing until both adapters exist, that is, until a load has succeeded.
        if (adapter != null && parentAdapter != null) {
            if (editMode) {
                adapter.enterEditMode();
                if (parentAdapter != null) {
                    parentAdapter.enterEditMode();
                }
            } else {
                adapter.exitEditMode();
                if (parentAdapter != null) {
                    parentAdapter.exitEditMode();
                }
            }
        }
    }

    private void onMenuItemClick(AdapterView parent, View view, int position, long id) {

        String editMode = adapter.isEditMode()+"";

        if(adapter.isEditMode()) {
            return;
        }

        MenuEntity menuEntity = selectedMenus.get(position);
    }

    /**
     * 上报统计事件
     * @param eventCode
     */
    public synchronized void reportEvent(final String eventCode) {
        // Fire-and-forget: the reply is ignored and only errors reach onError.
        subscription = ApiManager.getInstance().addViewRecord(eventCode)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> {}, this::onError);
    }

    /**
     * 长按进入编辑状态
     * @param parent
     * @param view
     * @param position position
     * @param id id
     * @return false
     */
    private boolean onMenuItemLongClick(AdapterView parent, View view, int position, long id) {
        // 进入编辑状态
        if(getView().getEditButton().getText().toString().equals("编辑")) {
            ((MenuManageActivity)activity).enterEditMode();
        }
        // Dragging starts on every long press. Edit mode is entered first only when the edit
        // button still shows its non-editing label. Returning false leaves the long click
        // unconsumed.
        getView().getDragGridView().startDrag(position);
        return false;
    }
    /**
     * 跳转到校车首页
     */
    public void loadBusTerminal() {
        // The bus screen opens only if the server lists at least one terminal for the stored
        // school ID.
        subscription = ApiManager.getInstance().getBusTerminal(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> this.onBusTerminalLoaded(resp), this::onBusTerminalError);
        activity.showLoading(ResourceUtils.getString(R.string.hint_loading),this::onCancelBusTerminalLoad);
    }

    private void onBusTerminalLoaded(GetBusTerminalResponse resp) {
        final int code = resp.code;
        // The loading dialog is dismissed only on code 200; the error path leaves it to
        // handleErrorCode.
        if(code == 200) {
            activity.hideLoading();
            ArrayList<BusTerminalBean> terminals = resp.data;
            // A null list and an empty list both mean the feature is unavailable: a one-button
            // dialog is shown instead of navigating.
            if(terminals == null || terminals.size() == 0) {
                activity.showOneButtonDialog("该学校尚未开通该功能", "确定", true, this::onSchoolNotOpenConfirm);
            } else {
                openSchoolBusMain();
            }
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(code,
                    resp.msg == null ? ResourceUtils.getString(R.string.request_error) : resp.msg));
        }
    }

    private void onBusTerminalError(Throwable e) {
        if(getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);
        onError(e);
    }

    private void onCancelBusTerminalLoad(LoadingDialog dlg) {
        subscription.unsubscribe(); // 取消订阅，实现接口的取消
    }

    private void onSchoolNotOpenConfirm(View v) {
        activity.dismissOneButtonDialog();
    }

    /**
     * Passes the kept student list and the default baby ID to the bus screen, then reports a view
     * event.
     */
    private void openSchoolBusMain() {
        Intent intent = new Intent(activity, SchoolBusNewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("students", getStudents());
        bundle.putString("studentId", SPUtils.getInstance().getString("defaultBabyID"));
        intent.putExtras(bundle);
        activity.startActivity(intent);
        reportEvent("APP_校园_校车轨迹");
    }
}
