/*
 * RxJava function that maps one Area to the Observable returned by the application's loadAreas for
 * that area's code, so each upstream area becomes its own area-list request.
 */
package app.ui.card.gas;

import com.cyrivel.lmps.driver.activity.user.card.PhysicalCardGasStationListActivity;
import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class AreaCodeMapper implements Function<Area, Observable<List<Area>>> {
    public final PhysicalCardGasStationListActivity activity;

    public AreaCodeMapper(PhysicalCardGasStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<List<Area>> apply(Area area) {
        return activity.getLmApplication().loadAreas(area.getCode());
    }
}
