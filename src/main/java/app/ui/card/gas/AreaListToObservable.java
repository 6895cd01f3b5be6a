/*
 * Stateless RxJava function that flattens a list of areas into an Observable emitting each area in
 * list order, so one shared instance is kept.
 */
package app.ui.card.gas;

import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class AreaListToObservable implements Function<List<? extends Area>, Observable<Area>> {
    public static final AreaListToObservable instance = new AreaListToObservable();

    @Override
    public Observable<Area> apply(List<? extends Area> list) {
        return Observable.fromIterable(list);
    }
}
