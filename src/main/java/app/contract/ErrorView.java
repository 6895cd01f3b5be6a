/*
 * Declares a string error callback, added to the nine LoadingView methods that an implementer must
 * provide.
 */
package app.contract;

public interface ErrorView extends LoadingView {
    void showError(String message);
}
