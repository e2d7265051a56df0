/*
 * Stand-in for the BubbleSeekBar library's com.xw.repo.BubbleSeekBar (no registry serves it).
 * Only the members the app calls: a seek bar view over a fixed range with a progress listener.
 */
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带数值气泡的拖动条: progress runs from MIN to MAX (5 to 30, the start-time dialog's minutes, so
 * that progress / 5 - 1 gives slots 0 to 5) and settles on a multiple of STEP when the finger
 * lifts. The value is drawn above the thumb.
 */
public class BubbleSeekBar extends View {
    private static final float MIN = 5f;
    private static final float MAX = 30f;
    private static final float STEP = 5f;
    private static final int COLOR_TRACK = 0xFFD6D6D6;
    private static final int COLOR_PROGRESS = 0xFF2D8CF0;
    private static final int COLOR_TEXT = 0xFF333333;

    private float mProgress = MIN;
    private OnProgressChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackSize;
    private final float mTextSize;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbRadius = dp(10);
        mTrackSize = dp(3);
        mTextSize = dp(14);
        setClickable(true);
    }

    public float getMin() {
        return MIN;
    }

    /**
     * Moves to progress (kept within the range); the listener hears onProgressChanged and then
     * getProgressOnFinally, as the bar settles there at once.
     */
    public void setProgress(float progress) {
        mProgress = clamp(progress);
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgressInt(), mProgress);
            mListener.getProgressOnFinally(this, getProgressInt(), mProgress);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    private int getProgressInt() {
        return Math.round(mProgress);
    }

    private float clamp(float progress) {
        return Math.max(MIN, Math.min(MAX, progress));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + mTextSize * 1.6f + mThumbRadius * 2 + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        float y = getHeight() - getPaddingBottom() - mThumbRadius;
        float x = left + (right - left) * (mProgress - MIN) / (MAX - MIN);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mTrackSize);
        mPaint.setColor(COLOR_TRACK);
        canvas.drawLine(x, y, right, y, mPaint);
        mPaint.setColor(COLOR_PROGRESS);
        canvas.drawLine(left, y, x, y, mPaint);
        // a mark at every step
        for (float value = MIN; value <= MAX; value += STEP) {
            float markX = left + (right - left) * (value - MIN) / (MAX - MIN);
            mPaint.setColor(value <= mProgress ? COLOR_PROGRESS : COLOR_TRACK);
            canvas.drawCircle(markX, y, mTrackSize * 1.5f, mPaint);
        }
        mPaint.setColor(COLOR_PROGRESS);
        canvas.drawCircle(x, y, mThumbRadius, mPaint);

        mPaint.setColor(COLOR_TEXT);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(getProgressInt()), x, y - mThumbRadius - mTextSize * 0.4f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(event.getX());
                    performClick();
                }
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgressInt(), mProgress);
                }
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Follows the finger: progress from the x position on the track.
     */
    private void moveTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? (x - left) / (right - left) : 0f;
        float progress = clamp(MIN + fraction * (MAX - MIN));
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(this, getProgressInt(), mProgress);
            }
        }
    }

    /**
     * Moves to the nearest step once the finger has lifted, then reports where the bar rests.
     */
    private void settle() {
        float settled = clamp(MIN + Math.round((mProgress - MIN) / STEP) * STEP);
        if (settled != mProgress) {
            mProgress = settled;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(this, getProgressInt(), mProgress);
            }
        }
        if (mListener != null) {
            mListener.getProgressOnFinally(this, getProgressInt(), mProgress);
        }
    }

    /**
     * Hears the progress: while it changes, when the finger lifts and where it finally rests.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }
}
