/*
 * Drives the home screen as the view half of an MVP pair. A MainPresenter created here loads and
 * refreshes the data, and it fills in the widgets that this fragment hands out through the
 * MainView getters. initView registers for EventBus, builds a header view and wires
 * pull-to-refresh. It then sets up the banner, a one-time guide and a paged grid of feature
 * shortcuts whose content depends on the saved OnLiveEnable flag. Taps on grid cells and fixed
 * tiles open activities or ask the presenter to open campus payment, and a finished_main event
 * makes the presenter reload.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MainNewBean;
import com.syderio.mybaby.model.bean.MessageFinishedEvent;
import com.syderio.mybaby.ui.a.MainView;
import com.syderio.mybaby.ui.activity.AppointmentAddMainActivity;
import com.syderio.mybaby.ui.activity.BabyAttendanceActivity;
import com.syderio.mybaby.ui.activity.BabyInOutRecordMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.CookBookShowActivity;
import com.syderio.mybaby.ui.activity.FeederActivity;
import com.syderio.mybaby.ui.activity.FeederRecordActivity;
import com.syderio.mybaby.ui.activity.HelpAndReplyActivity;
import com.syderio.mybaby.ui.activity.LeaveApplyActivity;
import com.syderio.mybaby.ui.activity.LocationModeSourceActivity;
import com.syderio.mybaby.ui.activity.MedicineFeedApplyActivity;
import com.syderio.mybaby.ui.activity.PhotosMainActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.activity.TeamPhotosActivity;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.adapter.ViewPagerAdapter;
import com.syderio.mybaby.ui.adapter.CategoryGridAdapter;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.MainPresenter;
import com.syderio.mybaby.util.PackageUtil;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.MyChart;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.VpSwipeRefreshLayout;
import com.syderio.mybaby.widget.curtain.CurtainBuilder;
import com.syderio.mybaby.widget.curtain.CurtainView;
import com.syderio.mybaby.widget.lanner.Lanner;
import com.syderio.mybaby.widget.lanner.LannerBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragmentOld extends BaseFragment implements MainView {

    /**
     * Fields marked with BindView are injected by ButterKnife from the layout given by
     * getLayoutId; they stay null until that binding has run, so nothing here may touch them
     * earlier.
     */
    @BindView(R.id.iv_head)
    com.makeramen.roundedimageview.RoundedImageView mIvHead;
    @BindView(R.id.fab)
    DragFloatActionButton fab;
    @BindView(R.id.fab2)
    DragFloatActionButton fab2;
    @BindView(R.id.chart)
    MyChart chart;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.tv_record_name_1)
    TextView tvRecordName1;
    @BindView(R.id.tv_more_record)
    TextView tvMoreRecord;
    @BindView(R.id.iv_record_head_1)
    ImageView ivRecordHead1;
    @BindView(R.id.tv_record_name_2)
    TextView tvRecordName2;
    @BindView(R.id.iv_record_head_2)
    ImageView ivRecordHead2;
    @BindView(R.id.tv_record_name_3)
    TextView tvRecordName3;
    @BindView(R.id.iv_record_head_3)
    ImageView ivRecordHead3;
    @BindView(R.id.tv_record_name_4)
    TextView tvRecordName4;
    @BindView(R.id.iv_record_head_4)
    ImageView ivRecordHead4;
    @BindView(R.id.tv_record_name_5)
    TextView tvRecordName5;
    @BindView(R.id.iv_record_head_5)
    ImageView ivRecordHead5;
    @BindView(R.id.tv_record_name_6)
    TextView tvRecordName6;
    @BindView(R.id.iv_record_head_6)
    ImageView ivRecordHead6;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;

    /**
     * Record time cells named by row and column digits; the fragment never writes to them itself
     * and only hands them to the presenter through the matching getTvRecordTime getters.
     */
    @BindView(R.id.tv_record_time1_1)
    TextView tvRecordTime11;
    @BindView(R.id.tv_record_time1_2)
    TextView tvRecordTime12;
    @BindView(R.id.tv_record_time1_3)
    TextView tvRecordTime13;
    @BindView(R.id.tv_record_time1_4)
    TextView tvRecordTime14;
    @BindView(R.id.tv_record_time1_5)
    TextView tvRecordTime15;
    @BindView(R.id.tv_record_time1_6)
    TextView tvRecordTime16;
    @BindView(R.id.tv_record_time2_1)
    TextView tvRecordTime21;
    @BindView(R.id.tv_record_time2_2)
    TextView tvRecordTime22;
    @BindView(R.id.tv_record_time2_3)
    TextView tvRecordTime23;
    @BindView(R.id.tv_record_time2_4)
    TextView tvRecordTime24;
    @BindView(R.id.tv_record_time2_5)
    TextView tvRecordTime25;
    @BindView(R.id.tv_record_time2_6)
    TextView tvRecordTime26;
    @BindView(R.id.tv_record_time3_1)
    TextView tvRecordTime31;
    @BindView(R.id.tv_record_time3_2)
    TextView tvRecordTime32;
    @BindView(R.id.tv_record_time3_3)
    TextView tvRecordTime33;
    @BindView(R.id.tv_record_time3_4)
    TextView tvRecordTime34;
    @BindView(R.id.tv_record_time3_5)
    TextView tvRecordTime35;
    @BindView(R.id.tv_record_time3_6)
    TextView tvRecordTime36;


    /**
     * Six record slots that, like the name and head views above, are exposed to the presenter
     * through the getRelativeLayout01 to 06 getters.
     */
    @BindView(R.id.rl_01)
    RelativeLayout relativeLayout01;
    @BindView(R.id.rl_02)
    RelativeLayout relativeLayout02;
    @BindView(R.id.rl_03)
    RelativeLayout relativeLayout03;
    @BindView(R.id.rl_04)
    RelativeLayout relativeLayout04;
    @BindView(R.id.rl_05)
    RelativeLayout relativeLayout05;
    @BindView(R.id.rl_06)
    RelativeLayout relativeLayout06;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_record)
    LinearLayout ll_record;

    @BindView(R.id.ll_main_01)
    LinearLayout llMain01;
    @BindView(R.id.ll_main_02)
    LinearLayout llMain02;
    @BindView(R.id.ll_main_03)
    LinearLayout llMain03;
    @BindView(R.id.ll_main_04)
    LinearLayout llMain04;
    @BindView(R.id.ll_main_05)
    LinearLayout llMain05;
    @BindView(R.id.ll_main_06)
    LinearLayout llMain06;
    @BindView(R.id.ll_main_07)
    LinearLayout llMain07;
    @BindView(R.id.ll_main_08)
    LinearLayout llMain08;
    @BindView(R.id.ll_main_09)
    LinearLayout llMain09;
    @BindView(R.id.ll_main_10)
    LinearLayout llMain10;
    @BindView(R.id.ll_main_11)
    LinearLayout llMain11;
    @BindView(R.id.ll_main_12)
    LinearLayout llMain12;
    @BindView(R.id.ll_main_13)
    LinearLayout llMain13;
    @BindView(R.id.ll_main_14)
    LinearLayout llMain14;
    @BindView(R.id.rl_feeder_confirm)
    RelativeLayout rl_feeder_confirm;
    @BindView(R.id.iv_main_05)
    ImageView iv_main_05;

    /**
     * Banner widget; initLanner gives it its fixed list of three images.
     */
    @BindView(R.id.iv_content)
    Lanner lanner;
    /**
     * One GridView per shortcut page, in page order, handed to ViewPagerAdapter by initPages.
     */
    private List<View> pageViews;
    @BindView(R.id.viewPager)
    ViewPager mPager;
    @BindView(R.id.swipe_refresh)
    VpSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    /**
     * Rebuilt from an empty list on every initPages call, so calling it again replaces rather than
     * appends entries.
     */
    private List<MainNewBean> categoryBeans;    // 分类信息实体
    private LayoutInflater inflater;

    private int pageCount;              // 总页数

    /**
     * Labels used when OnLiveEnable is 1: twelve entries, and entry i takes the icon resource
     * ic_categroy_i.
     */
    private String[] liveCategoryNames = {
            "接送人员",
            "接送记录",
            "宝宝考勤",
            "宝宝通行",
            "校园缴费",
            "精彩课堂",
            "亲子任务",
            "预约申请",
            "园所食谱",
            "校车轨迹",
            "喂药申请",
            "请假申请"
    };

    /**
     * Labels used otherwise: the same list with "精彩课堂" removed, so from index 5 onward each label
     * sits one place earlier than in the live list.
     */
    private String[] categoryNames = {
            "接送人员",
            "接送记录",
            "宝宝考勤",
            "宝宝通行",
            "校园缴费",
            "亲子任务",
            "预约申请",
            "园所食谱",
            "校车轨迹",
            "喂药申请",
            "请假申请"
    };

    /**
     * Cells per page; with 12 or 11 labels, as above, this gives two pages, the second holding 2
     * or 1 cells.
     */
    private int pageSize = 10;          // 一页显示的个数
    /**
     * Index of the page on screen; only onPageSelected changes it, and the grid click handler
     * reads it to decide which page a tap came from.
     */
    private int currentPage = 0;        // 当前页
    /**
     * Pull-to-refresh callback wired in initView; the presenter does the reload, and the cast
     * holds because newPresenter returns a MainPresenter.
     */
    private void onRefresh() {
        ((MainPresenter) presenter).refresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected factory behind createPresenter; every cast to MainPresenter in this class depends
     * on an override still returning a MainPresenter or subclass, otherwise those casts throw
     * ClassCastException.
     */
    protected MainPresenter newPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public View getHeadView() {
        return headView;
    }

    @Override
    public RefreshRecyclerView getRecycleView() {
        return recyclerView;
    }

    /**
     * Built in initView and null before it, so getHeadView and getRecycleView return null if the
     * presenter asks too early.
     */
    View headView;
    RefreshRecyclerView recyclerView;

    @Override
    public void initView(View view) {
        // Registration comes first so a finished_main event posted during setup is already
        // received; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Inflated with no parent and not attached here; the presenter gets it through getHeadView
        // and decides where it goes.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.popup_mainfgm_headpic, null);
        // The class name comes straight from the saved preference defaultClassNAME rather than
        // from loaded data.
        tv_class_name.setText(SPUtils.getInstance().getString("defaultClassNAME"));
        recyclerView = headView.findViewById(R.id.recycleView);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        initLanner();
        showGuide();
        initPages();
    }

    /**
     * Builds the shortcut pager: picks the label list by the OnLiveEnable flag, resolves each icon
     * by name, splits the entries into pages of pageSize cells, gives every page its own click
     * handler and finally rebuilds the dots. Depends on mPager and mLlDot already being bound.
     */
    public void initPages() {
        categoryBeans = new ArrayList<>();
        // Only the exact value 1 selects the live list; any other stored value, including a
        // missing key, selects the shorter one.
        if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
            for (int i = 0; i < liveCategoryNames.length; i++) {
                // getIdentifier returns 0 when no mipmap of that name exists in the package, so a
                // missing icon yields an entry with id 0 rather than an error.
                int id = getResources().getIdentifier("ic_categroy_" + i, "mipmap", PackageUtil.getPackageName());
                categoryBeans.add(new MainNewBean(liveCategoryNames[i], id));
            }
        } else {
            for (int i = 0; i < categoryNames.length; i++) {
                // 无精彩课堂时跳过第 5 个图标
                int id;
                // Keeps icon numbers aligned with the live list: for example, i = 5 ("亲子任务") loads
                // ic_categroy_6, the same icon that label has in the live list, while
                // ic_categroy_5 is never used.
                if (i <= 4) {
                    id = getResources().getIdentifier("ic_categroy_" + i, "mipmap", PackageUtil.getPackageName());
                } else {
                    id = getResources().getIdentifier("ic_categroy_" + (i + 1), "mipmap", PackageUtil.getPackageName());
                }
                categoryBeans.add(new MainNewBean(categoryNames[i], id));
            }

        }

        // 获取LayoutInflator填充到Pager
        inflater = LayoutInflater.from(getActivity());


        // Ceiling division done in double: 12 entries give ceil(1.2) = 2 pages, 11 entries give
        // ceil(1.1) = 2, and an empty list gives 0.
        pageCount = (int) Math.ceil(categoryBeans.size() * 1.0 / pageSize);

        // 对于每个分页都加入一个GridView
        pageViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // mPager is passed only so the grid receives matching layout params; attachToRoot is
            // false because ViewPagerAdapter adds the page itself.
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview, mPager, false);
            // The adapter gets the whole list together with this page's index and the page size,
            // not a pre-cut slice.
            gridView.setAdapter(new CategoryGridAdapter(getContext(), categoryBeans, i, pageSize));
            pageViews.add(gridView);

            // Dispatches taps by currentPage and cell position rather than by the loop index i, so
            // the result relies on currentPage matching the page that was tapped.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int currentIndex = currentPage;
                    int pageS = pageSize;
                    // On page 0, positions 0 to 4 open the same screen in both modes; from
                    // position 5 onward the live list is one label ahead, so each branch checks
                    // the flag again, for example position 7 opens AppointmentAddMainActivity when
                    // live and CookBookShowActivity otherwise.
                    if (currentPage == 0) {
                        if (pageCount == 0 || position == 0) {
                            Intent intent = new Intent(getActivity(), FeederActivity.class);
                            startActivity(intent);
                        }
                        if (position == 1) {
                            Intent intent = new Intent(getActivity(), FeederRecordActivity.class);
                            startActivity(intent);
                        }
                        if (position == 2) {
                            Intent intent = new Intent(getActivity(), BabyAttendanceActivity.class);
                            startActivity(intent);
                        }
                        if (position == 3) {
                            Intent intent = new Intent(getActivity(), BabyInOutRecordMainActivity.class);
                            startActivity(intent);
                        }
                        // Campus payment is handed to the presenter instead of opening an activity
                        // here.
                        if (position == 4) {
                            ((MainPresenter) presenter).openCampusPayment();
                        }
                        if (position == 5) {
                            if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                                Intent intent = new Intent(getActivity(), VideoClassroomActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), SurveyTaskRecycleViewMainActivity.class);
                                startActivity(intent);
                            }
                        }
                        if (position == 6) {
                            if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                                Intent intent = new Intent(getActivity(), SurveyTaskRecycleViewMainActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), AppointmentAddMainActivity.class);
                                startActivity(intent);
                            }
                        }
                        if (position == 7) {
                            if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                                Intent intent = new Intent(getActivity(), AppointmentAddMainActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), CookBookShowActivity.class);
                                startActivity(intent);
                            }
                        }
                        if (position == 8) {
                            if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                                Intent intent = new Intent(getActivity(), CookBookShowActivity.class);
                                startActivity(intent);
                            } else {
                                // With no saved defaultBusID the school has no bus, so a
                                // one-button dialog is shown instead; the dialog and its dismissal
                                // are done by MainActivity, which assumes getContext() is a
                                // MainActivity.
                                if (StringUtils.isEmpty(SPUtils.getInstance().getString("defaultBusID"))) {
                                    ((MainActivity) getContext()).showOneButtonDialog("该学校尚未开通该功能", "确定", true, this::onLocationNotOpenConfirmed);
                                } else {
                                    Intent intent = new Intent(getContext(), LocationModeSourceActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The presenter's student list is passed as a Serializable
                                    // extra under the key "students"; the cast requires the list
                                    // object it returns to be Serializable at run time.
                                    bundle.putSerializable("students", (Serializable) ((MainPresenter) presenter).getStudents());
                                    intent.putExtras(bundle);
                                    getContext().startActivity(intent);
                                }
                            }
                        }
                        // Position 9 is the bus-track cell when live ("校车轨迹" at index 9) but the
                        // medicine request cell otherwise ("喂药申请" at index 9 of the shorter list).
                        if (position == 9) {
                            if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                                if (StringUtils.isEmpty(SPUtils.getInstance().getString("defaultBusID"))) {
                                    ((MainActivity) getContext()).showOneButtonDialog("该学校尚未开通该功能", "确定", true, this::onBusTrackNotOpenConfirmed);
                                } else {
                                    Intent intent = new Intent(getContext(), LocationModeSourceActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("students", (Serializable) ((MainPresenter) presenter).getStudents());
                                    intent.putExtras(bundle);
                                    getContext().startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), MedicineFeedApplyActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                    // Page 1 holds the entries after the first ten: live it shows "喂药申请" then
                    // "请假申请", otherwise only "请假申请", which is why position 0 depends on the flag
                    // and position 1 can occur only in live mode.
                    if (currentPage == 1) {
                        if (position == 0) {
                            if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                                Intent intent = new Intent(getActivity(), MedicineFeedApplyActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), LeaveApplyActivity.class);
                                startActivity(intent);
                            }
                        }
                        if (position == 1) {
                            Intent intent = new Intent(getActivity(), LeaveApplyActivity.class);
                            startActivity(intent);
                        }
                    }
                }

                // Both dialog callbacks only close the dialog; they are passed as the confirm
                // action of showOneButtonDialog.
                private void onLocationNotOpenConfirmed(View v) {
                    ((MainActivity) getContext()).dismissOneButtonDialog();
                }

                // Same effect as the handler above; it is given to the bus-track dialog shown from
                // position 9.
                private void onBusTrackNotOpenConfirmed(View v) {
                    ((MainActivity) getContext()).dismissOneButtonDialog();
                }

            });
        }
        // 设置Pager的适配器
        mPager.setAdapter(new ViewPagerAdapter(pageViews));
        // 加入小点
        initDots();
    }

    /**
     * 加入页面下的小点
     */
    public void initDots() {
        // Clearing first keeps one dot per page when initPages runs again instead of piling up old
        // dots.
        mLlDot.removeAllViews();
        // One dot per page; the first one is then marked selected directly, which needs pageCount
        // of at least 1 or getChildAt(0) returns null.
        for (int i = 0; i < pageCount; i++) {
            View view = inflater.inflate(R.layout.dot, null);
            mLlDot.addView(view);
        }

        // 第一页
        mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

        // Moves the selected dot from the old page to the new one and then records the new page;
        // the order matters because the old dot is found through currentPage before it is
        // overwritten.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mLlDot.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Runs on the main thread because it may lead to view updates through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFinishedEvent messageFinishedEvent) {
        // Only the exact message "finished_main" triggers a reload; any other message is ignored.
        if (messageFinishedEvent.getMessage().equals("finished_main")) {
            ((MainPresenter) presenter).reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for a fragment whose initView
        // never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * First load passes true to loadMainData; the pull-to-refresh path goes through refresh
     * instead.
     */
    @Override
    public void loadData() {
        ((MainPresenter) presenter).loadMainData(true);
    }

    /**
     * Gives the base class and presenter the same VpSwipeRefreshLayout configured in initView.
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return getSwipeRefreshLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Fixed local banner of three drawables in display order lanner_01, lanner_02, lanner_03;
     * nothing loaded from the network feeds it.
     */
    private void initLanner() {
        List<LannerBean> list = new ArrayList<>();
        LannerBean lannerBean = new LannerBean();
        lannerBean.setImageResId(R.drawable.lanner_01);
        list.add(lannerBean);
        LannerBean lannerBean1 = new LannerBean();
        lannerBean1.setImageResId(R.drawable.lanner_02);
        list.add(lannerBean1);
        LannerBean lannerBean2 = new LannerBean();
        lannerBean2.setImageResId(R.drawable.lanner_03);
        list.add(lannerBean2);
        lanner.setLannerBeanList(list);
    }

    /**
     * Wires the fixed tiles and floating buttons; several entry points lead to the same screen,
     * for example llMain13, the "more" link and the empty-record view all open
     * BabyInOutRecordMainActivity.
     */
    @Override
    public void initListeners() {
        llMain03.setOnClickListener(this::openPhotos);
        llMain04.setOnClickListener(this::openTeamPhotos);
        llMain05.setOnClickListener(this::openFeeder);
        llMain06.setOnClickListener(this::openFeederRecord);
        llMain07.setOnClickListener(this::openAttendance);
        llMain09.setOnClickListener(this::openLeaveApply);
        llMain10.setOnClickListener(this::openMedicineApply);
        llMain11.setOnClickListener(this::openCookBook);
        llMain13.setOnClickListener(this::openInOutRecord);
        llMain14.setOnClickListener(this::payCampusFee);
        llMain08.setOnClickListener(this::openAppointment);
        tvMoreRecord.setOnClickListener(this::openInOutRecordFromMore);
        ll_no_record.setOnClickListener(this::openInOutRecordFromEmpty);
        rl_feeder_confirm.setOnClickListener(this::openFeederFromConfirm);
        fab.setOnClickListener(this::openHelpAndReply);
        fab2.setOnClickListener(this::openChatGroups);
    }

    private void openPhotos(View view) {
        openActivity(PhotosMainActivity.class);
    }

    private void openTeamPhotos(View view) {
        openActivity(TeamPhotosActivity.class);
    }

    private void openFeeder(View view) {
        openActivity(FeederActivity.class);
    }

    private void openFeederRecord(View view) {
        openActivity(FeederRecordActivity.class);
    }

    private void openAttendance(View view) {
        openActivity(BabyAttendanceActivity.class);
    }

    private void openLeaveApply(View view) {
        openActivity(LeaveApplyActivity.class);
    }

    private void openMedicineApply(View view) {
        openActivity(MedicineFeedApplyActivity.class);
    }

    private void openCookBook(View view) {
        openActivity(CookBookShowActivity.class);
    }

    private void openInOutRecord(View view) {
        openActivity(BabyInOutRecordMainActivity.class);
    }

    /**
     * Like grid position 4, campus payment is delegated to the presenter.
     */
    private void payCampusFee(View view) {
        ((MainPresenter) presenter).openCampusPayment();
    }

    private void openAppointment(View view) {
        openActivity(AppointmentAddMainActivity.class);
    }

    private void openInOutRecordFromMore(View view) {
        openActivity(BabyInOutRecordMainActivity.class);
    }

    private void openInOutRecordFromEmpty(View view) {
        openActivity(BabyInOutRecordMainActivity.class);
    }

    private void openFeederFromConfirm(View view) {
        openActivity(FeederActivity.class);
    }

    /**
     * The button's background is reset to its plain icon before opening, so any other look the
     * presenter set on it through getFab is cleared once the user has opened help.
     */
    private void openHelpAndReply(View view) {
        fab.setBackgroundResource(R.drawable.icon_help_and_reply);
        openActivity(HelpAndReplyActivity.class);
    }

    /**
     * Same pattern as the help button: fab2's background is set back to the letter box image, then
     * the chat group list opens.
     */
    private void openChatGroups(View view) {
        fab2.setBackgroundResource(R.drawable.letter_box);
        openActivity(ChatGroupListActivity.class);
    }

    /**
     * One-time guide anchored on iv_main_05; it appears only while the saved flag hasShowedGuide
     * is false.
     */
    private void showGuide() {
        if (!SPUtils.getInstance().getBoolean("hasShowedGuide")) {
            new CurtainBuilder(this)
                    .with(iv_main_05)
                    .setTopView(R.layout.view_guide_main_fragment)
                    .setCallBack(new CurtainBuilder.CurtainListener() {
                        @Override
                        public void bindGuideButtons(CurtainView curtainView) {
                            curtainView
                                    .findView(R.id.iv_01).setOnClickListener(v -> hideGuideFromIcon01(curtainView, v));
                            curtainView
                                    .findView(R.id.iv_show)
                                    .setOnClickListener(v -> hideGuideFromShowIcon(curtainView, v));
                        }

                        private void hideGuideFromIcon01(CurtainView curtainView, View v) {
                            curtainView.dismiss();
                        }

                        private void hideGuideFromShowIcon(CurtainView curtainView, View v) {
                            curtainView.dismiss();
                        }

                        @Override
                        public void onGuideDismissed(CurtainView curtainView) {
                            // The flag is saved on dismissal, so the guide is not shown again;
                            // dismissing it then opens FeederActivity.
                            SPUtils.getInstance().put("hasShowedGuide", true);
                            MainFragmentOld.this.openActivity(FeederActivity.class);
                        }
                    })
                    .show();
        }
    }

    /**
     * Getters from MainView through which the presenter reaches the bound views; each returns the
     * field as is, so all of them are null before the views are bound.
     */
    @Override
    public TextView getTvTop() {
        return tv_top;
    }

    @Override
    public RelativeLayout getLlTop() {
        return ll_top;
    }

    @Override
    public DragFloatActionButton getFab() {
        return fab;
    }

    @Override
    public MyChart getChart() {
        return chart;
    }

    @Override
    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    @Override
    public LinearLayout getLlMain12() {
        return llMain12;
    }

    @Override
    public LinearLayout getLlRecord() {
        return ll_record;
    }

    @Override
    public LinearLayout getLlNoRecord() {
        return ll_no_record;
    }

    /**
     * Not part of MainView; getRefreshLayout forwards to it so both return the same widget.
     */
    public VpSwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RelativeLayout getRelativeLayout06() {
        return relativeLayout06;
    }

    @Override
    public RelativeLayout getRelativeLayout05() {
        return relativeLayout05;
    }

    @Override
    public RelativeLayout getRelativeLayout04() {
        return relativeLayout04;
    }

    @Override
    public RelativeLayout getRelativeLayout03() {
        return relativeLayout03;
    }

    @Override
    public RelativeLayout getRelativeLayout02() {
        return relativeLayout02;
    }

    @Override
    public RelativeLayout getRelativeLayout01() {
        return relativeLayout01;
    }

    @Override
    public ImageView getIvRecordHead6() {
        return ivRecordHead6;
    }

    @Override
    public TextView getTvRecordName6() {
        return tvRecordName6;
    }

    @Override
    public ImageView getIvRecordHead5() {
        return ivRecordHead5;
    }

    @Override
    public TextView getTvRecordName5() {
        return tvRecordName5;
    }

    @Override
    public ImageView getIvRecordHead4() {
        return ivRecordHead4;
    }

    @Override
    public TextView getTvRecordName4() {
        return tvRecordName4;
    }

    @Override
    public ImageView getIvRecordHead3() {
        return ivRecordHead3;
    }

    @Override
    public TextView getTvRecordName3() {
        return tvRecordName3;
    }

    @Override
    public ImageView getIvRecordHead2() {
        return ivRecordHead2;
    }

    @Override
    public TextView getTvRecordName2() {
        return tvRecordName2;
    }

    @Override
    public TextView getTvRecordName1() {
        return tvRecordName1;
    }

    @Override
    public ImageView getIvRecordHead1() {
        return ivRecordHead1;
    }

    @Override
    public TextView getTvRecordTime11() {
        return tvRecordTime11;
    }

    @Override
    public TextView getTvRecordTime12() {
        return tvRecordTime12;
    }

    @Override
    public TextView getTvRecordTime13() {
        return tvRecordTime13;
    }

    @Override
    public TextView getTvRecordTime14() {
        return tvRecordTime14;
    }

    @Override
    public TextView getTvRecordTime15() {
        return tvRecordTime15;
    }

    @Override
    public TextView getTvRecordTime16() {
        return tvRecordTime16;
    }

    @Override
    public TextView getTvRecordTime21() {
        return tvRecordTime21;
    }

    @Override
    public TextView getTvRecordTime22() {
        return tvRecordTime22;
    }

    @Override
    public TextView getTvRecordTime23() {
        return tvRecordTime23;
    }

    @Override
    public TextView getTvRecordTime24() {
        return tvRecordTime24;
    }

    @Override
    public TextView getTvRecordTime25() {
        return tvRecordTime25;
    }

    @Override
    public TextView getTvRecordTime26() {
        return tvRecordTime26;
    }

    @Override
    public TextView getTvRecordTime31() {
        return tvRecordTime31;
    }

    @Override
    public TextView getTvRecordTime32() {
        return tvRecordTime32;
    }

    @Override
    public TextView getTvRecordTime33() {
        return tvRecordTime33;
    }

    @Override
    public TextView getTvRecordTime34() {
        return tvRecordTime34;
    }

    @Override
    public TextView getTvRecordTime35() {
        return tvRecordTime35;
    }

    @Override
    public TextView getTvRecordTime36() {
        return tvRecordTime36;
    }

    /**
     * The rounded head image bound from iv_head, handed to the presenter like the other views.
     */
    @Override
    public RoundedImageView getHeadImage() {
        return mIvHead;
    }
}
