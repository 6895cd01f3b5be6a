/*
 * Declares one share-info callback taking an int amount and three strings, over MessageView.
 */
package app.contract;

import app.presenter.MessageView;

public interface ShareInfoActionView extends MessageView {
    void shareInfo(int amount, String phoneNum, String nickName, String estimate);
}
