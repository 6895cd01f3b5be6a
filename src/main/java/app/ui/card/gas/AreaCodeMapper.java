package app.ui.card.gas;

import com.cyrivel.lmps.driver.activity.user.card.PhysicalCardGasStationListActivity;
import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.functions.Function;

/**
 * Maps each Area to the sub-areas the application holds under that area's code.
 */
public final class AreaCodeMapper<T, R> implements Function {
    public final PhysicalCardGasStationListActivity activity;

    public AreaCodeMapper(PhysicalCardGasStationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        Area area = (Area) o;
        return activity.getLmApplication().loadAreas(area.getCode());
    }
}
