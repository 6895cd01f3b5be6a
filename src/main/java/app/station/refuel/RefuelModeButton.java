/*
 * Proxies the keyboard's mode-switch button on the e-card refuel screen: when the keyboard's
 * number type toggles, the button label changes to offer the other mode, and the text color of the
 * activity's butUpdate button is set to colorPrimary.
 */
package app.station.refuel;

import android.content.res.Resources;
import android.widget.Button;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.station.ECardRefuelActivity;

public final class RefuelModeButton extends com.parkingwang.keyboard.KeyboardInputController.ButtonProxyImpl {

    public final ECardRefuelActivity activity;

    public RefuelModeButton(ECardRefuelActivity activity, Button button) {
        super(button);
        this.activity = activity;
    }

    /**
     * 模式切换后更新按钮文字和颜色。
     *
     * @param energySaving 是否处于 energy 模式
     */
    @Override
    public void onNumberTypeChanged(boolean energySaving) {
        Resources resources = activity.getResources();
        // 改变切换按钮的文字
        if (energySaving) {
            // In energy mode the label offers a change to normal, otherwise it offers a change to
            // energy.
            mButton.setText(R.string.pwk_change_to_normal);
        } else {
            mButton.setText(R.string.pwk_change_to_energy);
        }
        // 改变 butUpdate 的文字颜色
        if (energySaving) {
            ((Button) activity.findViewById(R.id.butUpdate)).setTextColor(resources.getColor(R.color.colorPrimary));
        } else {
            ((Button) activity.findViewById(R.id.butUpdate)).setTextColor(resources.getColor(R.color.colorPrimary));
        }
    }
}
