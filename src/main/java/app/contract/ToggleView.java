/*
 * Declares one boolean enabled setter that a view implements beyond MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface ToggleView extends MessageView {
    void setEnabled(boolean enabled);
}
