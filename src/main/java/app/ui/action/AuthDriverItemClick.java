/*
 * Handles a pick from a simple list dialog on the driver-authentication screen. The first two
 * entries start a picture permission request with distinct codes, and the third shows the image of
 * the certificate the activity has currently selected. Which list is read depends on the
 * activity's certType and position fields, so these must be set before the dialog is answered.
 */
package app.ui.action;

import app.dialog.SimpleChoiceDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivel.lmps.driver.activity.user.AuthDriverActivity;
import com.cyrivel.lmps.driver.bean.TruckCertificate;
import com.cyrivel.lmps.driver.bean.UserCertificate;

import kotlin.jvm.internal.Intrinsics;

public final class AuthDriverItemClick implements SimpleChoiceDialog.SimpleChoiceListener {

    public final AuthDriverActivity activity;

    public AuthDriverItemClick(AuthDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only position decides the action, and item is not used. Positions other than 0, 1 and 2
        // match no case and do nothing.
        switch (position) {
            case 0:
                // Codes 51 and 52 are passed unchanged to the activity, so the two choices are
                // told apart only by them.
                AuthDriverActivity.requestPicturePermission(activity, 51);
                break;
            case 1:
                AuthDriverActivity.requestPicturePermission(activity, 52);
                break;
            case 2:
                // A certType of 1 reads the user certificate adapter, a certType of 2 reads the
                // truck certificate adapter, and any other value shows nothing. In each branch, a
                // null adapter or a null item at position skips the image dialog.
                AuthDriverActivity activity = this.activity;
                if (activity.certType == 1) {
                    BaseQuickAdapter userCertificateAdapter = activity.userCertificateAdapter;
                    UserCertificate certificate = (userCertificateAdapter != null) ? (UserCertificate) userCertificateAdapter.getItem(activity.position) : null;
                    if (certificate != null) {
                        this.activity.showImageDialog(certificate.getName(), certificate.getImageUrl());
                    }
                }
                // This is a separate check, not an else branch, so it runs whatever the result of
                // the first one.
                activity = this.activity;
                if (activity.certType == 2) {
                    BaseQuickAdapter truckCertificateAdapter = activity.truckCertificateAdapter;
                    TruckCertificate certificate = (truckCertificateAdapter != null) ? (TruckCertificate) truckCertificateAdapter.getItem(activity.position) : null;
                    if (certificate != null) {
                        this.activity.showImageDialog(certificate.getName(), certificate.getImageUrl());
                    }
                }
                break;
        }
    }
}
