/*
 * Drives a dialog with five NumberPicker wheels (year, month, day, hour, minute) whose values live
 * in mSelected and whose bounds come from the start and end times parsed in the constructor.
 * show() parses a time, clamps it into range and rebuilds the wheels from the year down. Each
 * wheel change stores the new value and recomputes only the smaller units, because a unit is
 * bounded by start or end only while every larger unit matches theirs. Confirm formats all five
 * fields back into the same pattern, with hour and minute included even while their wheels are
 * hidden.
 */
package com.dalnoren.daishu.view.mytimeview;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalnoren.daishu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择对话框：年、月、日（showSpecificTime(true)时还有时、分）的滚轮，只能选开始与结束时间之间的时间，
 * 时间格式均为"yyyy-MM-dd HH:mm"；点确定把所选时间交给ResultHandler。
 */
public class CustomDatePicker {

    /**
     * Used to parse start, end and the time given to show(); the confirm button builds the same
     * pattern by hand.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Indexes into mStart, mEnd, mSelected and mPickers, largest unit first; compare() and
     * samePrefix() rely on this order.
     */
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;

    private final Context mContext;
    private final ResultHandler mHandler;
    /** year, month (1-12), day, hour, minute of the first and the last time that can be chosen */
    private final int[] mStart = new int[5];
    private final int[] mEnd = new int[5];
    /** the time the wheels show */
    private final int[] mSelected = new int[5];
    /** false when start or end cannot be read or end lies before start: nothing can be chosen */
    private final boolean mCanAccess;
    private boolean mIsLoop;

    private Dialog mDialog;
    private final NumberPicker[] mPickers = new NumberPicker[5];
    private TextView mTvHour;
    private TextView mTvMinute;

    /**
     * 选定时间的回调
     */
    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mContext = context;
        mHandler = resultHandler;
        Date start = parse(startDate);
        Date end = parse(endDate);
        // An end equal to start is allowed and leaves exactly one time to choose.
        mCanAccess = start != null && end != null && !end.before(start);
        if (mCanAccess) {
            toFields(start, mStart);
            toFields(end, mEnd);
        } else {
            Log.e("CustomDatePicker", "no time between " + startDate + " and " + endDate);
        }
        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(mContext, R.layout.view_custom_date_picker, null);
        mPickers[YEAR] = (NumberPicker) view.findViewById(R.id.np_year_custom_date_picker);
        mPickers[MONTH] = (NumberPicker) view.findViewById(R.id.np_month_custom_date_picker);
        mPickers[DAY] = (NumberPicker) view.findViewById(R.id.np_day_custom_date_picker);
        mPickers[HOUR] = (NumberPicker) view.findViewById(R.id.np_hour_custom_date_picker);
        mPickers[MINUTE] = (NumberPicker) view.findViewById(R.id.np_minute_custom_date_picker);
        mTvHour = (TextView) view.findViewById(R.id.tv_hour_custom_date_picker);
        mTvMinute = (TextView) view.findViewById(R.id.tv_minute_custom_date_picker);
        for (int i = 0; i < mPickers.length; i++) {
            // field is copied to a final local so each listener keeps its own index.
            final int field = i;
            mPickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mSelected[field] = newVal;
                    // The smaller units follow: their bounds depend on this one
                    updatePickers(field + 1);
                }
            });
        }
        view.findViewById(R.id.tv_cancel_custom_date_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_select_custom_date_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null) {
                    // The result matches FORMAT, so it can be passed back to show().
                    mHandler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", mSelected[YEAR],
                            mSelected[MONTH], mSelected[DAY], mSelected[HOUR], mSelected[MINUTE]));
                }
                mDialog.dismiss();
            }
        });
        // Hour and minute are hidden by default.
        showSpecificTime(false);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 是否显示时、分
     */
    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mPickers[HOUR].setVisibility(visibility);
        mPickers[MINUTE].setVisibility(visibility);
        mTvHour.setVisibility(visibility);
        mTvMinute.setVisibility(visibility);
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
        for (NumberPicker picker : mPickers) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * 打开对话框，滚轮停在time（超出范围时停在最近的一端）
     */
    public void show(String time) {
        // With no valid range the call returns without showing anything.
        if (!mCanAccess) {
            return;
        }
        Date date = parse(time);
        if (date == null) {
            // A null or unreadable time starts the wheels at the start time.
            System.arraycopy(mStart, 0, mSelected, 0, mSelected.length);
        } else {
            toFields(date, mSelected);
        }
        // All bounds may change, so every wheel is rebuilt from the year down.
        updatePickers(YEAR);
        mDialog.show();
    }

    /**
     * Sets the bounds and value of the wheels from field on, each unit bounded by start and end
     * only while the larger units equal theirs.
     */
    private void updatePickers(int field) {
        for (int i = field; i < mPickers.length; i++) {
            // With start 2020-03-15 10:30 and end 2021-02-10 08:00 and a selected 2020-03-20, the
            // month runs 3..12 because the year matches start but not end, the day runs 15..31
            // because year and month match start, and the hour runs 0..23 because day 20 is not
            // 15.
            int min = samePrefix(mStart, i) ? mStart[i] : lowest(i);
            int max = samePrefix(mEnd, i) ? mEnd[i] : highest(i);
            // Clamping here keeps the selection valid when a larger unit changes: day 31 becomes
            // 30 when the month moves to April.
            mSelected[i] = Math.max(min, Math.min(max, mSelected[i]));
            // Only the year is shown without zero padding.
            setRange(mPickers[i], min, max, mSelected[i], i == YEAR ? "%d" : "%02d");
        }
    }

    /**
     * True when every unit larger than field equals the bound's; for the year there are none, so
     * its bounds are always the start and end years.
     */
    private boolean samePrefix(int[] bound, int field) {
        for (int i = 0; i < field; i++) {
            if (mSelected[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int lowest(int field) {
        switch (field) {
            case MONTH:
            case DAY:
                return 1;
            default:
                return 0;
        }
    }

    private int highest(int field) {
        switch (field) {
            case MONTH:
                return 12;
            case DAY:
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                // Calendar months are zero-based. The day count depends on the year and month
                // already clamped earlier in the loop, which is why updatePickers works from large
                // units to small; February 2024 gives 29.
                calendar.set(mSelected[YEAR], mSelected[MONTH] - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case HOUR:
                return 23;
            case MINUTE:
                return 59;
            default:
                return mEnd[YEAR];
        }
    }

    /**
     * Labels are rebuilt only when the bounds change or no labels exist yet, while the value and
     * the wrapping are set on every call.
     */
    private void setRange(NumberPicker picker, int min, int max, int value, String format) {
        if (picker.getMinValue() != min || picker.getMaxValue() != max || picker.getDisplayedValues() == null) {
            // The shown values must go first: a range larger than them cannot be set
            picker.setDisplayedValues(null);
            // Setting max first when the new min is above the old max, and min first otherwise,
            // keeps min no larger than max after each call: going from 1..12 to 15..31 sets 31,
            // then 15.
            if (min > picker.getMaxValue()) {
                picker.setMaxValue(max);
                picker.setMinValue(min);
            } else {
                picker.setMinValue(min);
                picker.setMaxValue(max);
            }
            // One label per value: a month range of 3..12 gives ten labels, "03" to "12".
            String[] values = new String[max - min + 1];
            for (int i = 0; i < values.length; i++) {
                values[i] = String.format(Locale.CHINA, format, min + i);
            }
            picker.setDisplayedValues(values);
        }
        picker.setValue(value);
        picker.setWrapSelectorWheel(mIsLoop);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as 30 February instead of rolling them
        // over into the next month.
        format.setLenient(false);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Splits date into the five fields, with the month as 1-12; the result is clamped only when
     * the target is mSelected and a valid range exists.
     */
    private void toFields(Date date, int[] fields) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        fields[YEAR] = calendar.get(Calendar.YEAR);
        fields[MONTH] = calendar.get(Calendar.MONTH) + 1;
        fields[DAY] = calendar.get(Calendar.DAY_OF_MONTH);
        fields[HOUR] = calendar.get(Calendar.HOUR_OF_DAY);
        fields[MINUTE] = calendar.get(Calendar.MINUTE);
        // A time outside start..end is taken as the nearer end
        if (fields == mSelected && mCanAccess) {
            if (compare(fields, mStart) < 0) {
                System.arraycopy(mStart, 0, fields, 0, fields.length);
            } else if (compare(fields, mEnd) > 0) {
                System.arraycopy(mEnd, 0, fields, 0, fields.length);
            }
        }
    }

    /**
     * Compares field by field from the year down, so the first difference decides: 2020-12-31
     * against 2021-01-01 gives -1.
     */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }
}
