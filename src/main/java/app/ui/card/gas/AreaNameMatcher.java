/*
 * RxJava completion action that picks an area code for a place name and then reloads stations. It
 * sets the activity's areaCode from the first area whose name contains the given name, with a
 * case-sensitive match.
 */
package app.ui.card.gas;

import com.cyrivel.lmps.driver.activity.user.card.PhysicalCardGasStationListActivity;
import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.functions.Action;

public final class AreaNameMatcher implements Action {
    public final PhysicalCardGasStationListActivity activity;
    public final String name;

    public AreaNameMatcher(PhysicalCardGasStationListActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void run() {
        for (Area area : activity.areas) {
            if (kotlin.text.StringsKt.contains(area.getName(), name, false)) {
                activity.areaCode = area.getCode();
                break;
            }
        }
        // This runs even when nothing matched, and areaCode keeps its previous value.
        activity.loadStationsWithLocation(false);
    }
}
