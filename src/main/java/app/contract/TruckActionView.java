/*
 * Declares three argument-free truck commands over MessageView: refresh, clear and add.
 */
package app.contract;

import app.presenter.MessageView;

public interface TruckActionView extends MessageView {
    void refreshTrucks();

    void clearTrucks();

    void addTruck();
}
