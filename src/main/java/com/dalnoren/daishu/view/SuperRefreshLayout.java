package com.dalnoren.daishu.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalnoren.daishu.R;

/**
 * 下拉刷新、上拉加载更多的布局：SwipeRefreshLayout holding one ListView (its child, or inside its
 * child). Pulling down asks the listener to refresh; scrolling or pulling the list up at its last
 * row asks it for the next page, unless a refresh or a load is still under way. Either ends with
 * onLoadComplete().
 */
public class SuperRefreshLayout extends SwipeRefreshLayout {

    private SuperRefreshLayoutListener mListener;
    private ListView mListView;
    /** Load-more is on from the start; setCanLoadMore() turns it on explicitly. */
    private boolean mCanLoadMore = true;
    /** True from onLoadMore until onLoadComplete. */
    private boolean mIsLoading;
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
     * The list whose last row triggers load-more; without it the first ListView inside is used.
     */
    public void setListView(ListView listView) {
        mListView = listView;
        if (mListView != null) {
            mListView.setOnScrollListener(mScrollListener);
        }
    }

    public void setCanLoadMore() {
        mCanLoadMore = true;
    }

    /**
     * Shows the refreshing circle and calls onRefreshing. While a refresh is already under way this
     * does nothing, since that refresh brings the first page.
     */
    public void setRefreshingLoad() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefreshing();
        }
    }

    /**
     * Ends the refresh or the load-more under way.
     */
    public void onLoadComplete() {
        mIsLoading = false;
        setRefreshing(false);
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

    /**
     * Pulling down refreshes only when the list itself is at its top, even when the list sits
     * inside another view.
     */
    @Override
    public boolean canChildScrollUp() {
        ListView listView = findListView();
        if (listView != null && listView.getVisibility() == View.VISIBLE) {
            return listView.canScrollList(-1);
        }
        return super.canChildScrollUp();
    }

    private void loadMoreIfAtEnd() {
        if (!mCanLoadMore || mIsLoading || isRefreshing() || mListener == null) {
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
        if (mListView == null) {
            ListView found = findListViewIn(this);
            if (found != null) {
                setListView(found);
            }
        }
        return mListView;
    }

    private static ListView findListViewIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListViewIn((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
