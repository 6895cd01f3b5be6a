package app.contract;

import app.presenter.MessageView;

/**
 * 显示一个操作确认信息。
 */
public interface ConfirmView extends MessageView {

    /**
     * 显示某个动作之后的提示信息。
     *
     * @param message 信息。
     */
    void showMessage2(String message);

    /**
     * 显示某个动作的确认回调。
     */
    void onConfirmed();
}
