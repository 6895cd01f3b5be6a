package app.presenter;

/**
 * Implemented by SimplePresenter, which sends no requests of its own; it declares no methods.
 */
public interface PaymentCallback {
}
