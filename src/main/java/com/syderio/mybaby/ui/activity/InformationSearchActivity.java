/*
 * Search screen for information items that switches between a search history panel and a results
 * panel, while the presenter runs the search, fills both lists and stores the history. The text
 * field drives the switch: emptying it shows history and hides the results and the delete button,
 * and typing shows the delete button. The search button and the keyboard's search action both call
 * mPresenter.search. The getters hand the presenter the history panel and list, the results panel
 * and list, and the no-data layout, and the history is saved in onDestroy.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.RecyclerRowViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.InformationSearchPresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;

public class InformationSearchActivity extends BaseActivity<RecyclerRowViews, InformationSearchPresenter> implements RecyclerRowViews {

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;

    @BindView(R.id.ibtn_del)
    ImageButton ibtn_del;

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.rl_history)
    RelativeLayout rl_history;

    @BindView(R.id.rl_result)
    RelativeLayout rl_result;

    @BindView(R.id.ibtn_clear)
    ImageButton ibtn_clear;

    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    @BindView(R.id.tv_history)
    TextView tv_history;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Hides the cursor, the delete button and the history label before searching.
     */
    private void onSearchClick(View v) {
        edt_search.setCursorVisible(false);
        ibtn_del.setVisibility(View.GONE);
        tv_history.setVisibility(View.GONE);
        //此处开启搜索匹配
        mPresenter.search();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_UNSPECIFIED is 0, the same value as IME_NULL, so a hardware Enter key also
        // starts a search; returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            edt_search.setCursorVisible(false);
            ibtn_del.setVisibility(View.GONE);
            //此处开启搜索匹配
            mPresenter.search();
            return true;
        }
        return false;
    }

    /**
     * Returns false so the EditText still handles the touch itself; the touch only makes the
     * cursor reappear after a search hid it.
     */
    private boolean onEditTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            edt_search.setCursorVisible(true);
        return false;
    }
    private void onFocusChanged(View v, boolean hasFocus) {
        edt_search.setCursorVisible(hasFocus);
    }

    private void onClearClick(View v){ mPresenter.clearHistory(); }

    private void onBackClick(View v){
        onBackPressed();
    }

    /**
     * Clearing the text fires afterTextChanged, which shows the history panel and hides this
     * button.
     */
    private void onDeleteClick(View v){
        tv_history.setVisibility(View.VISIBLE);
        edt_search.setText("");
    }

    @Override
    public EditText getEditText() {
        return edt_search;
    }

    @Override
    public TextView getTextView() {
        return tv_history;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindListeners() {
        super.bindListeners();
        ibtn_back.setOnClickListener(v -> onBackClick(v));
        ibtn_del.setOnClickListener(v -> onDeleteClick(v));
        tv_search.setOnClickListener(v -> onSearchClick(v));
        // Makes the soft keyboard show a search key, which onEditorAction handles.
        edt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edt_search.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty Editable counts as empty, so deleting the last character returns the
                // screen to the history view.
                if (TextUtils.isEmpty(s)){
                    rl_history.setVisibility(View.VISIBLE);
                    rl_result.setVisibility(View.GONE);
                    ibtn_del.setVisibility(View.GONE);
                }else
                    ibtn_del.setVisibility(View.VISIBLE);
            }
        });
        edt_search.setOnTouchListener((v, event) -> onEditTouch(v, event));
        edt_search.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        // Focus is requested after the listeners are set, so onFocusChanged makes the cursor
        // visible.
        edt_search.requestFocus();
        ibtn_clear.setOnClickListener(v -> onClearClick(v));//清除历史
    }

    @Override
    public void initViews() {
        super.initViews();
        // The field starts empty, so the delete button starts hidden; afterTextChanged only runs
        // on later edits.
        ibtn_del.setVisibility(View.GONE);
        mPresenter.initViews();
        mAppBar.setBackgroundColor(getResources().getColor(R.color.status_bar_bg_white));
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.status_bar_bg_white), 0);
    }

    /**
     * The getters come in pairs: the first layout and list are the history, the second ones are
     * the results, and the linear layout is the no-data view.
     */
    @Override
    public RelativeLayout getRelativeLayout() {
        return rl_history;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_history;
    }

    @Override
    public RelativeLayout getSecondRelativeLayout() {
        return rl_result;
    }

    @Override
    public RecyclerView getSecondRecyclerView() {
        return rv_list;
    }

    @Override
    public LinearLayout getLinearLayout() {
        return ll_nodata;
    }

    @Override
    protected void onDestroy() {
        // History is saved before the base onDestroy runs, while the presenter is still in place;
        // the null check covers a presenter that was never created.
        if (mPresenter != null){
            mPresenter.persistSearchHistory();
        }
        super.onDestroy();
    }

    @Override
    protected InformationSearchPresenter createPresenter() {
        return new InformationSearchPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_information_search;
    }
}
