package com.dalnoren.daishu.activity.ControlCar;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BorrowCarActivityTest extends BackendTest {

    @Test
    public void showsItsTitleAndTheBackArrowFinishes() {
        BorrowCarActivity borrow = Robolectric.buildActivity(BorrowCarActivity.class).setup().get();
        assertEquals("借车", borrow.mTvTitleTopbarFragmentCarControl.getText().toString());

        borrow.findViewById(R.id.iv_return_topbar_fragment_car_control).performClick();

        assertTrue(borrow.isFinishing());
    }
}
