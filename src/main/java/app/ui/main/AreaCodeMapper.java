/*
 * RxJava function for use with flatMap. It turns an area into an observable of areas by passing
 * the area's code to the AreaActivity application's loadAreas.
 */
package app.ui.main;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.activity.main.AreaActivity;
import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public final class AreaCodeMapper implements Function<Area, ObservableSource<? extends List<? extends Area>>> {

    public final AreaActivity activity;

    @Override
    public ObservableSource<? extends List<? extends Area>> apply(Area area) {
        LMApplication application = activity.getLmApplication();
        // The returned source is not subscribed here; the operator using this function subscribes
        // to it.
        return application.loadAreas(area.getCode());
    }

    public AreaCodeMapper(AreaActivity activity) {
        this.activity = activity;
    }

}
