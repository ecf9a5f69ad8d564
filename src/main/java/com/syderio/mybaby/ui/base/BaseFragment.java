/*
 * Runs one fixed lifecycle for every fragment: inflate from the layout hook that is non-zero
 * (getLayoutId first), bind views, create the presenter and give it this fragment as view, then
 * call the init hooks in order ending with loadData. A one-shot lazy load fires once the fragment
 * is both resumed and visible, whichever of onResume and setUserVisibleHint sees that first;
 * onDestroyView undoes the presenter attachment and the binding.
 */
package com.syderio.mybaby.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId()/getLayoutResId(), binds the views, creates
 * the presenter once the host activity is known and runs the hooks in order: initView(s),
 * setupViews, initData, initListener(s), loadData. onLazyLoad/lazyLoad run the first time the
 * fragment is shown to the user.
 */
public class BaseFragment<V, P extends BasePresenter> extends Fragment {

    /**
     * After onViewCreated both fields hold the same presenter, so subclasses may use either name.
     */
    protected P presenter;
    protected P mPresenter;

    private Unbinder unbinder;
    /**
     * Never reset, so the lazy load runs once per fragment instance even if its view is recreated.
     */
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Subclasses override one of the two layout hooks; with both left at 0 there is no layout
        // to inflate.
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        return inflater.inflate(layoutId, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding precedes the presenter and every hook, so all of them see the @BindView fields
        // filled.
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        mPresenter = presenter;
        if (presenter != null) {
            presenter.setView(this);
        }
        onInitView(view);
        initView(view);
        initView();
        initViews(view);
        initViews();
        setupViews();
        initData();
        initListener();
        initListeners();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onLazyLoad();
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed stops a hint that arrives early from loading before the view exists; onResume
        // then picks it up.
        if (isVisibleToUser && !lazyLoaded && isResumed()) {
            lazyLoaded = true;
            onLazyLoad();
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before unbinding, so it stops addressing the view before the
        // views are nulled.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    // ---- hooks the fragments override ------------------------------------------------------

    protected P createPresenter() {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    public void onInitView(View view) {
    }

    public void initView(View view) {
    }

    public void initView() {
    }

    public void initViews(View view) {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void loadData() {
    }

    public void onLazyLoad() {
    }

    public void lazyLoad() {
    }

    // ---- helpers ---------------------------------------------------------------------------

    public void openActivity(Class<?> target) {
        // Needs an attached fragment, since the Intent takes its context from getActivity().
        startActivity(new Intent(getActivity(), target));
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }
}
