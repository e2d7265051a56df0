package com.dalnoren.daishu.view.alan;

/**
 * 侧滑删除的管理：记住打开着的SwipeLayout，使同一时间只有一行打开。
 */
public class SwipeLayoutManager {

    private static final SwipeLayoutManager sInstance = new SwipeLayoutManager();

    private SwipeLayout mCurrentLayout;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return sInstance;
    }

    /**
     * 立即关闭打开着的那一行
     */
    public void closeCurrentSlayout() {
        SwipeLayout layout = mCurrentLayout;
        mCurrentLayout = null;
        if (layout != null) {
            layout.close(false);
        }
    }

    /**
     * A row is touched: the open row, when it is another one, closes.
     */
    void closeOther(SwipeLayout layout) {
        if (mCurrentLayout != null && mCurrentLayout != layout) {
            SwipeLayout other = mCurrentLayout;
            mCurrentLayout = null;
            other.close(true);
        }
    }

    /**
     * A row opens: the one open before it closes.
     */
    void setCurrentLayout(SwipeLayout layout) {
        closeOther(layout);
        mCurrentLayout = layout;
    }

    /**
     * A row has closed.
     */
    void clearCurrentLayout(SwipeLayout layout) {
        if (mCurrentLayout == layout) {
            mCurrentLayout = null;
        }
    }
}
