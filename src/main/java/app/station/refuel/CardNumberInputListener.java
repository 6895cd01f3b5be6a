package app.station.refuel;

import android.widget.Button;

import b.m.a.h;
import b.m.a.j;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.station.ECardRefuelActivity;

import v.n.c.q;

/**
 * 处理车牌号码输入后的检查。
 */
public final class CardNumberInputListener implements h {

    public final ECardRefuelActivity activity;

    public final q presenterRef;

    public CardNumberInputListener(ECardRefuelActivity activity, q presenterRef) {
        this.activity = activity;
        this.presenterRef = presenterRef;
    }

    /**
     * The input is stored on the activity first, so the presenter call and the length check below
     * both read the new value.
     */
    @Override
    public void a(String bankNum, boolean charging) {
        activity.plateNumber = bankNum;
        ((j) presenterRef.a).c(activity);
        String tempCarNumber;
        if (activity.plateNumber != null) {
            tempCarNumber = activity.plateNumber;
        } else {
            tempCarNumber = "";
        }
        // A null plate counts as empty. Seven characters is the minimum that enables the pay
        // button. Shorter input returns without touching it, so the button is only ever enabled
        // here.
        if (tempCarNumber.length() < 7) {
            return;
        }

        Button button = (Button) activity.findViewCached(R.id.btnGoToPay);
        button.setEnabled(true);
    }

    /**
     * Same seven-character rule as a, but without the presenter call.
     */
    @Override
    public void b(String carNumber, boolean charging) {
        activity.plateNumber = carNumber;
        String tempCarNumber;
        if (carNumber != null) {
            tempCarNumber = carNumber;
        } else {
            tempCarNumber = "";
        }
        if (tempCarNumber.length() >= 7) {
            Button button = (Button) activity.findViewCached(R.id.btnGoToPay);
            button.setEnabled(true);
        }
    }
}
