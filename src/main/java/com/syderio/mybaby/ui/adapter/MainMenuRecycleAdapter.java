/*
 * Shows the home screen's menu entries as tiles, each with a name and an icon, and routes a tap by
 * the entry's code string. A tap opens a native activity, opens a web page through
 * WebViewNavigator, or asks the presenter to load bus data. Most routes also record an analytics
 * event through the presenter. Code "-1" is the manage tile, which gets no remote icon and opens
 * the menu manager with the presenter's students. Code "25" is the only tile that shows a badge.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MenuEntity;
import com.syderio.mybaby.model.bean.StudentInfo;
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
import com.syderio.mybaby.ui.presenter.HomePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.WebViewNavigator;

import java.util.ArrayList;
import java.util.List;

public class MainMenuRecycleAdapter extends RecyclerView.Adapter<MainMenuRecycleAdapter.MainMenuViewHolder> {

    private Context context;
    private ArrayList<StudentInfo> students;
    private int mode;


    /**
     * Held by reference to the caller's list, so getItemCount and each bind read whatever that
     * list holds at the time; every entry needs a non-null code, as it is compared with equals.
     */
    List<MenuEntity> menus;

    /**
     * Supplies analytics tracking, the bus-terminal load and the student list for the manage
     * screen; every tap path except unknown codes and the listed web-only codes dereferences it.
     */
    HomePresenter presenter;

    public MainMenuRecycleAdapter(Context context, List<MenuEntity> menus, HomePresenter presenter, ArrayList<StudentInfo> students, int mode) {
        this.context = context;
        this.menus = menus;
        this.presenter = presenter;
        this.students = students;
        this.mode = mode;
    }

    @NonNull
    @Override
    public MainMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), so the parent's layout params apply
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_main_view_02, parent, false);
        return new MainMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainMenuViewHolder holder, int position) {
        holder.nameText.setText(menus.get(position).getName());
        // The "-1" manage tile skips the remote load, so its image view is left as the inflated or
        // recycled view has it.
        if (!menus.get(position).getCode().equals("-1")) {
            GlideUtils.getInstance().loadImageWithDiskCache(BaseApp.getContext(), GlideUtils.buildImageUrl(menus.get(position).getIcon(), 0),
            0, 0, R.mipmap.ic_placeholder, false, -1, holder.iconView);
        }
        // The badge is both shown and hidden explicitly, so a recycled holder that last showed
        // code "25" does not carry the badge onto another tile.
        if (menus.get(position).getCode().equals("25")) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this bind's position, which it uses
        // to read the code when tapped.
        holder.clickLayout.setOnClickListener(view -> {
            // Stays null for codes handled without an activity here (web pages, bus load, toast),
            // so the startActivity guard below skips them.
            Intent intent = null;
            switch (menus.get(position).getCode()) {
                case "5":
                    intent = new Intent(context, MyFamilyMainActivity.class);
                    presenter.trackEvent("APP_校园_我的家人");
                    break;
                case "6"://接送卡
                    intent = new Intent(context, FeederRecordActivity.class);
                    presenter.trackEvent("APP_校园_接送记录");
                    break;
                case "7"://校车
                    // The presenter handles the bus flow itself; no intent is made and no event is
                    // tracked for this code.
                    presenter.loadBusTerminal();
                    break;
                case "8"://请假
                    WebViewNavigator.openLeaveIndex(context);
                    presenter.trackEvent("APP_校园_请假申请");
                    break;
                case "9"://预约申请
                    intent = new Intent(context, AppointmentAddMainActivity.class);
                    presenter.trackEvent("APP_校园_预约申请");
                    break;
                case "10"://喂药
                    presenter.trackEvent("APP_校园_喂药申请");
                    WebViewNavigator.openMedicine(context, false);
                    break;
                // Codes "11" and "20" open the same in/out record screen, and neither records an
                // event.
                case "11":
                    intent = new Intent(context, BabyInOutRecordMainActivity.class);
                    break;
                case "12"://聊聊
                    intent = new Intent(context, ChatGroupListActivity.class);
                    presenter.trackEvent("APP_校园_聊聊");
                    break;
                case "13"://学校公告
                    intent = new Intent(context, SchoolNoticeListMainActivity.class);
                    // The school-notice screen is told type 1; the class-notice case below passes
                    // type 2.
                    intent.putExtra("type", 1);
                    presenter.trackEvent("APP_校园_校园公告");
                    break;
                case "14"://班级通知
                    intent = new Intent(context, ClassNoticeListMainActivity.class);
                    intent.putExtra("type", 2);
                    presenter.trackEvent("APP_校园_班级通知");
                    break;
                case "15"://园所食谱
                    // A stored MealType of 0 picks the first cookbook screen; any other stored
                    // value picks the DL variant.
                    if (SPUtils.getInstance().getInt("MealType") == 0) {
                        intent = new Intent(context, CookBookShowActivity.class);
                    } else {
                        intent = new Intent(context, CookBookShowDLActivity.class);
                    }
                    presenter.trackEvent("APP_校园_园所食谱");
                    break;
                case "16": //精彩课堂
                    // Only a stored value of exactly 1 opens the video classroom; otherwise a
                    // toast is shown and intent stays null, so nothing starts.
                    if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                        intent = new Intent(context, VideoClassroomActivity.class);
                        presenter.trackEvent("APP_校园_精彩课堂");
                    } else {
                        ((BaseActivity) context).showToast("学校未开通在线课堂");
                    }
                    break;
                case "17": //账单
                    WebViewNavigator.openBill(context);
                    break;
                case "18"://宝宝任务
                    intent = new Intent(context, SurveyTaskRecycleViewMainActivity.class);
                    presenter.trackEvent("APP_校园_亲子任务");
                    break;
                case "19"://订单列表
                    WebViewNavigator.openOrders(context);
                    presenter.trackEvent("APP_校园_我的订单");
                    break;
                case "20":
                    intent = new Intent(context, BabyInOutRecordMainActivity.class);
                    break;
                case "21": //宝宝考勤
                    intent = new Intent(context, BabyAttendanceActivity.class);
                    presenter.trackEvent("APP_校园_宝宝考勤");
                    break;
                case "22"://我的宝宝
                    intent = new Intent(context, BindStudentMainActivity.class);
                    presenter.trackEvent("APP_校园_我的宝宝");
                    break;
                case "23": //周计划
                    intent = new Intent(context, LessonPlanMainActivity.class);
                    presenter.trackEvent("APP_校园_周计划");
                    break;
                case "24": //园区简介
                    intent = new Intent(context, SchoolIntroducDetailActivity.class);
                    presenter.trackEvent("APP_校园_园所简介");
                    break;
                case "25"://照片书
                    WebViewNavigator.openParentHome(context, false, false);
                    presenter.trackEvent("APP_首页_照片书定制");
                    break;
                case "26"://体检档案
                    WebViewNavigator.openCmscHome(context);
                    break;
                case "27"://园所助教评价
                    WebViewNavigator.openAppraise(context);
                    break;
                case "28"://儿童观察记录
                    WebViewNavigator.openObservation(context);
                    break;
                case "29"://儿童档案
                    WebViewNavigator.openArchives(context);
                    break;
                case "-1": //管理
                    intent = new Intent(context, MenuManageActivity.class);
                    Bundle bundle = new Bundle();
                    // The manage screen receives the presenter's students as a Serializable under
                    // "students", not the students list passed to this adapter.
                    bundle.putSerializable("students", presenter.getStudents());
                    intent.putExtras(bundle);
                    break;
                // Unknown codes fall through with a null intent, so the tap does nothing.
                default:
                    break;
            }
            // Starts only when a case built an intent; web-page cases have already navigated
            // inside WebViewNavigator.
            if (context != null && intent != null) {
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * Looks up the tile's views once so each bind only sets values on them.
     */
    class MainMenuViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameText;
        RelativeLayout clickLayout;
        ImageView badgeView;

        public MainMenuViewHolder(View itemView) {
            super(itemView);
            badgeView = (ImageView) itemView.findViewById(R.id.badge_view);
            iconView = (ImageView) itemView.findViewById(R.id.icon_menu);
            nameText = (TextView) itemView.findViewById(R.id.tv_menu_name);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.rl_menu);
        }
    }
}
