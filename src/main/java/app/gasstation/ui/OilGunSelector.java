/*
 * Handles a gun chosen in the oil type dialog. It stores the chosen index on the refuel fragment
 * and writes that gun's type group text, taken from the fragment's selected station, into
 * txtGasGunNo. The fragment must have a view when this runs, since requireView is called.
 */
package app.gasstation.ui;

import android.widget.TextView;

import app.dialog.OilTypeDialogFragment;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.response.RespGasStation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OilGunSelector implements OilTypeDialogFragment.OnGunSelectedListener {
  public final RefuelFragment activity;
  
  public OilGunSelector(RefuelFragment activity) {
    super();
    this.activity = activity;
  }
  
  @Override
  public void onGridItemSelected(int position) {
    activity.mSelectedIndex = position;
    TextView txtGasGunNo = (TextView) activity.requireView().findViewById(R.id.txtGasGunNo);
    Intrinsics.checkNotNullExpressionValue(txtGasGunNo, "txtGasGunNo");
    RespGasStation.Station selectedStation = activity.mSelectedStation;
    List<RespGasStation.OilGun> oilGuns;
    RespGasStation.OilGun gun;
    String oilGunTypeGroupStr;
    // position must be a valid index into the station's gun list. With no station, no gun list or
    // a null entry, the text is set to null, which clears the view.
    if (selectedStation != null && (oilGuns = selectedStation.getOilGuns()) != null && (gun = oilGuns.get(position)) != null) {
      oilGunTypeGroupStr = gun.getOilGunTypeGroupStr();
    } else {
      oilGunTypeGroupStr = null;
    }
    txtGasGunNo.setText(oilGunTypeGroupStr);
  }
  
}
