/*
 * Extends MessageView with one callback pairing an id with an integer status.
 */
package app.contract;

import app.presenter.MessageView;

public interface TripCallback extends MessageView {
    void onTripUpdated(long id, int status);
}
