/*
 * Message view told of registration success or failure and of a registration code; the success and
 * code callbacks both carry mobile, message and signature strings.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * 显示操作结果提示信息的界面。参见 {@link MessageView}。
 */
public interface RegisterView extends MessageView {

    void onRegisterSuccess(String message, String mobile, String signature);

    void onRegisterFailed();

    void onRegisterCode(String mobile, String message, String signature);
}
