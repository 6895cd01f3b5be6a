/*
 * Message view told when a password change succeeds, with two strings, or fails with a message.
 */
package app.contract;

import app.presenter.MessageView;

/**
 * 密码设置界面。
 */
public interface PasswordView extends MessageView {

    void onPasswordChanged(String s, String newPasswordConfirm);

    /**
     * 显示密码设置失败。
     *
     * @param message 说明设置失败的消息。
     */
    void onPasswordError(String message);
}
