/*
 * Message view told of login success with a message and method, login failure, and a returned
 * login code.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * 显示操作结果提示信息的界面。参见 {@link MessageView}。
 */
public interface LoginView extends MessageView {

    void onLoginSuccess(String message, String method);

    void onLoginFailed();

    void onLoginCode(String request, String signature, String name);
}
