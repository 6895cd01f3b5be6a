/*
 * Carries a withdrawal amount fixed at construction and, when the prompt is confirmed, passes it
 * to the withdraw activity's presenter through onAmountChanged; cancelling does nothing.
 */
package app.wallet.action;

import app.contract.AmountCallback;
import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.wallet.WithdrawActivity;

public final class WithdrawConfirmListener implements PromptDialog.PromptListener {

    public final WithdrawActivity activity;

    public final double amount;

    public WithdrawConfirmListener(WithdrawActivity activity, double amount) {
        this.activity = activity;
        this.amount  = amount;
    }

    @Override
    public void onConfirm(androidx.fragment.app.DialogFragment dialog) {
        // The presenter is looked up through presenterOf on each confirm.
        AmountCallback presenter = WithdrawActivity.presenterOf(activity);
        presenter.onAmountChanged(amount);
    }

    @Override
    public void onCancel(androidx.fragment.app.DialogFragment dialog) {}
}
