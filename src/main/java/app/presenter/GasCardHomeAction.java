package app.presenter;

/**
 * Implemented by GasCardHomePresenter, which sends no requests of its own; it declares no methods.
 */
public interface GasCardHomeAction {
}
