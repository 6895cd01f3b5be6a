package app.contract;

import app.presenter.MessageView;

/**
 * 某个操作成功，继续往下进行。
 */
public interface ActionView extends MessageView {

    /**
     * 某个操作完成，可以继续往下进行。该方法不带参数。
     */
    void onActionDone();
}
