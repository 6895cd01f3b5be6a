package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.EvaluationActivity;
import com.cyrivel.lmps.driver.activity.user.EvaluationDetailActivity;
import com.cyrivel.lmps.driver.activity.user.TotalEvaluationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: my evaluations, given and received (EvaluationActivity, EvaluationFragment through MyEvaluationPresenter), their detail and totals. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @BeforeClass
    public static void startServer() {
        AppHost.init();
    }

    @Before
    public void newProcess() {
        AppHost.newProcess();
        AppHost.login("13800000001", "123456");
    }

    /** Waits for the row of the list that shows text (scrolling the list to each item in turn) and returns it. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppHost.waitUntil("a row with " + text, () -> (found[0] = findRow(list, text)) != null);
        return found[0];
    }

    private static View findRow(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                if (shows(list.getChildAt(c), text)) {
                    return list.getChildAt(c);
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger tap on a row (lists that listen for item touches). */
    private static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.waitUntil("the tap", () -> true);
    }

    /** The list of the evaluation page with this tag, once it shows. */
    private static RecyclerView page(EvaluationActivity screen, String tag) {
        AppHost.waitUntil("the " + tag, () -> {
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.isVisible();
        });
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void driverReadsTheEvaluationsTheyGaveAndGotAndOpensOne() {
        EvaluationActivity screen = AppHost.launch(EvaluationActivity.class, new Intent(AppHost.app(), EvaluationActivity.class));
        row(page(screen, "myEvaluationFragment"), "装货快，结算及时");

        screen.findViewById(R.id.radioEvaluateMe).performClick();
        RecyclerView got = page(screen, "evaluateMeFragment");
        row(got, "准时到达，货物完好");
        tap(row(got, "卸货时有些延误"));
        EvaluationDetailActivity detail = AppHost.follow(EvaluationDetailActivity.class);
        assertEquals("卸货时有些延误", AppHost.text(detail, R.id.txtEvaluation));
        assertTrue(detail.findViewById(R.id.lytCommon).isSelected());
        AppHost.waitUntil("the company", () -> "杭州远通供应链管理有限公司".equals(AppHost.text(detail, R.id.txtCompanyName)));
    }

    @Test
    public void totalsCountTheEvaluationsTheDriverGot() {
        EvaluationActivity screen = AppHost.launch(EvaluationActivity.class, new Intent(AppHost.app(), EvaluationActivity.class));
        AppHost.click(screen, R.id.txtTotalEvaluation);
        TotalEvaluationActivity total = AppHost.follow(TotalEvaluationActivity.class);
        AppHost.waitUntil("the totals", () -> "1".equals(AppHost.text(total, R.id.txtGoodOrder)));
        assertEquals("1", AppHost.text(total, R.id.txtCommonOrder));
        assertEquals("0", AppHost.text(total, R.id.txtBadOrder));
        assertEquals("1", AppHost.text(total, R.id.txtTotalOrder));
    }
}
