// Stand-in for the parkingwang vehicle-plate keyboard (com.parkingwang:keyboard), which no
// registry serves: only what the app calls.
package com.parkingwang.keyboard;

/**
 * Told about every change of the plate number in an attached InputView.
 */
public interface OnInputChangedListener {

    /** The number changed; complete tells whether it has all the characters of a plate. */
    void onChanged(String number, boolean complete);

    /** The number has all the characters of a plate. */
    void onCompleted(String number, boolean complete);
}
