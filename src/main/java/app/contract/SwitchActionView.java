/*
 * Declares three argument-free switch callbacks over MessageView: on, off and toggle.
 */
package app.contract;

import app.presenter.MessageView;

public interface SwitchActionView extends MessageView {
    void turnOn();

    void turnOff();

    void toggleSwitch();
}
