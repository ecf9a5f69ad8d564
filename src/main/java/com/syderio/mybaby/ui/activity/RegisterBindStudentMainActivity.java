/*
 * Drives the screen where a parent searches for a child by name and school, then binds the chosen
 * child to a user account. Layout setup picks one of two wording sets from the stored
 * "schoolType". Click, text and focus listeners are wired in initData and pass their work to
 * BindStudentPresenter. The presenter reads and writes the screen's widgets through the
 * SearchFormViews getters, which hand it the ButterKnife-bound views. It keeps no widget
 * references of its own.
 */
package com.syderio.mybaby.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.SearchFormViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.BindStudentPresenter;
import com.syderio.mybaby.util.KeyboardUtils2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;

/**
 * The view interface and the activity are the same object, so the presenter created below receives
 * this activity as its view.
 */
public class RegisterBindStudentMainActivity extends BaseActivity<SearchFormViews, BindStudentPresenter> implements SearchFormViews {

    @BindView(R.id.edt_student_name)
    EditText edt_student_name;
    @BindView(R.id.btn_bind)
    Button btn_bind;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.iv_no_msg)
    AppCompatImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.iv_search)
    AppCompatImageView iv_search;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.edt_school_name)
    AutoCompleteTextView edt_school_name;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title1)
    TextView tv_title1;  // 标题

    /**
     * Account the bind request is made for: the intent's "userId" extra, or the stored "userId"
     * when the extra is null or empty.
     */
    private String userId = "";
    /**
     * Copied from the "setResult" intent extra (false when absent) and forwarded unchanged to
     * presenter.bindStudent.
     */
    private boolean setResultFlag = false;

    @Override
    protected BindStudentPresenter createPresenter() {
        return new BindStudentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_bind_student_main;
    }

    /**
     * The getters below are the presenter's only route to the layout; each returns one bound
     * field, so changing a return changes which widget the presenter reads or fills.
     */
    @Override
    public LinearLayout getLinearLayout() {
        return ll_name;
    }

    @Override
    public AppCompatImageView getImageView() {
        return iv_no_msg;
    }

    @Override
    public EditText getEditText() {
        return edt_student_name;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_no;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_school_name;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public Button getButton() {
        return btn_bind;
    }

    @Override
    public AutoCompleteTextView getAutoCompleteTextView() {
        return edt_school_name;
    }


    @Override
    public void initViews() {

        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.baby_examine_list_main_color), 0);

        // Results come back as one list, so paging is turned off and a plain vertical
        // LinearLayoutManager is used.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only the value 3 selects the first wording set; any other stored value, including a
        // missing key, falls to the else branch.
        int schoolType = SPUtils.getInstance().getInt("schoolType");
        if (schoolType == 3) {
            tv_title1.setText("搜索宝贝信息");
            edt_student_name.setHint("请输入宝贝姓名(必填)");
            edt_school_name.setHint("请输入校园名称(必填)");
            tv_no.setText("暂时没有宝贝信息哦~");
        } else {
            tv_title1.setText("搜索宝宝信息");
            edt_student_name.setHint("请输入宝宝姓名(必填)");
            edt_school_name.setHint("请输入园所名称(必填)");
            tv_no.setText("暂时没有宝宝信息哦~");
        }
    }

    @Override
    public void initData() {


        // Both extras are read before the listeners are set, so the bind click always sees the
        // final userId and flag.
        setResultFlag = getIntent().getBooleanExtra("setResult", false);
        userId = getIntent().getStringExtra("userId");
        // StringUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both
        // fall back to the stored value.
        if (StringUtils.isEmpty(userId)) {
            userId = SPUtils.getInstance().getString("userId");
        }

        ll_back.setOnClickListener(v -> {
            finish();
        });

        btn_bind.setOnClickListener(v -> {
            presenter.bindStudent(userId, setResultFlag);
        });

        iv_search.setOnClickListener(v -> {
            // The soft keyboard is closed first so the result list is not hidden behind it when
            // the search runs.
            KeyboardUtils2.hideKeyboard(this);
            presenter.searchStudent();
        });

        edt_school_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 文本变化前回调
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 文本变化时回调
            }

            // Every edit of the school field, typed or deleted, asks the presenter to schedule a
            // search; the timing and debouncing are left to the presenter.
            @Override
            public void afterTextChanged(Editable s) {
                // 文本变化后回调
                presenter.scheduleSearch();
            }
        });

        // Gaining focus opens the suggestion list at once, even before anything is typed.
        edt_school_name.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Skipped while the activity is finishing, so no dropdown popup is opened on a
                // closing window.
                if (!RegisterBindStudentMainActivity.this.isFinishing()) {
                    edt_school_name.showDropDown();
                }
            }
        });
    }

    /**
     * Exposes mAppBar, which is inherited from BaseActivity.
     */
    public View getAppBar() {
        return mAppBar;
    }

}
