/*
 * RxJava consumer that appends each received list of areas to the activity's shared areas list. It
 * does not clear the list first, so repeated emissions accumulate in arrival order.
 */
package app.ui.card.gas;

import com.cyrivel.lmps.driver.activity.user.card.PhysicalCardGasStationListActivity;
import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class AreaListAppender implements Consumer<List<? extends Area>> {
    public final PhysicalCardGasStationListActivity activity;

    public AreaListAppender(PhysicalCardGasStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<? extends Area> list) {
        List<Area> areaList = activity.areas;
        areaList.addAll(list);
    }
}
