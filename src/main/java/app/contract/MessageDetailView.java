/*
 * Declares showMessage(Message) as an overload beside LoadingView's showMessage(String, int), so
 * each call resolves by its argument types.
 */
package app.contract;

import com.cyrivel.lmps.driver.bean.Message;

public interface MessageDetailView extends LoadingView {
    void showMessage(Message message);
}
