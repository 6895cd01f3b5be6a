package app.presenter;

/**
 * Implemented by GenericPresenter, which sends no requests of its own; it declares no methods.
 */
public interface GenericContract {
}
