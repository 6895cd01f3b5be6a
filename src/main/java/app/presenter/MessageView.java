package app.presenter;

/**
 * View contract with three callbacks: a message, an error and dispose.
 */
public interface MessageView {
    void showMessage3(String message);

    void dispose();

    void showError(String msg);
}
