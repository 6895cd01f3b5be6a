/*
 * Declares three argument-free camera commands that a view implements on top of MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface CameraActionView extends MessageView {
    void openCamera();

    void closeCamera();

    void takePhoto();
}
