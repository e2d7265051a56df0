/*
 * Base for the app's pages. onCreateView calls the three abstract hooks in a fixed order, and
 * onAttach keeps the context that subclasses inflate with.
 */
package com.dalnoren.daishu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page: initRootView() gives its view, then initTopBar() and initData() run.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initRootView must run first, because initTopBar and initData work on the views it finds.
        View view = initRootView();
        initTopBar();
        initData();
        return view;
    }

    public abstract View initRootView();

    public abstract void initTopBar();

    public abstract void initData();

    /**
     * Empty default: a subclass registers itself as listener and overrides this only to handle
     * clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
