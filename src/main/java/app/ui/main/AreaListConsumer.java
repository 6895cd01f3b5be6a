/*
 * Rx consumer that appends each loaded list to the AreaActivity's areas list.
 */
package app.ui.main;

import com.cyrivel.lmps.driver.activity.main.AreaActivity;
import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class AreaListConsumer implements Consumer<List<? extends Area>> {

    @Override
    public void accept(List<? extends Area> loadedAreas) {
        List areas = activity.areas;
        // Appending rather than replacing means successive emissions accumulate in the activity's
        // shared list.
        areas.addAll(loadedAreas);
    }

    public AreaListConsumer(AreaActivity activity) {
        this.activity = activity;
    }

    public final AreaActivity activity;
}
