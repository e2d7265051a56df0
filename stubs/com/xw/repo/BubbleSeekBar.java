/*
 * Stand-in for the BubbleSeekBar library's com.xw.repo.BubbleSeekBar (no registry serves it).
 * Only the members the app calls: a seek bar view over a fixed range with a progress listener.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 拖动条: a SeekBar whose progress runs from getMin() 5 to 30 (the start-time dialog's minutes, so
 * that progress / 5 - 1 gives slots 0 to 5) and settles on a multiple of STEP when the finger lifts.
 */
public class BubbleSeekBar extends SeekBar {
    private static final int MIN = 5;
    private static final int MAX = 30;
    private static final int STEP = 5;

    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMin(MIN);
        setMax(MAX);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onProgressChanged(BubbleSeekBar.this, progress, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgress());
                }
                setProgress(Math.round(getProgress() / (float) STEP) * STEP);
            }
        });
    }

    /**
     * Moves to progress (kept within the range); the listener hears onProgressChanged (when it
     * changes) and then getProgressOnFinally, as the bar settles there at once.
     */
    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        if (mListener != null) {
            mListener.getProgressOnFinally(this, getProgress(), getProgress());
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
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
