/*
 * Handles a pick from a simple list dialog on the user-info authentication screen. The first two
 * entries start a permission request with codes 90 and 90's neighbour 91, and the third shows the
 * image of the certificate at the activity's current position. The activity's certificateAdapter
 * and position must be set before the third entry is picked.
 */
package app.ui.action;

import app.dialog.SimpleChoiceDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivel.lmps.driver.activity.user.UserInfoAuthActivity;
import com.cyrivel.lmps.driver.bean.UserCertificate;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoAuthItemClick implements SimpleChoiceDialog.SimpleChoiceListener {

    public final UserInfoAuthActivity activity;

    public UserInfoAuthItemClick(UserInfoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String item, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only position decides the action, and item is not used. Positions outside 0 to 2 do
        // nothing.
        switch (position) {
            case 0:

                UserInfoAuthActivity.requestPermission(activity, 90);

                break;
            case 1:

                UserInfoAuthActivity.requestPermission(activity, 91);

                break;
            case 2:
                // A null adapter is not skipped. Kotlin's uninitialized-property exception naming
                // mAdapterUserCertificate is thrown instead, so this case needs the adapter to be
                // initialised first.
                BaseQuickAdapter certificateAdapter = activity.certificateAdapter;
                if (certificateAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapterUserCertificate");
                    throw null;
                }
                // The item at activity.position is cast to UserCertificate, and the image dialog
                // opens only when that item is non-null.
                UserCertificate certificate = (UserCertificate) certificateAdapter.getItem(activity.position);
                if (certificate != null) {
                    activity.showImageDialog(certificate.getName(), certificate.getImageUrl());
                }
                break;
        }
    }
}
