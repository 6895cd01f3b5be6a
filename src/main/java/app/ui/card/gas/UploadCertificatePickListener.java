/*
 * Reacts to the option picked in a three-item choice dialog on UploadApplyGasCardInfoActivity.
 * Options 0 and 1 ask the activity for a permission under codes 102 and 103. Option 2 shows a
 * preview dialog with the name and image URL of the certificate at the activity's position.
 */
package app.ui.card.gas;

import app.dialog.SimpleChoiceDialog;

import com.cyrivel.lmps.driver.activity.user.card.UploadApplyGasCardInfoActivity;
import com.cyrivel.lmps.driver.bean.TruckCertificate;
import com.cyrivel.lmps.driver.bean.UserCertificate;

public final class UploadCertificatePickListener implements SimpleChoiceDialog.SimpleChoiceListener {
    public final UploadApplyGasCardInfoActivity activity;

    public UploadCertificatePickListener(UploadApplyGasCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String item, int index) {
        // Only indexes 0 to 2 are handled. The item text is not read, so the action depends only
        // on the order of the options.
        switch (index) {
            case 0:
                // Options 0 and 1 differ only in the code passed, 102 versus 103, so the activity
                // must keep those two codes distinct to tell the choices apart.
                activity.requestPermission(102);
                break;
            case 1:
                activity.requestPermission(103);
                break;
            case 2:
                // certType 1 previews a user certificate and 2 a truck certificate, both at
                // position. Any other type, or a null item, shows nothing.
                if (activity.certType == 1) {
                    UserCertificate userCertificate = (UserCertificate) activity.mAdapterUserCertificate.getItem(activity.position);
                    if (userCertificate != null) {
                        activity.showImageDialog(userCertificate.getName(), userCertificate.getImageUrl());
                    }
                }
                if (activity.certType == 2) {
                    TruckCertificate truckCertificate = (TruckCertificate) activity.mAdapterTruckCertificate.getItem(activity.position);
                    if (truckCertificate != null) {
                        activity.showImageDialog(truckCertificate.getName(), truckCertificate.getImageUrl());
                    }
                }
        }
    }
}
