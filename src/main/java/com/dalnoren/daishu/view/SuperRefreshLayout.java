package com.dalnoren.daishu.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalnoren.daishu.R;

/**
 * 下拉刷新、上拉加载更多的布局：SwipeRefreshLayout holding one ListView as its child. Pulling down
 * asks the listener to refresh; scrolling or pulling the list up at its last row asks it for the
 * next page, unless a refresh or a load is still under way. Either ends with onLoadComplete().
 */
public class SuperRefreshLayout extends SwipeRefreshLayout {

    private SuperRefreshLayoutListener mListener;
    private ListView mListView;
    /** True from onLoadMore until onLoadComplete. */
    private boolean mIsLoading;
    /** A setRefreshingLoad() that came during a refresh, run when that refresh completes. */
    private boolean mRefreshPending;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private final int mTouchSlop;
    private float mDownY;

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int oldState = mScrollState;
            mScrollState = scrollState;
            // A scroll by the user that comes to rest on the last row
            if (scrollState == SCROLL_STATE_IDLE && oldState != SCROLL_STATE_IDLE) {
                loadMoreIfAtEnd();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only while the user scrolls: the layout passes after each load call this too
            if (mScrollState != SCROLL_STATE_IDLE) {
                loadMoreIfAtEnd();
            }
        }
    };

    public SuperRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(R.color.views_refresh);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefreshing();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        mListener = listener;
    }

    /**
     * The list whose last row triggers load-more; without it the ListView child is used.
     */
    public void setListView(ListView listView) {
        mListView = listView;
        if (mListView != null) {
            mListView.setOnScrollListener(mScrollListener);
        }
    }

    /**
     * Load-more is on from the start, so this has nothing to do.
     */
    public void setCanLoadMore() {
    }

    /**
     * Shows the refreshing circle and calls onRefreshing. While a refresh is already under way the
     * call is remembered and runs once when onLoadComplete() ends that refresh.
     */
    public void setRefreshingLoad() {
        if (isRefreshing()) {
            mRefreshPending = true;
            return;
        }
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefreshing();
        }
    }

    /**
     * Ends the refresh or the load-more under way, then starts a refresh asked for meanwhile.
     */
    public void onLoadComplete() {
        mIsLoading = false;
        setRefreshing(false);
        if (mRefreshPending) {
            mRefreshPending = false;
            setRefreshingLoad();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findListView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull up on a list that already shows its last row (also one too short to scroll)
                if (mDownY - ev.getY() > mTouchSlop) {
                    loadMoreIfAtEnd();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void loadMoreIfAtEnd() {
        if (mIsLoading || isRefreshing() || mListener == null) {
            return;
        }
        ListView listView = findListView();
        if (listView == null) {
            return;
        }
        int count = listView.getCount();
        if (count > 0 && listView.getLastVisiblePosition() >= count - 1) {
            mIsLoading = true;
            mListener.onLoadMore();
        }
    }

    private ListView findListView() {
        for (int i = 0; mListView == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                setListView((ListView) getChildAt(i));
            }
        }
        return mListView;
    }
}
