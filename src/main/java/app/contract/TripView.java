/*
 * Loading view told when a trip is cleared, ends, or fails with message and code.
 */
package app.contract;

public interface TripView extends LoadingView {

    void onTripCleared();

    void onTripError(String message, String messageCode);

    void onTripEnded();
}
