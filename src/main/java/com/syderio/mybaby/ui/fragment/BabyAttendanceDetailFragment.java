/*
 * Shows one day's records for the baby whose id is stored in SPUtils under "defaultBabyID".
 * loadAttendance asks ApiManager for pick-up records on an IO thread and passes the answer, on the
 * main thread, to showFeederRecords or showLoadError. Those two either put a feed adapter on the
 * list or show the no-data panel. showAttendanceRecords and showNoDataMessage are called from
 * outside with data already in hand. All four share one RecyclerView, the absence header (rl_head)
 * and the no-data panel (ll_no_data), so the last call to run decides which adapter and panels are
 * visible.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.FeederRecordListResponse;
import com.syderio.mybaby.model.response.GetAttenDailyAsyncResponse;
import com.syderio.mybaby.ui.adapter.BabyAttendanceFeedRecordAdapter;
import com.syderio.mybaby.ui.adapter.BabyAttendanceRecordAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.ResourceUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;

public class BabyAttendanceDetailFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_status1)
    TextView tv_status1;
    @BindView(R.id.tv_status2)
    TextView tv_status2;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_no)
    TextView tv_no;

    LinearLayoutManager layoutManager;
    /**
     * Both adapters are rebuilt on each result, and each one replaces the other on the shared
     * RecyclerView.
     */
    BabyAttendanceFeedRecordAdapter feedRecordAdapter;
    BabyAttendanceRecordAdapter recordAdapter;
    // Pick-up record requests: any still in flight are cancelled with the view they would fill.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter: the only request this fragment makes goes straight through
        // ApiManager in loadAttendance.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_attendance_detail;
    }

    @Override
    public void initView(View view) {
        layoutManager=new LinearLayoutManager(getActivity());

        recycleView.setLayoutManager(layoutManager);
    }

    public void loadAttendance(boolean isShowLoading, String startDate) {


        // With no default baby stored, only a toast is shown and no request or loading dialog
        // starts. schoolType 3 gets one toast wording and any other value gets the other.
        if (StringUtils.isEmpty( SPUtils.getInstance().getString("defaultBabyID"))) {
            if( SPUtils.getInstance().getInt("schoolType") == 3){
                ((BaseActivity)getActivity()).showToast("没有宝贝记录");
            }else{
                ((BaseActivity)getActivity()).showToast("没有宝宝记录");
            }
            return;
        }

        // startDate is passed in both date argument positions. The remaining arguments are fixed
        // for every call.
        Subscription s=   ApiManager.getInstance().getPagePickRecord(SPUtils.getInstance().getString("defaultBabyID"), "",startDate,startDate,0,1,"")
                .subscribeOn( rx.schedulers.Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(response ->
                        {
                            // observeOn(mainThread) is what makes it safe for both callbacks to
                            // touch views directly.
                            showFeederRecords(response);
                        },
                        error -> {
                            showLoadError(error);
                        });
        // Each request is added to the composite so onDestroyView can cancel it. The composite
        // grows by one entry for each call until it is cleared.
        subscriptions.add(s);

        // The dialog is shown after subscribing so that its listener can reach s. Unsubscribing
        // there stops both callbacks for this request, including the hideLoading call inside them.
        if(isShowLoading){
            ((BaseActivity)getActivity()).showLoading(ResourceUtils.getString(R.string.please_wait),
                    dialog -> s.unsubscribe());
        }


    }

    public void loadAttendanceForDate(String clickDate){
        // Hides the absence header first, because the pick-up result handlers never change
        // rl_head.
        rl_head.setVisibility(View.GONE);
        loadAttendance(false, clickDate);
    }

    /**
     * messageType 0 shows the attendance wording, and any other value shows the pick-up wording.
     * Both header and list are hidden.
     */
    public void showNoDataMessage(int messageType){

        rl_head.setVisibility(View.GONE);
        recycleView.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        if(messageType==0)
            tv_no.setText("没有考勤记录哟～");
        else
            tv_no.setText("今天还没有接送记录哟～");

    }

    public void showAttendanceRecords(ArrayList<GetAttenDailyAsyncResponse.RecordData> records,int leaveStatu,
                                      String leaveReason,String absenceTime){

        // leaveStatu 2 means the absence layout: header shown, list and second status hidden, and
        // a null absenceTime shown as empty text. Any other value shows the record list.
        if(leaveStatu==2){
            rl_head.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
            tv_status2.setVisibility(View.GONE);
            tv_status1.setText("缺勤");
            tv_status1.setTextColor(getActivity().getResources().getColor(R.color.baby_attendance_detail_color));
            tv_date.setText(absenceTime==null?"":absenceTime);
            ll_no_data.setVisibility(View.GONE);


        }else{
            rl_head.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);

            // A fresh adapter is made on each call. leaveName and fallbackTime are set before
            // setRecords hands over the rows.
            recordAdapter= new BabyAttendanceRecordAdapter(getActivity(),new ArrayList<>());
            recycleView.setAdapter(recordAdapter);

            recordAdapter.leaveName=leaveReason;
            recordAdapter.fallbackTime=absenceTime;
            recordAdapter.setRecords(records);

            // A null or empty list still leaves the RecyclerView visible, with the no-data panel
            // shown over it and the attendance wording.
            if(records==null||records.size()==0) {
                ll_no_data.setVisibility(View.VISIBLE);
                tv_no.setText("没有考勤记录哟～");
            }else
                ll_no_data.setVisibility(View.GONE);



        }


    }

    @Override
    public void onDestroyView() {
        // clear() cancels pending requests but leaves the composite usable. With RxJava 1,
        // unsubscribe() would instead make every later add() cancel its request at once, so a
        // recreated view could never load again.
        subscriptions.clear();
        super.onDestroyView();
    }

    private void  showFeederRecords( FeederRecordListResponse response){
        int code=response.code;
        ((BaseActivity) getActivity()).hideLoading();
        if(code==200) {
            // Only code 200 with a non-null, non-empty ListObj shows the list. A 200 with no rows
            // hides the list and shows the pick-up no-data text.
            if(response.data!=null&&response.data.ListObj!=null&&response.data.ListObj.size()>0) {
                ll_no_data.setVisibility(View.GONE);
                feedRecordAdapter= new BabyAttendanceFeedRecordAdapter(getActivity(),response.data.ListObj);

                recycleView.setAdapter(feedRecordAdapter);
                recycleView.setVisibility(View.VISIBLE);


            }
            else{
                recycleView.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
                tv_no.setText("今天还没有接送记录哟～");
            }
        }else{
            // A non-200 code shows the same no-data text without changing the list's visibility.
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no.setText("今天还没有接送记录哟～");
        }

    }

    private void showLoadError(Throwable throwable){
        ((BaseActivity) getActivity()).hideLoading();
        // On failure the loading dialog is closed and the pick-up no-data text is shown, the same
        // as a 200 with no rows.
        ll_no_data.setVisibility(View.VISIBLE);

        tv_no.setText("今天还没有接送记录哟～");


    }
}
