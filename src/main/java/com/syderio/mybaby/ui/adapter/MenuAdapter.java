/*
 * Binds menu entries to item views and decides what a tap on each one does. In edit mode every
 * item shows a check icon that reflects isSelect, and taps ask the presenter to add entries that
 * are not yet selected. Otherwise a tap routes by the entry's code to an activity, a web page or a
 * presenter action, and most codes also report an event. Views are recycled through a holder kept
 * in each view's tag, and the presenter handles both adding and reporting.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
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
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.MenuManagePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.WebViewNavigator;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private Context context;
    private List<MenuEntity> menuEntities;

    /**
     * Fixed by the constructor for the adapter's lifetime; it decides both whether the check icon
     * shows and which click handler getView attaches.
     */
    private boolean editMode = false;

    private MenuManagePresenter presenter;

    public MenuAdapter(Context context, List<MenuEntity> menuEntities, boolean editMode, MenuManagePresenter presenter) {
        this.context = context;
        this.menuEntities = menuEntities;
        this.editMode = editMode;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return menuEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return menuEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so they follow the list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuViewHolder menuViewHolder = null;
        // Only a new view is inflated and has its children looked up; recycled views fetch the
        // same holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, null);
            menuViewHolder = new MenuViewHolder();
            menuViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            menuViewHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
            menuViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            menuViewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(menuViewHolder);
        } else {
            menuViewHolder = (MenuViewHolder) convertView.getTag();
        }
        // The lambdas below capture this entry, and listeners are set on every bind so a recycled
        // view never keeps the handler of an earlier entry.
        MenuEntity menuEntity = menuEntities.get(position);
        if (editMode) {
            menuViewHolder.checkView.setVisibility(View.VISIBLE);
            // The check drawable is set from the entry's current selection each time the item is
            // bound.
            if (menuEntity.isSelect()) {
                menuViewHolder.checkView.setBackgroundResource(R.drawable.icon_select_app);
            } else {
                menuViewHolder.checkView.setBackgroundResource(R.drawable.icon_unselect_app);
            }
            menuViewHolder.contentLayout.setOnClickListener(v -> toggleSelect(menuEntity, v));
        } else {
            menuViewHolder.checkView.setVisibility(View.GONE);
            menuViewHolder.contentLayout.setOnClickListener(v -> openMenuEntity(menuEntity, v));
        }
        // Attached in both modes, though the icon is hidden outside edit mode.
        menuViewHolder.checkView.setOnClickListener(v -> onCheckClick(menuEntity, v));

        GlideUtils.getInstance().loadImageWithOptions(context, GlideUtils.buildImageUrl(menuEntity.getIcon(), 0),
                0, 0, menuViewHolder.iconView, R.drawable.default_image);
        menuViewHolder.titleView.setText(menuEntity.getName());

        return convertView;
    }

    /**
     * Tapping the check icon only adds an unselected entry through the presenter; tapping one that
     * is already selected does nothing here.
     */
    private void onCheckClick(MenuEntity menuEntity, View v) {
        if (!menuEntity.isSelect()) {
            presenter.addMenu(menuEntity);
        }
    }

    /**
     * Applies the same rule as onCheckClick to taps on the item body in edit mode; nothing here
     * clears a selection.
     */
    private void toggleSelect(MenuEntity menuEntity, View v) {
        if (!menuEntity.isSelect()) {
            presenter.addMenu(menuEntity);
        }
    }


    /**
     * Routes by the string code. Cases that set intent are launched once after the switch, while
     * web pages and the bus-terminal lookup are handled inline and leave intent null. A code with
     * no case, such as "30", matches nothing and the tap is ignored.
     */
    private void openMenuEntity(MenuEntity menuEntity, View v) {
        Intent intent = null;
        // Switching on a String throws if getCode returns null.
        switch (menuEntity.getCode()) {
            case "5":   //我的家人
                intent = new Intent(context, MyFamilyMainActivity.class);
                presenter.reportEvent("APP_校园_我的家人");
                break;
            case "6":
                //接送记录
                intent = new Intent(context, FeederRecordActivity.class);
                presenter.reportEvent("APP_校园_接送记录");
                break;
            case "7":
                // Hands the work entirely to the presenter, with no intent and no event report.
                presenter.loadBusTerminal();
                break;
            case "8":
                //请假申请
                WebViewNavigator.openLeaveIndex(context);
                presenter.reportEvent("APP_校园_请假申请");
                break;
            case "9":
                //预约申请
                intent = new Intent(context, AppointmentAddMainActivity.class);
                presenter.reportEvent("APP_校园_预约申请");
                break;
            // The editing entry opens the menu manager without reporting an event.
            case "-1":   //菜单编辑
                intent = new Intent(context, MenuManageActivity.class);
                break;
            case "10":  //喂药申请
                presenter.reportEvent("APP_校园_喂药申请");
                WebViewNavigator.openMedicine(context, false);
                break;
            case "11":
                //宝宝出入园
                intent = new Intent(context, BabyInOutRecordMainActivity.class);
                break;
            case "12":
                //群聊
                intent = new Intent(context, ChatGroupListActivity.class);
                presenter.reportEvent("APP_校园_聊聊");
                break;
            case "13":
                //校园公告
                intent = new Intent(context, SchoolNoticeListMainActivity.class);
                intent.putExtra("type", 1);
                presenter.reportEvent("APP_校园_校园公告");
                break;
            case "14":
                //班级通知
                intent = new Intent(context, ClassNoticeListMainActivity.class);
                intent.putExtra("type", 2);
                presenter.reportEvent("APP_校园_班级通知");
                break;
            case "15":
                //园所食谱
                if (SPUtils.getInstance().getInt("MealType") == 0) {
                    intent = new Intent(context, CookBookShowActivity.class);
                } else {
                    intent = new Intent(context, CookBookShowDLActivity.class);
                }
                presenter.reportEvent("APP_校园_园所食谱");
                break;
            case "16":
                // Only a stored OnLiveEnable of exactly 1 opens the classroom. Any other value
                // shows a toast, which needs context to be a BaseActivity, and returns before the
                // launch step.
                if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                    //直播课堂
                    intent = new Intent(context, VideoClassroomActivity.class);
                    presenter.reportEvent("APP_校园_精彩课堂");
                } else {
                    ((BaseActivity) context).showToast("学校未开通在线课堂");
                    return;
                }
                break;
            case "17":
                WebViewNavigator.openBill(context);
                break;
            case "18":
                //亲子任务
                intent = new Intent(context, SurveyTaskRecycleViewMainActivity.class);
                presenter.reportEvent("APP_校园_亲子任务");
                break;
            case "19":
                //我的订单
                WebViewNavigator.openOrders(context);
                presenter.reportEvent("APP_校园_我的订单");
                break;
            case "20":
                // Same destination as code 11; neither reports an event.
                intent = new Intent(context, BabyInOutRecordMainActivity.class);
                break;
            case "21":
                //宝宝考勤
                intent = new Intent(context, BabyAttendanceActivity.class);
                presenter.reportEvent("APP_校园_宝宝考勤");
                break;
            case "22":  //我的宝宝
                intent = new Intent(context, BindStudentMainActivity.class);
                presenter.reportEvent("APP_校园_我的宝宝");
                break;
            case "23":
                //周计划
                intent = new Intent(context, LessonPlanMainActivity.class);
                presenter.reportEvent("APP_校园_周计划");
                break;
            case "24":
                //园所简介
                intent = new Intent(context, SchoolIntroducDetailActivity.class);
                presenter.reportEvent("APP_校园_园所简介");
                break;
            case "25":
                //相册定制
                WebViewNavigator.openParentHome(context, false, false);
                presenter.reportEvent("APP_校园_相册定制");
                break;
            case "26":
                WebViewNavigator.openCmscHome(context);
                break;
            case "27":
                WebViewNavigator.openAppraise(context);
                break;

            case "28":
                WebViewNavigator.openObservation(context);
                break;

            case "29":
                WebViewNavigator.openArchives(context);
                break;
        }
        // Skips the launch for inline cases, which leave intent null, and when context is null.
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
    }


    /**
     * Caches the four child views of an item so recycled views skip the findViewById lookups.
     */
    private class MenuViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private ImageView checkView;
        private LinearLayout contentLayout;
    }
}
