/*
 * Adds no methods of its own and only carries LoadingView's contract under this name.
 */
package app.contract;

public interface BaseMarkerCallback extends LoadingView {
}
