package app.presenter;

/**
 * View contract with three callbacks: a message, an error and dispose.
 */
public interface MessageView {
    void loadConfig(String message);

    void dispose();

    void showError(String msg);
}
