/*
 * Shows a school's weekly menu: a row of seven day cells, a tab pager under a scroll indicator, a
 * draggable button and a share sheet. WeekCookBookPresenter holds the week's dates and the
 * selected date, and it reaches the widgets through the many getters. The activity handles clicks
 * itself. It resets every cell with resetTabStyles, highlights one, stores its date in the
 * presenter and posts a MessageEventSelectCookBook on the default EventBus. Sharing runs popup
 * click → shareInBackground → worker thread → main thread → shareRecipe → sendWebpageToWeChat,
 * which sends a webpage link for the selected date through the WeChat SDK.
 */
package com.syderio.mybaby.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventSelectCookBook;
import com.syderio.mybaby.contract.TabPagerViews;
import com.syderio.mybaby.ui.adapter.CookBookDLPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.WeekCookBookPresenter;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TabPagerViews so the presenter can fetch widgets through getters. It implements
 * View.OnClickListener so that one onClick handles the day cells and the week arrows.
 */
public class CookBookShowDLActivity extends BaseActivity<TabPagerViews, WeekCookBookPresenter> implements TabPagerViews, View.OnClickListener {
    @BindView(R.id.dfab_week)
    DragFloatActionButton dfab_week;
    /**
     * ll_1 to ll_7 are the clickable day cells, and ll_11 to ll_77 are the blocks whose background
     * marks the selected day. tv_N and tv_NN are the two labels recolored together with cell N.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_11)
    LinearLayout ll_11;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_22)
    LinearLayout ll_22;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_33)
    LinearLayout ll_33;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.ll_44)
    LinearLayout ll_44;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.ll_55)
    LinearLayout ll_55;
    @BindView(R.id.ll_6)
    LinearLayout ll_6;
    @BindView(R.id.ll_66)
    LinearLayout ll_66;
    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    @BindView(R.id.ll_77)
    LinearLayout ll_77;
    /**
     * Pairs indicatorView with the tab pager; built in initIndicator.
     */
    private IndicatorViewPager indicatorPager;
    @BindView(R.id.indicatorView)
    ScrollIndicatorView indicatorView;
    private CookBookDLPagerAdapter pagerAdapter;
    /**
     * Built once by initSharePopup and reused. The subtitle and the right action both toggle this
     * same window.
     */
    private MaskPopupWindow sharePopup;
    private View sharePopupView;
    @BindView(R.id.tvChecked)
    TextView tvChecked;
    @BindView(R.id.tvLast)
    TextView tvLast;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_11)
    TextView tv_11;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_22)
    TextView tv_22;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_33)
    TextView tv_33;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_44)
    TextView tv_44;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_55)
    TextView tv_55;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.tv_66)
    TextView tv_66;
    @BindView(R.id.tv_7)
    TextView tv_7;
    @BindView(R.id.tv_77)
    TextView tv_77;
    @BindView(R.id.tv_page)
    TextView tv_page;
    /**
     * The tab pager under indicatorView comes from R.id.tab_viewPager, while R.id.viewPager goes
     * to viewPager2. getViewPager1 and getViewPager2 return them in that order.
     */
    @BindView(R.id.tab_viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewPager)
    ViewPager viewPager2;
    /**
     * Created in initView. sendWebpageToWeChat sends through it, so it has to exist before any
     * share.
     */
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cook_book_show_dl;
    }

    /**
     * Sets up the scroll indicator and ties it to the tab pager. The bottom slide bar uses a
     * drawable sized 40 dp by 6 dp, converted to pixels by ResourceUtils.dp2px.
     */
    private void initIndicator() {
        // Black and gray, paired with sizes 18.2f and 14.0f for the selected and unselected tab
        // text.
        this.indicatorView.setOnTransitionListener(new TextStyleBuilder().setTextColor(Color.BLACK, Color.GRAY).setTextSize(18.2f, 14.0f));
        this.indicatorView.setScrollBar(new BottomSlideBar(this, R.drawable.cook_book_show_dl_res, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.Gravity.BOTTOM));
        // Keeps two pages on each side of the current one alive, so switching to a nearby tab does
        // not rebuild it.
        this.viewPager.setOffscreenPageLimit(2);
        // The adapter is handed to indicatorPager rather than directly to viewPager, so the
        // pairing made here has to exist before setAdapter.
        this.indicatorPager = new IndicatorViewPager(this.indicatorView, this.viewPager);
        this.pagerAdapter = new CookBookDLPagerAdapter(getSupportFragmentManager(), this);
        this.indicatorPager.setAdapter(this.pagerAdapter);
        this.indicatorPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
        });
    }

    /**
     * Builds the page URL from AppConstants.webBaseUrl, the stored schoolId and the presenter's
     * selected date, with RecipeType fixed at 1 and an empty Share value. For schoolId 12 and
     * selected date D it ends in recipe.html?schoolId=12&date=D&RecipeType=1&Share=. Any exception
     * from building or sending is printed and swallowed, so a failed share shows the user nothing.
     */
    private void shareRecipe(int scene) {
        try {
            sendWebpageToWeChat(AppConstants.webBaseUrl + "mobileWeb/recipe.html?schoolId=" + SPUtils.getInstance().getString("schoolId") + "&date=" + this.presenter.getSelectedDate() + "&RecipeType=1&Share=", scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BaseApp.runOnMainThread brings the work back to the main thread, so the worker thread from
     * shareInBackground only schedules it and the WeChat request is built on the main thread.
     */
    private void postShareRecipe(final int scene) {
        BaseApp.runOnMainThread(() -> shareRecipe(scene));
    }

    /**
     * Dismisses the sheet, then shares with scene 0, which the WeChat SDK defines as
     * SendMessageToWX.Req.WXSceneSession, a single chat.
     */
    private void onShareSessionClick(View view) {
        this.sharePopup.dismiss();
        shareInBackground(0);
    }

    /**
     * Scene 1 is the SDK's WXSceneTimeline, the sender's timeline.
     */
    private void onShareTimelineClick(View view) {
        this.sharePopup.dismiss();
        shareInBackground(1);
    }

    private void onShareCancelClick(View view) {
        this.sharePopup.dismiss();
    }

    /**
     * Hides the share sheet if it is showing and otherwise shows it at the bottom of the window.
     * viewPager only supplies the window to attach to, and offsets 0, 0 keep the sheet flush with
     * the bottom edge.
     */
    private void toggleSubtitlePopup(View anchor) {
        if (this.sharePopup != null && this.sharePopup.isShowing()) {
            this.sharePopup.dismiss();
        } else {
            this.sharePopup.showAtLocation(this.viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same toggle as toggleSubtitlePopup, wired to the toolbar's right action instead of the
     * subtitle.
     */
    private void toggleActionPopup(View anchor) {
        if (this.sharePopup != null && this.sharePopup.isShowing()) {
            this.sharePopup.dismiss();
        } else {
            this.sharePopup.showAtLocation(this.viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Returns all seven cells to the unselected look: first labels #333333, second labels #999999,
     * and background resource 0 on ll_11 to ll_77, which removes their highlight drawable. onClick
     * and loadData call it before marking a day, so after a click only the newly chosen cell keeps
     * the highlight.
     */
    public void resetTabStyles() {
        this.tv_1.setTextColor(Color.parseColor("#333333"));
        this.tv_11.setTextColor(Color.parseColor("#999999"));
        this.tv_2.setTextColor(Color.parseColor("#333333"));
        this.tv_22.setTextColor(Color.parseColor("#999999"));
        this.tv_3.setTextColor(Color.parseColor("#333333"));
        this.tv_33.setTextColor(Color.parseColor("#999999"));
        this.tv_4.setTextColor(Color.parseColor("#333333"));
        this.tv_44.setTextColor(Color.parseColor("#999999"));
        this.tv_5.setTextColor(Color.parseColor("#333333"));
        this.tv_55.setTextColor(Color.parseColor("#999999"));
        this.tv_6.setTextColor(Color.parseColor("#333333"));
        this.tv_66.setTextColor(Color.parseColor("#999999"));
        this.tv_7.setTextColor(Color.parseColor("#333333"));
        this.tv_77.setTextColor(Color.parseColor("#999999"));
        this.ll_11.setBackgroundResource(0);
        this.ll_22.setBackgroundResource(0);
        this.ll_33.setBackgroundResource(0);
        this.ll_44.setBackgroundResource(0);
        this.ll_55.setBackgroundResource(0);
        this.ll_66.setBackgroundResource(0);
        this.ll_77.setBackgroundResource(0);
    }

    @Override
    protected WeekCookBookPresenter createPresenter() {
        return new WeekCookBookPresenter(this);
    }

    /**
     * The presenter reaches widgets only through these getters, and the getter numbers do not
     * follow the field numbers. For example, getTextView1 is tv_44, getTextView2 is tv_page and
     * getTextView6 is tv_1, so changing a return value changes which widget the presenter writes
     * to.
     */
    @Override
    public TextView getTextView1() {
        return this.tv_44;
    }

    @Override
    public TextView getTextView10() {
        return this.tv_3;
    }

    @Override
    public TextView getTextView11() {
        return this.tv_22;
    }

    @Override
    public TextView getTextView12() {
        return this.tv_6;
    }

    @Override
    public TextView getTextView13() {
        return this.tv_7;
    }

    @Override
    public TextView getTextView14() {
        return this.tvChecked;
    }

    @Override
    public TextView getTextView15() {
        return this.tv_5;
    }

    @Override
    public TextView getTextView16() {
        return this.tv_11;
    }

    @Override
    public TextView getTextView2() {
        return this.tv_page;
    }

    @Override
    public ScrollIndicatorView getScrollIndicatorView() {
        return this.indicatorView;
    }

    @Override
    public TextView getTextView3() {
        return this.tv_33;
    }

    @Override
    public TextView getTextView4() {
        return this.tv_2;
    }

    /**
     * Clears any highlight, asks the presenter for the week's menu, and then renders today's date
     * from the device clock, formatted as yyyy-MM-dd.
     */
    @Override
    public void loadData() {
        resetTabStyles();
        this.presenter.loadWeekCookBook();
        this.presenter.renderDate(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    /**
     * The LinearLayout getters map as 1 to ll_66, 2 to ll_55, 3 to ll_44, 4 to ll_77, 5 to ll_33,
     * 6 to ll_22 and 7 to ll_11.
     */
    @Override
    public LinearLayout getLinearLayout1() {
        return this.ll_66;
    }

    /**
     * Only the seven outer cells and the two arrow labels get this activity as click listener;
     * ll_11 to ll_77 and the day labels get none here. The floating button's background is a
     * drawable the presenter builds from a two-line label, split by the newline.
     */
    @Override
    public void bindListeners() {
        this.ll_1.setOnClickListener(this);
        this.ll_2.setOnClickListener(this);
        this.ll_3.setOnClickListener(this);
        this.ll_4.setOnClickListener(this);
        this.ll_5.setOnClickListener(this);
        this.ll_6.setOnClickListener(this);
        this.ll_7.setOnClickListener(this);
        this.tvNext.setOnClickListener(this);
        this.tvLast.setOnClickListener(this);
        this.dfab_week.setBackground(this.presenter.createTextBackground("本周\n食谱"));
    }

    @Override
    public LinearLayout getLinearLayout2() {
        return this.ll_55;
    }

    @Override
    public TextView getTextView5() {
        return this.tv_66;
    }

    /**
     * The title is a literal when the stored schoolType is 3, and R.string.main_10 otherwise. The
     * toolbar listeners registered here fire only on a later click, and by then initSharePopup,
     * called last, has built the popup they toggle.
     */
    @Override
    public void initView() {
        setToolbarTitle(SPUtils.getInstance().getInt("schoolType") == 3 ? "校园食谱" : getResources().getString(R.string.main_10));
        mToolbarNavigation.setImageResource(R.drawable.cook_book_show_dl_res_3);
        initIndicator();
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        setToolbarSubTitle("分享");
        setToolbarSubTitleClickListener(view -> toggleSubtitlePopup(view));
        setToolbarRightAction(true, view -> toggleActionPopup(view));
        initSharePopup();
    }

    @Override
    public DragFloatActionButton getDragFloatActionButton() {
        return this.dfab_week;
    }

    @Override
    public LinearLayout getLinearLayout3() {
        return this.ll_44;
    }

    @Override
    public TextView getTextView6() {
        return this.tv_1;
    }

    @Override
    public TextView getTextView7() {
        return this.tv_77;
    }

    @Override
    public TextView getTextView8() {
        return this.tv_55;
    }

    @Override
    public TextView getTextView9() {
        return this.tv_4;
    }

    @Override
    public LinearLayout getLinearLayout4() {
        return this.ll_77;
    }

    @Override
    public LinearLayout getLinearLayout5() {
        return this.ll_33;
    }

    @Override
    public LinearLayout getLinearLayout6() {
        return this.ll_22;
    }

    @Override
    public LinearLayout getLinearLayout7() {
        return this.ll_11;
    }

    @Override
    public ViewPager getViewPager1() {
        return this.viewPager;
    }

    @Override
    public ViewPager getViewPager2() {
        return this.viewPager2;
    }

    /**
     * Dispatches on view id through nested checks. Cell ll_N takes index N-1 of
     * presenter.getWeekDates(): it resets all cells, stores that date, turns tv_N and tv_NN white,
     * gives ll_NN the highlight drawable and posts MessageEventSelectCookBook with 20206 and the
     * same date. For ll_3 that means index 2, tv_3, tv_33 and ll_33. The list needs at least seven
     * dates, because ll_7 reads index 6. Ids tv_last and tv_next reset the cells and call
     * showPreviousWeek or showNextWeek; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ll_1) {
            if (id != R.id.ll_2) {
                if (id != R.id.ll_3) {
                    if (id != R.id.ll_4) {
                        if (id != R.id.ll_5) {
                            if (id != R.id.ll_6) {
                                if (id != R.id.ll_7) {
                                    if (id != R.id.tv_last) {
                                        if (id == R.id.tv_next) {
                                            resetTabStyles();
                                            this.presenter.showNextWeek();
                                            return;
                                        }
                                        return;
                                    }
                                    resetTabStyles();
                                    this.presenter.showPreviousWeek();
                                    return;
                                }
                                resetTabStyles();
                                this.presenter.setSelectedDate(this.presenter.getWeekDates().get(6));
                                this.tv_7.setTextColor(Color.parseColor("#FFFFFF"));
                                this.tv_77.setTextColor(Color.parseColor("#FFFFFF"));
                                this.ll_77.setBackgroundResource(R.drawable.cook_book_show_dl_bg);
                                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, this.presenter.getWeekDates().get(6)));
                                return;
                            }
                            resetTabStyles();
                            this.presenter.setSelectedDate(this.presenter.getWeekDates().get(5));
                            this.tv_6.setTextColor(Color.parseColor("#FFFFFF"));
                            this.tv_66.setTextColor(Color.parseColor("#FFFFFF"));
                            this.ll_66.setBackgroundResource(R.drawable.cook_book_show_dl_bg);
                            EventBus.getDefault().post(new MessageEventSelectCookBook(20206, this.presenter.getWeekDates().get(5)));
                            return;
                        }
                        resetTabStyles();
                        this.presenter.setSelectedDate(this.presenter.getWeekDates().get(4));
                        this.tv_5.setTextColor(Color.parseColor("#FFFFFF"));
                        this.tv_55.setTextColor(Color.parseColor("#FFFFFF"));
                        this.ll_55.setBackgroundResource(R.drawable.cook_book_show_dl_bg);
                        EventBus.getDefault().post(new MessageEventSelectCookBook(20206, this.presenter.getWeekDates().get(4)));
                        return;
                    }
                    resetTabStyles();
                    this.presenter.setSelectedDate(this.presenter.getWeekDates().get(3));
                    this.tv_4.setTextColor(Color.parseColor("#FFFFFF"));
                    this.tv_44.setTextColor(Color.parseColor("#FFFFFF"));
                    this.ll_44.setBackgroundResource(R.drawable.cook_book_show_dl_bg);
                    EventBus.getDefault().post(new MessageEventSelectCookBook(20206, this.presenter.getWeekDates().get(3)));
                    return;
                }
                resetTabStyles();
                this.presenter.setSelectedDate(this.presenter.getWeekDates().get(2));
                this.tv_3.setTextColor(Color.parseColor("#FFFFFF"));
                this.tv_33.setTextColor(Color.parseColor("#FFFFFF"));
                this.ll_33.setBackgroundResource(R.drawable.cook_book_show_dl_bg);
                EventBus.getDefault().post(new MessageEventSelectCookBook(20206, this.presenter.getWeekDates().get(2)));
                return;
            }
            resetTabStyles();
            this.presenter.setSelectedDate(this.presenter.getWeekDates().get(1));
            this.tv_2.setTextColor(Color.parseColor("#FFFFFF"));
            this.tv_22.setTextColor(Color.parseColor("#FFFFFF"));
            this.ll_22.setBackgroundResource(R.drawable.cook_book_show_dl_bg);
            EventBus.getDefault().post(new MessageEventSelectCookBook(20206, this.presenter.getWeekDates().get(1)));
            return;
        }
        resetTabStyles();
        // Reached only when the first check found id equal to R.id.ll_1, so it handles the first
        // day, index 0.
        this.presenter.setSelectedDate(this.presenter.getWeekDates().get(0));
        this.tv_1.setTextColor(Color.parseColor("#FFFFFF"));
        this.tv_11.setTextColor(Color.parseColor("#FFFFFF"));
        this.ll_11.setBackgroundResource(R.drawable.cook_book_show_dl_bg);
        EventBus.getDefault().post(new MessageEventSelectCookBook(20206, this.presenter.getWeekDates().get(0)));
    }

    /**
     * Builds a per-request tag by appending the current time in milliseconds to type: "webpage" at
     * millisecond 1234 gives "webpage1234", and a null type gives the digits alone. Two calls in
     * the same millisecond get the same tag.
     */
    private String buildTransaction(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(type);
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Builds a WeChat webpage message whose title and description include the stored schoolName.
     * It adds a thumbnail decoded from a drawable and compressed into thumbData by
     * ImageCompressor, then sends it through wxApi to the given scene.
     */
    private void sendWebpageToWeChat(String webpageUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = SPUtils.getInstance().getString("schoolName") + "本周食谱分享";
        msg.description = "亲爱的家长朋友们：本周" + SPUtils.getInstance().getString("schoolName") + "的食谱更新啦";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.cook_book_show_dl_res_2);
        msg.thumbData = ImageCompressor.compressToJpeg(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        this.wxApi.sendReq(req);
    }

    /**
     * Builds the share sheet once; the null check makes later calls return without rebuilding, so
     * there is only ever one window with one set of listeners. The sheet spans the full width and
     * wraps its content height.
     */
    public void initSharePopup() {
        if (this.sharePopup == null) {
            this.sharePopupView = LayoutInflater.from(this).inflate(R.layout.activity_cook_book_show_dl_2, null);
            bindPopupViews(this.sharePopupView);
            this.sharePopup = new MaskPopupWindow(this.sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.sharePopup.setFocusable(true);
            // A focusable PopupWindow with a background drawable closes on outside touches and the
            // back key.
            this.sharePopup.setBackgroundDrawable(new BitmapDrawable());
            this.sharePopup.setAnimationStyle(R.style.cook_book_show_dl_res);
            this.sharePopup.setMaskAnimationStyle(-1);
            // Black at alpha 0xa0, 160 of 255, so about 63 percent opaque.
            this.sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            // Earlier anchors are cleared before the app bar is set as the top anchor.
            this.sharePopup.clearAnchors();
            this.sharePopup.setTopAnchor(this.mAppBar);
        }
    }

    /**
     * Wires the two share entries and the cancel button; each handler dismisses the sheet before
     * doing anything else.
     */
    private void bindPopupViews(View popupView) {
        popupView.findViewById(R.id.ll_wx).setOnClickListener(view -> onShareSessionClick(view));
        popupView.findViewById(R.id.ll_pyq).setOnClickListener(view -> onShareTimelineClick(view));
        // Only the session, timeline and cancel entries stay visible.
        popupView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        popupView.findViewById(R.id.ll_im).setVisibility(View.GONE);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(view -> onShareCancelClick(view));
    }

    /**
     * Starts a new thread for each share. That thread only posts shareRecipe back to the main
     * thread, so the share itself does not run off the main thread.
     */
    public void shareInBackground(final int scene) {
        new Thread(() -> postShareRecipe(scene)).start();
    }
}
