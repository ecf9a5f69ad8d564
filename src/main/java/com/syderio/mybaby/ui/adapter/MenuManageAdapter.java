/*
 * Backs the menu grid and its edit mode. Out of edit mode, tapping a tile runs the feature for
 * that entry's code, and the add tile (code "-1") asks the activity to enter edit mode. In edit
 * mode the same view removes the entry and tells the presenter first. The adapter works directly
 * on the list passed in, so removals and drag moves through MenuDragCallback.onItemMove are seen
 * by whoever holds that list or calls getMenuList.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MenuEntity;
import com.syderio.mybaby.ui.activity.AppointmentAddMainActivity;
import com.syderio.mybaby.ui.activity.BabyAttendanceActivity;
import com.syderio.mybaby.ui.activity.BabyInOutRecordMainActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.ClassNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.CookBookShowActivity;
import com.syderio.mybaby.ui.activity.CookBookShowDLActivity;
import com.syderio.mybaby.ui.activity.FeederRecordActivity;
import com.syderio.mybaby.ui.activity.LessonPlanMainActivity;
import com.syderio.mybaby.ui.activity.MenuManageActivity;
import com.syderio.mybaby.ui.activity.MyFamilyMainActivity;
import com.syderio.mybaby.ui.activity.SchoolIntroducDetailActivity;
import com.syderio.mybaby.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.presenter.MenuManagePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.widget.menu_drag.MenuDragCallback;

import java.util.ArrayList;

public class MenuManageAdapter extends BaseAdapter implements MenuDragCallback {
    private MenuManageActivity activity;
    /**
     * The empty list here is replaced in the constructor by the caller's list. The reference is
     * kept, not copied, so removals and moves here change that same list.
     */
    private ArrayList<MenuEntity> menuList = new ArrayList<>();
    private MenuManagePresenter presenter;
    /**
     * Decides on each bind whether the tile's clickable view deletes or opens. Only enterEditMode
     * and exitEditMode change it, and each rebinds all tiles.
     */
    private boolean isEditMode = false;

    /**
     * Keeps the activity for inflating, launching and edit-mode requests, and the presenter for
     * removals, event reporting and the bus terminal load.
     */
    public MenuManageAdapter(MenuManageActivity activity, ArrayList<MenuEntity> list, MenuManagePresenter presenter) {
        this.activity = activity;
        this.menuList = list;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry's id changes when it moves or when an earlier entry
        // is removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MenuItemHolder holder;
        View convertView;
        MenuEntity menuEntity = this.menuList.get(position);
        // Holder pattern: child views are looked up once per inflated tile and reused through the
        // tag when a view is recycled.
        if (view == null) {
            holder = new MenuItemHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.view_menu_item, null);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_menu_edit);
            holder.menuIcon = (ImageView) convertView.findViewById(R.id.riv_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_tv);
            holder.deleteView = convertView.findViewById(R.id.deletes_ll);
            convertView.setTag(holder);
        } else {
            convertView = view;
            holder = (MenuItemHolder) convertView.getTag();
        }
        holder.deleteView.setVisibility(View.VISIBLE);
        if (isEditMode) {
            holder.editIcon.setVisibility(View.VISIBLE);
            // Code "-1" marks the add tile. In edit mode its delete view is hidden; every other
            // item has it reset to VISIBLE above.
            if (menuList.get(position).getCode().equals("-1")) {
                holder.deleteView.setVisibility(View.GONE);
            }
            // Click lambdas capture the position at bind time. This stays correct only because
            // every list change is followed by notifyDataSetChanged, which rebinds all tiles with
            // fresh positions.
            holder.deleteView.setOnClickListener(view1 -> removeItem(position, view1));
        } else {
            holder.editIcon.setVisibility(View.GONE);
            if (menuList.get(position).getCode().equals("-1")) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(view1 -> onAddClick(view1));
            } else {
                holder.deleteView.setOnClickListener(view1 -> onMenuItemClick(position, view1));
            }
        }
        // Only real entries load an icon. The URL is built from the entry's icon path through
        // GlideUtils.buildImageUrl, and the placeholder shows until the image arrives.
        if (!menuList.get(position).getCode().equals("-1")) {
            GlideUtils.getInstance().loadImageWithOptions(this.activity, GlideUtils.buildImageUrl(menuEntity.getIcon(), 0), 0, 0, holder.menuIcon, R.drawable.shape_placeholder_head_img);
        }
        holder.nameText.setText(menuEntity.getName());
        holder.deleteView.setBackgroundColor(Color.WHITE);
        return convertView;

    }

    /**
     * The presenter gets the entity before it is taken out of the list, because afterwards the
     * position no longer refers to it. The rebind then moves every later tile's captured position
     * down by one.
     */
    private void removeItem(int position, View view) {
        presenter.removeMenu(menuList.get(position));
        menuList.remove(position);
        notifyDataSetChanged();
    }

    private void onAddClick(View view) {
        activity.enterEditMode();
    }

    /**
     * Maps the entry's code to an action. Many codes build an Intent that is started at the end.
     * Codes handled by WebViewNavigator, the presenter's bus terminal load, or a disabled live
     * classroom leave intent null, so nothing more starts. An unmatched code also leaves it null,
     * and the tap does nothing.
     */
    private void onMenuItemClick(int position, View view) {
        Intent intent = null;
        switch (menuList.get(position).getCode()) {
            case "5":
                intent = new Intent(activity, MyFamilyMainActivity.class);
                presenter.reportEvent("APP_校园_我的家人");
                break;
            case "6":
                intent = new Intent(activity, FeederRecordActivity.class);
                presenter.reportEvent("APP_校园_接送记录");
                break;
            case "7":
                presenter.loadBusTerminal();
                break;
            case "8":
                WebViewNavigator.openLeaveIndex(activity);
                break;
            case "9":
                intent = new Intent(activity, AppointmentAddMainActivity.class);
                presenter.reportEvent("APP_校园_预约申请");
                break;
            case "10":
                presenter.reportEvent("APP_校园_喂药申请");
                WebViewNavigator.openMedicine(activity, false);
                break;
            // Codes 11 and 20 open the same activity, and neither reports an event.
            case "11":
                intent = new Intent(activity, BabyInOutRecordMainActivity.class);
                break;
            case "12":
                intent = new Intent(activity, ChatGroupListActivity.class);
                presenter.reportEvent("APP_校园_聊聊");
                break;
            case "13":
                intent = new Intent(activity, SchoolNoticeListMainActivity.class);
                intent.putExtra("type", 1);
                presenter.reportEvent("APP_校园_校园公告");
                break;
            case "14":
                intent = new Intent(activity, ClassNoticeListMainActivity.class);
                intent.putExtra("type", 2);
                presenter.reportEvent("APP_校园_班级通知");
                break;
            case "15":
                // A stored MealType of 0 picks CookBookShowActivity; any other stored value picks
                // the DL variant.
                if (SPUtils.getInstance().getInt("MealType") == 0) {
                    intent = new Intent(activity, CookBookShowActivity.class);
                } else {
                    intent = new Intent(activity, CookBookShowDLActivity.class);
                }
                presenter.reportEvent("APP_校园_园所食谱");
                break;
            case "16":
                // Only a stored OnLiveEnable of exactly 1 opens the classroom. Otherwise a toast
                // is shown and intent stays null.
                if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                    intent = new Intent(activity, VideoClassroomActivity.class);
                    presenter.reportEvent("APP_校园_精彩课堂");
                } else {
                    activity.showToast("学校未开通在线课堂");
                }
                break;
            case "17":
                WebViewNavigator.openBill(activity);
                break;
            case "18":
                intent = new Intent(activity, SurveyTaskRecycleViewMainActivity.class);
                presenter.reportEvent("APP_校园_亲子任务");
                break;
            case "19":
                WebViewNavigator.openOrders(activity);
                presenter.reportEvent("APP_校园_我的订单");
                break;
            case "20":
                intent = new Intent(activity, BabyInOutRecordMainActivity.class);
                break;
            case "21":
                intent = new Intent(activity, BabyAttendanceActivity.class);
                presenter.reportEvent("APP_校园_宝宝考勤");
                break;
            case "22":
                intent = new Intent(activity, BindStudentMainActivity.class);
                presenter.reportEvent("APP_校园_我的宝宝");
                break;
            case "23":
                intent = new Intent(activity, LessonPlanMainActivity.class);
                presenter.reportEvent("APP_校园_周计划");
                break;
            case "24":
                intent = new Intent(activity, SchoolIntroducDetailActivity.class);
                presenter.reportEvent("APP_校园_园所简介");
                break;
            case "25":
                WebViewNavigator.openParentHome(activity, false, false);
                presenter.reportEvent("APP_校园_相册定制");
                break;
            case "26":
                WebViewNavigator.openCmscHome(activity);
                break;
            case "27":
                WebViewNavigator.openAppraise(activity);
                break;
            case "28":
                WebViewNavigator.openObservation(activity);
                break;
            case "29":
                WebViewNavigator.openArchives(activity);
                break;
            case "-1":
                intent = new Intent(activity, MenuManageActivity.class);
                break;
        }

        // The null checks let cases that act directly, or do nothing, end here without starting an
        // activity.
        if (this.activity != null && intent != null) {
            this.activity.startActivity(intent);
        }
    }

    /**
     * Both mode switches rebind every tile so each one picks up the new click behaviour and edit
     * icon visibility.
     */
    public void enterEditMode() {
        isEditMode = true;
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        isEditMode = false;
        notifyDataSetChanged();
    }

    /**
     * Per-tile views, cached as the tile's tag by getView.
     */
    class MenuItemHolder {
        public ImageView editIcon;
        public ImageView menuIcon;
        public TextView nameText;
        public View deleteView;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the target index is checked. Remove-then-insert shifts the entry: moving [A,B,C]
        // from 0 to 2 removes A to give [B,C], then inserts it at 2 for [B,C,A].
        if (toPosition < menuList.size()) {
            MenuEntity entity = menuList.remove(fromPosition);
            menuList.add(toPosition, entity);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so a caller sees the current order after drags and removals.
     */
    public ArrayList<MenuEntity> getMenuList() {
        return menuList;
    }

    public boolean isEditMode() {
        return isEditMode;
    }
}
