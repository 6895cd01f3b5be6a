/*
 * When the payment notice is confirmed, posts a GasCardPaidEvent on the default EventBus and then
 * finishes the pay activity. The event is posted before finish is called.
 */
package app.ui.card.gas;

import androidx.fragment.app.DialogFragment;

import app.dialog.NoticeDialog2;
import app.event.GasCardPaidEvent;

import com.cyrivel.lmps.driver.activity.user.card.EGasCardPayActivity;

import org.greenrobot.eventbus.EventBus;

public final class PayFinishListener implements NoticeDialog2.NoticeListener {
    public final EGasCardPayActivity activity;

    public PayFinishListener(EGasCardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticeConfirmed(DialogFragment dialogFragment) {
        EventBus.getDefault().post(new GasCardPaidEvent());
        activity.finish();
    }
}
