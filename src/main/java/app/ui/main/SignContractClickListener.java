/*
 * Dialog button listener for MainActivity. It starts SignContractActivity and then dismisses the
 * dialog; any button it is attached to does the same.
 */
package app.ui.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyrivel.lmps.driver.activity.main.MainActivity;
import com.cyrivel.lmps.driver.activity.user.station.SignContractActivity;

public final class SignContractClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent sign = new Intent(activity, SignContractActivity.class);
        activity.startActivity(sign);
        dialog.dismiss();
    }

    public SignContractClickListener(MainActivity activity) {
        this.activity = activity;
    }

}
