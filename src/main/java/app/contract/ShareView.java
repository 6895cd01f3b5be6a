/*
 * Message view told of a share result, with message and code, or a share error.
 */
package app.contract;

import app.presenter.MessageView;

public interface ShareView extends MessageView {

    void onShareResult(String errorMessage, String errorMessageCode);

    void onShareError(String errorMessage);
}
