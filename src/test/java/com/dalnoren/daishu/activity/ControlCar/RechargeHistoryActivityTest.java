package com.dalnoren.daishu.activity.ControlCar;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RechargeHistoryActivityTest extends BackendTest {

    private RechargeHistoryActivity history;

    /** Scrolls the list to its last row and pulls it up, as a finger asking for more. */
    private void pullUpAtTheEnd() {
        ListView list = history.mListviewRechargeHistory;
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        history.mSrRechargeHistory.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        history.mSrRechargeHistory.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void pagesThroughTheRechargesAndAFailedOrEmptyPageStepsBack() {
        signIn();
        history = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        waitUntil(() -> history.mHistoryAdapter.getCount() == 10);
        TextView first = history.mListviewRechargeHistory.getChildAt(0).findViewById(R.id.tv_order_no_recharge_history);
        assertEquals("订单号：CZ202406100613200001", first.getText().toString());
        unreachable(this::pullUpAtTheEnd);

        pullUpAtTheEnd();
        waitUntil(() -> history.mHistoryAdapter.getCount() == 12);
        pullUpAtTheEnd();
        settle();
        assertEquals(12, history.mHistoryAdapter.getCount());

        // Nine more recharges make a page 3; the empty answer stepped back, so it is asked next.
        JsonArray recharges = backend.get("recharges").getAsJsonArray();
        for (int i = 0; i < 9; i++) {
            JsonObject more = recharges.get(0).getAsJsonObject().deepCopy();
            more.addProperty("order_no", "CZ-MORE-" + i);
            recharges.add(more);
        }
        pullUpAtTheEnd();
        waitUntil(() -> history.mHistoryAdapter.getCount() == 13);
        assertEquals("CZ-MORE-8", history.mHistoryAdapter.getList().get(12).get("order_no"));
    }
}
