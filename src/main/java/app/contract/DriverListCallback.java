/*
 * Extends LoadingView to show a User together with a list of Truck items, or an error message.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Truck;
import com.cyrivel.lmps.driver.bean.User;

import java.util.List;

public interface DriverListCallback extends LoadingView {
    void showUserTrucks(User user, List<Truck> userTrucks);
    void showTruckError(String message);
}
