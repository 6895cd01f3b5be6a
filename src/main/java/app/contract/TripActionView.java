/*
 * Declares trip callbacks over MessageView: ending takes no arguments, and starting takes three
 * strings.
 */
package app.contract;

import app.presenter.MessageView;

public interface TripActionView extends MessageView {
    void endTrip();

    void startTrip(String name, String frequency, String packageCount);
}
