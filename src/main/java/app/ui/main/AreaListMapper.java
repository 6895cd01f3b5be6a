/*
 * Stateless Rx function that turns a list of areas into an observable emitting each area in list
 * order, then completing.
 */
package app.ui.main;

import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public final class AreaListMapper implements Function<List<? extends Area>, ObservableSource<? extends Area>> {

    /**
     * Package-private, so code elsewhere uses the shared INSTANCE.
     */
    AreaListMapper() {
    }

    @Override
    public ObservableSource<? extends Area> apply(List<? extends Area> areas) {
        return Observable.fromIterable(areas);
    }

    public static final AreaListMapper INSTANCE = new AreaListMapper();

}
