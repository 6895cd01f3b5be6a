/*
 * Adds an argument-free showLoading to LoadingView, so implementers provide ten methods in all.
 */
package app.contract;

public interface LoadingStateView extends LoadingView {
    void showLoading();
}
