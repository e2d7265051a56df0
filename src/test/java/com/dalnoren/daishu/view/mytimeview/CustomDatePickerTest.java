/*
 * Opens CustomDatePicker between a start time and an end time in a bare Robolectric activity. Each
 * confirm taps the select button and reads back the string the picker handed to chosen::add. The
 * test checks that a shown time is kept within start and end, that the wheels' bounds follow the
 * start and end for the month shown, and that an end before the start shows no dialog.
 */
package com.dalnoren.daishu.view.mytimeview;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.dalnoren.daishu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomDatePickerTest {

    private final List<String> chosen = new ArrayList<>();
    private Dialog dialog;

    private String confirm() {
        dialog.findViewById(R.id.tv_select_custom_date_picker).performClick();
        // Takes the newest handed-on time. It throws if the click handed on nothing.
        return chosen.get(chosen.size() - 1);
    }

    private NumberPicker wheel(int id) {
        return (NumberPicker) dialog.findViewById(id);
    }

    @Test
    public void confirmingHandsOnTheTimeShownKeptBetweenStartAndEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDatePicker picker = new CustomDatePicker(activity, chosen::add, "2026-03-15 08:30", "2026-05-10 18:45");
        picker.showSpecificTime(true);
        picker.setIsLoop(true);
        picker.show("2026-04-02 07:05");
        // Later shows of this picker are confirmed through this same dialog.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("2026-04-02 07:05", confirm());

        picker.show("2026-01-01 00:00");
        // A time before the start is moved up to the start: 2026-01-01 00:00 becomes 2026-03-15
        // 08:30.
        assertEquals("2026-03-15 08:30", confirm());
        NumberPicker month = wheel(R.id.np_month_custom_date_picker);
        NumberPicker day = wheel(R.id.np_day_custom_date_picker);
        // The time is in the start's month, so the month wheel spans 3 to 5 and the day, hour and
        // minute wheels begin at the start's 15, 8 and 30.
        assertEquals(3, month.getMinValue());
        assertEquals(5, month.getMaxValue());
        assertEquals(15, day.getMinValue());
        assertEquals(8, wheel(R.id.np_hour_custom_date_picker).getMinValue());
        assertEquals(30, wheel(R.id.np_minute_custom_date_picker).getMinValue());
        // Rolling to the end's month bounds the day by the end's
        month.setValue(5);
        // NumberPicker.setValue does not notify the listener. The change from 3 to 5 is therefore
        // delivered by hand through the shadow.
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 3, 5);
        assertEquals(10, day.getMaxValue());
        // The day 15 is above May's new maximum of 10, so it drops to 10. Hour 8 and minute 30 are
        // kept.
        assertEquals("2026-05-10 08:30", confirm());

        picker.show("2027-01-01 00:00");
        // A time after the end is moved back to the end.
        assertEquals("2026-05-10 18:45", confirm());

        // An end before the start leaves nothing to choose: nothing opens
        new CustomDatePicker(activity, chosen::add, "2026-03-15 08:30", "2020-12-31 23:59").show("2026-03-15 08:30");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
