/*
 * Tracks the plate number typed on the popup keyboard of the e-card refuel activity and enables
 * the pay button once the plate has at least seven characters. Each change and the completion both
 * write the text into the activity's plateNumber field, and completion also dismisses the keyboard
 * held in presenterRef.
 */
package app.station.refuel;

import android.widget.Button;

import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.station.ECardRefuelActivity;

/**
 * 处理车牌号码输入后的检查。
 */
public final class CardNumberInputListener implements OnInputChangedListener {

    public final ECardRefuelActivity activity;

    public final PopupKeyboard presenterRef;

    public CardNumberInputListener(ECardRefuelActivity activity, PopupKeyboard presenterRef) {
        this.activity = activity;
        this.presenterRef = presenterRef;
    }

    @Override
    public void onCompleted(String bankNum, boolean charging) {
        activity.plateNumber = bankNum;
        presenterRef.dismiss(activity);
        String tempCarNumber;
        if (activity.plateNumber != null) {
            tempCarNumber = activity.plateNumber;
        } else {
            tempCarNumber = "";
        }
        // Below seven characters this returns without touching the button, so its enabled state
        // stays whatever onChanged last set; a null plate counts as empty.
        if (tempCarNumber.length() < 7) {
            return;
        }

        Button button = (Button) activity.findViewById(R.id.btnGoToPay);
        button.setEnabled(true);
    }

    /**
     * Same seven-character rule as onCompleted, but without the presenter call.
     */
    @Override
    public void onChanged(String carNumber, boolean charging) {
        activity.plateNumber = carNumber;
        String tempCarNumber;
        if (carNumber != null) {
            tempCarNumber = carNumber;
        } else {
            tempCarNumber = "";
        }
        Button button = (Button) activity.findViewById(R.id.btnGoToPay);
        // A six-character plate disables the button, and a seven-character one enables it.
        button.setEnabled(tempCarNumber.length() >= 7);
    }
}
