/*
 * Lays the first child over the full row and places the second child just past the right edge,
 * then reveals that second child by scrolling itself left, keeping scrollX between 0 and the
 * second child's width. Touches reach the children until a mostly horizontal move passes the touch
 * slop. From then on this view takes the gesture, follows the finger, and on release animates open
 * or closed through a Scroller. Touch-down, opening and closing all report to the shared
 * SwipeLayoutManager, which closes any other open row.
 */
package com.dalnoren.daishu.view.alan;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 侧滑删除的行：两个子View，第一个是内容，第二个是删除按钮（放在内容右侧，宽度固定）。
 * 向左滑动露出删除按钮，过半松手即打开，否则收回；SwipeLayoutManager保证同时只打开一行。
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Length in milliseconds of the open and close animations.
     */
    private static final int SETTLE_DURATION = 200;

    private View mContentView;
    private View mDeleteView;
    /**
     * Measured width of the second child, read again on every layout; it is also the largest
     * allowed scrollX.
     */
    private int mDeleteWidth;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    /**
     * Runs again on every layout, so children added after inflation are still found; with fewer
     * than two children the view behaves as a plain FrameLayout.
     */
    private boolean findChildren() {
        if (getChildCount() >= 2) {
            mContentView = getChildAt(0);
            mDeleteView = getChildAt(1);
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!findChildren()) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        int height = bottom - top;
        mContentView.layout(0, 0, width, height);
        mDeleteWidth = mDeleteView.getMeasuredWidth();
        mDeleteView.layout(width, 0, width + mDeleteWidth, height);
        // If the second child got narrower while the row was open, the scroll is pulled back so no
        // empty space shows past it.
        if (getScrollX() > mDeleteWidth) {
            scrollTo(mDeleteWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDeleteView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        // True is returned only once a drag has begun, so taps and vertical moves still reach the
        // children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDeleteView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (mDragging) {
                    // Moving the finger left raises scrollX: with width 200, scrollX 150 and an 80
                    // px move left, 230 is clamped to 200.
                    int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mDeleteWidth, scrollX)), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // A release past half the width opens the row: with width 200, scrollX 101
                    // opens and 100 closes.
                    if (getScrollX() > mDeleteWidth / 2) {
                        open();
                    } else {
                        close(true);
                    }
                    mDragging = false;
                    requestParentDisallowIntercept(false);
                } else if (getScrollX() > 0) {
                    // A tap on the content of an open row closes it
                    close(true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastX = mDownX;
        mDragging = false;
        // Touching another row closes the one that is open
        SwipeLayoutManager.getInstance().closeOther(this);
    }

    private void checkDragStart(MotionEvent ev) {
        if (mDragging) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A move counts as a drag only when it is past the slop and more horizontal than vertical,
        // which leaves vertical scrolling to the parent.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mLastX = ev.getX();
            // Stopping a running settle animation lets the finger take over from the current
            // position.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            // Keeps the parent, for example a scrolling list, from taking the gesture away in the
            // middle of a drag.
            requestParentDisallowIntercept(true);
        }
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * 打开：露出删除按钮
     */
    void open() {
        // Registering first closes any other open row before this one animates open.
        SwipeLayoutManager.getInstance().setCurrentLayout(this);
        smoothScrollTo(mDeleteWidth);
    }

    /**
     * 关闭：收回删除按钮，smooth为false时立即收回
     */
    void close(boolean smooth) {
        SwipeLayoutManager.getInstance().clearCurrentLayout(this);
        if (smooth) {
            smoothScrollTo(0);
        } else {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            scrollTo(0, 0);
        }
    }

    private void smoothScrollTo(int x) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Scrolls from the current position by the remaining distance; the invalidate makes
        // computeScroll run on the following frames.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current x and asks for another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached row is snapped shut and then unregistered even when it is already at 0,
        // because open() registers the row before its animation has moved it.
        if (getScrollX() > 0) {
            close(false);
        }
        SwipeLayoutManager.getInstance().clearCurrentLayout(this);
        super.onDetachedFromWindow();
    }
}
