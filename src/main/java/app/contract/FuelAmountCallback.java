/*
 * Extends MessageView with per-id fuel callbacks for a pre-amount, a state with limit and unit, a
 * unit price, a set amount, a recharge and a rebate, plus one callback for a total.
 */
package app.contract;

import app.presenter.MessageView;

public interface FuelAmountCallback extends MessageView {
    void onFuelAdded(long id, double preAmount, int state);
    void onFuelUpdated(long id, int state, int limit, String unit);
    /**
     * This is the only callback here that carries no id.
     */
    void onFuelTotal(double amountTotal);
    void onFuelPriced(long id, double priceUnit);
    void onFuelAmountSet(long id, double amount, int state);
    void onFuelRecharged(long id, double recharge);
    void onFuelRebated(long id, int state, double amount);
}
