/*
 * Extends MessageView with one callback that delivers a key and value string pair.
 */
package app.contract;

import app.presenter.MessageView;

public interface PairActionCallback extends MessageView {
    void onPairResult(String key, String value);
}
