/*
 * Rx consumer that gives a districts list to the AreaActivity's adapter and refreshes only the
 * adapter's first item.
 */
package app.ui.main;

import com.cyrivel.lmps.driver.activity.main.AreaActivity;
import com.cyrivel.lmps.driver.bean.Area;

import app.ui.adapter.AreaAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class AreaListUpdater implements Consumer<List<Area>> {

    @Override
    public void accept(List<Area> districts) {
        AreaAdapter adapter = activity.mAdapter;
        // A null list is ignored, so the adapter keeps its previous districts and nothing is
        // redrawn.
        if (districts != null) {
            adapter.districts = districts;
            adapter.notifyItemChanged(0);
        }
    }

    public AreaListUpdater(AreaActivity activity) {
        this.activity = activity;
    }

    public final AreaActivity activity;
}
