/*
 * Adds no methods of its own and only carries LoadingView's contract under this name, as
 * BaseMarkerCallback also does.
 */
package app.contract;

public interface PlainBaseCallback extends LoadingView {
}
