/*
 * Extends LoadingView with one hook that shows a Truck.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Truck;

public interface TruckCallback extends LoadingView {
    void showTruck(Truck truck);
}
