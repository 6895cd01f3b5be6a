/*
 * Message view told when an auth submission returns its type, name and AuthInfo, and when auth
 * finishes.
 */
package app.contract;

import app.presenter.MessageView;

import com.cyrivel.lmps.driver.bean.AuthInfo;

public interface AuthSubmitView extends MessageView {

    void onAuthSubmitted(String type, String name, AuthInfo authInfo);

    void onAuthFinished();
}
