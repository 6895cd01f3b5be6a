package app.contract;

import app.presenter.MessageView;

public interface RechargeActionView extends MessageView {
    /**
     * money is an int, so fractional amounts cannot be passed through this call.
     */
    void recharge(long id, int money);
}
