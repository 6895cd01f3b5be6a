/*
 * Drives the evaluation screens of a logged-in driver through AppHost. Each test launches
 * EvaluationActivity, waits for content that arrives asynchronously and then asserts on views. The
 * page helper polls the fragment manager for a tagged fragment until it is visible, and only then
 * reaches into its view for the list. The first test reads the given tab, switches to the received
 * tab and follows one row into its detail. The second follows the totals link and checks the
 * counts.
 */
package com.cyrivel.lmps.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivel.lmps.driver.activity.user.EvaluationActivity;
import com.cyrivel.lmps.driver.activity.user.EvaluationDetailActivity;
import com.cyrivel.lmps.driver.activity.user.TotalEvaluationActivity;

import org.junit.Before;
import org.junit.Test;

/** J23: my evaluations, given and received (EvaluationActivity, EvaluationFragment through MyEvaluationPresenter), their detail and totals. */
public class EvaluationTest extends AppTest {

    /**
     * Runs before every test, so each screen opens under a session for the same account.
     */
    @Before
    public void logIn() {
        AppHost.login("13800000001", "123456");
    }

    /** The list of the evaluation page with this tag, once it shows. */
    private static RecyclerView page(EvaluationActivity screen, String tag) {
        AppHost.waitUntil("the " + tag, () -> {
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.isVisible();
        });
        // The fragment is looked up again after the wait, and its view is there because isVisible
        // only holds for an added fragment with a created view.
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void driverReadsTheEvaluationsTheyGaveAndGotAndOpensOne() {
        EvaluationActivity screen = AppHost.launch(EvaluationActivity.class);
        AppHost.row(page(screen, "myEvaluationFragment"), "装货快，结算及时");

        // Clicking the radio swaps in the received page under its own tag, so the lookup below
        // waits for that fragment rather than reusing the first list.
        screen.findViewById(R.id.radioEvaluateMe).performClick();
        RecyclerView got = page(screen, "evaluateMeFragment");
        AppHost.row(got, "准时到达，货物完好");
        AppHost.tap(AppHost.row(got, "卸货时有些延误"));
        EvaluationDetailActivity detail = AppHost.follow(EvaluationDetailActivity.class);
        AppHost.waitUntil("the evaluation", () -> "卸货时有些延误".equals(AppHost.text(detail, R.id.txtEvaluation)));
        // The lytCommon block being selected is how the detail marks the rating this evaluation
        // carried.
        assertTrue(detail.findViewById(R.id.lytCommon).isSelected());
        AppHost.waitUntil("the company", () -> "杭州远通供应链管理有限公司".equals(AppHost.text(detail, R.id.txtCompanyName)));
    }

    @Test
    public void totalsCountTheEvaluationsTheDriverGot() {
        EvaluationActivity screen = AppHost.launch(EvaluationActivity.class);
        AppHost.click(screen, R.id.txtTotalEvaluation);
        TotalEvaluationActivity total = AppHost.follow(TotalEvaluationActivity.class);
        // Only the good count is polled; the other three are read right afterwards, so they are
        // expected to arrive in the same update.
        AppHost.waitUntil("the totals", () -> "1".equals(AppHost.text(total, R.id.txtGoodOrder)));
        assertEquals("1", AppHost.text(total, R.id.txtCommonOrder));
        assertEquals("0", AppHost.text(total, R.id.txtBadOrder));
        assertEquals("1", AppHost.text(total, R.id.txtTotalOrder));
    }
}
