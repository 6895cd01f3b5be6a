/*
 * Declares dialog callbacks over MessageView: a titled dialog, an argument-free confirm and
 * dismiss, and three dialogs taking four, two and three string fields respectively.
 */
package app.contract;

import app.presenter.MessageView;

public interface DialogActionView extends MessageView {
    void showDialog(String title);

    void showConfirm();

    void dismissDialog();

    void showFormDialog(String name, String phoneNumber, String address, String title);

    void showTwoFieldDialog(String name, String phoneNumber);

    void showThreeFieldDialog(String name, String type, String subtitle);
}
