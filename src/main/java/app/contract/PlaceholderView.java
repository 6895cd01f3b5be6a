/*
 * Adds nothing to LoadingView, so implementers receive only LoadingView's own members.
 */
package app.contract;

public interface PlaceholderView extends LoadingView {

}
