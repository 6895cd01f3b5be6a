/*
 * Handles the choice made in a three-option dialog on ElectronicFuelCardActivity. The first two
 * options request photo permission with codes 102 and 103, and the third previews the certificate
 * at the activity's current position.
 */
package app.ui.card.gas;

import app.dialog.SimpleChoiceDialog;

import com.cyrivel.lmps.driver.activity.user.card.ElectronicFuelCardActivity;
import com.cyrivel.lmps.driver.bean.TruckCertificate;
import com.cyrivel.lmps.driver.bean.UserCertificate;

public final class CertificatePickListener implements SimpleChoiceDialog.SimpleChoiceListener {
    public final ElectronicFuelCardActivity activity;

    public CertificatePickListener(ElectronicFuelCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String item, int index) {
        // index is the position of the chosen option; any value other than 0, 1 or 2 is ignored,
        // and the item text is never read.
        switch (index) {
            case 0:
                activity.requestPhotoPermission(activity, 102);
                break;
            case 1:
                activity.requestPhotoPermission(activity, 103);
                break;
            case 2:
                // certType 1 reads the user certificate adapter and 2 the truck adapter, both at
                // certPosition; another type or a null item shows no image.
                if (activity.certType == 1) {
                    UserCertificate userCertificate = (UserCertificate) activity.userCertificateAdapter.getItem(activity.certPosition);
                    if (userCertificate != null) {
                        activity.showImageDialog(userCertificate.getName(), userCertificate.getImageUrl());
                    }
                }
                if (activity.certType == 2) {
                    TruckCertificate truckCertificate = (TruckCertificate) activity.truckCertificateAdapter.getItem(activity.certPosition);
                    if (truckCertificate != null) {
                        activity.showImageDialog(truckCertificate.getName(), truckCertificate.getImageUrl());
                    }
                }
        }
    }
}
