/*
 * Reacts to a confirmed location prompt on the goods screen. It first registers the activity as a
 * location listener, then asks for fine-location permission if it is missing, or requests a
 * location fix at once if it is held. Each step reads the activity's locationHelper fresh and is
 * skipped when that helper is null. Cancel does nothing.
 */
package app.ui.goods;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.dialog.PromptDialog;
import app.location.LocationHelper;

import com.cyrivel.lmps.driver.activity.goods.CompanyGoodsActivity;

public final class LocationPermissionListener implements PromptDialog.PromptListener {

    public final CompanyGoodsActivity activity;

    @Override
    public void onConfirm(DialogFragment dialog) {
        LocationHelper locationHelper = activity.locationHelper;
        if (locationHelper != null) {
            locationHelper.addListener(activity);
        }

        LocationHelper locationHelper2 = activity.locationHelper;
        if (locationHelper2 != null) {
            locationHelper2.addListener(activity);
        }

        // When the permission is missing, the system dialog is shown with request code 11, which
        // the activity receives in its permission result callback; no location is requested here
        // in that case.
        if (PackageManager.PERMISSION_GRANTED
                != ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat
                    .requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            11);
        } else {
            // Permission already held, so the helper is asked for a fix in the BD_COORTYPE
            // coordinate type.
            LocationHelper locationHelper3 = activity.locationHelper;
            if (locationHelper3 != null) {
                locationHelper3.requestLocation(LocationHelper.CoordType.BD_COORTYPE);
            }
        }
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }

    public LocationPermissionListener(CompanyGoodsActivity activity) {
        this.activity = activity;
    }

}
