/*
 * Declares three argument-free progress callbacks over MessageView, for show, hide and cancel.
 */
package app.contract;

import app.presenter.MessageView;

public interface ProgressActionView extends MessageView {
    void showProgress();

    void hideProgress();

    void cancelProgress();
}
