/*
 * Action that starts current-city matching on the AreaActivity and then sorts its areas on the
 * computation scheduler. While sorting, it records in indexByCode the first index for each initial
 * letter. On the main thread, SelectionHolder appends the sorted areas to the adapter, refreshes
 * it, and attaches a side-bar callback that scrolls using indexByCode. The background step works
 * directly on the activity's list and map, so both are shared between threads. Errors go to
 * AreaLoadErrorLogger.
 */
package app.ui.main;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.main.AreaActivity;
import com.cyrivel.lmps.driver.bean.Area;
import com.cyrivel.sidebar.SideBar;

import app.ui.adapter.AreaAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public final class AreaLoader implements Action {

    public final AreaActivity activity;

    @Override
    public final void run() {
        activity.pendingCityLookup = true;
        activity.matchCurrentCity();
        Observable.just(activity.areas).map(new Function() {
            @Override
            public Object apply(Object it) {
                List<Area> areas = activity.areas;
                if (areas.size() > 1) {
                    Collections.sort(areas);
                }

                // Example: sorted areas with initials A, A, B give indexByCode {A=0, B=2}, because
                // later occurrences of a letter never overwrite the first.
                int size = activity.areas.size();
                // remember the first position of each initial letter
                for (int i = 0; i < size; i++) {
                    String titleLetter = String.valueOf(activity.areas.get(i).getFirstLetter());
                    if (!activity.indexByCode.containsKey(titleLetter)) {
                        activity.indexByCode.put(titleLetter, i);
                    }
                }

                // Unit is only a placeholder item: the subscriber reads the activity's areas, not
                // this value.
                return Unit.INSTANCE;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SelectionHolder(this), AreaLoadErrorLogger.INSTANCE);
    }

    public AreaLoader(AreaActivity activity) {
        this.activity = activity;
    }

    /**
     * Main-thread subscriber. It keeps the loader so the side-bar listener can reach the activity
     * through it.
     */
    public static final class SelectionHolder implements Consumer {

        public final AreaLoader loader;

        SelectionHolder(AreaLoader loader) {
            this.loader = loader;
        }

        @Override
        public void accept(Object it) {
            AreaAdapter adapter = loader.activity.mAdapter;
            List<Area> areas = loader.activity.areas;
            if (areas != null) {
                // The adapter's list is created on first use, and the areas are then appended to
                // whatever it already holds.
                if (adapter.areas == null) {
                    adapter.areas = new ArrayList<>();
                }
                List<Area> adapterAreas = adapter.areas;
                if (adapterAreas != null) {
                    adapterAreas.addAll(areas);
                }
                adapter.notifyDataSetChanged();
            }
            ((SideBar) loader.activity.findViewById(R.id.sideBar)).setOnStrSelectCallBack(new SideBarSelectListener(this));
        }
    }

}
