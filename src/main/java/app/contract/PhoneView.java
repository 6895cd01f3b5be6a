package app.contract;

import app.presenter.MessageView;

/**
 * 显示手机号的界面。继承 {@link MessageView} 用于显示错误信息。
 */
public interface PhoneView extends MessageView {

    /**
     * @param input 显示的手机号。
     */
    void showPhone(String input);
}
