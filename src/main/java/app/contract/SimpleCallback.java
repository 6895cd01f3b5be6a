/*
 * Extends LoadingView with one no-argument hook, showCompleted.
 */
package app.contract;

public interface SimpleCallback extends LoadingView {
    void showCompleted();
}
