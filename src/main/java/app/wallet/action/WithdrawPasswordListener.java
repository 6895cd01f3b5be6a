/*
 * Connects the withdrawal password dialog to the withdraw activity's presenter: a forgotten
 * password triggers onClear, and a completed password is sent together with the amount and payee
 * account captured at construction.
 */
package app.wallet.action;

import app.contract.AmountCallback;
import app.dialog.PasswordDialog;

import com.cyrivel.lmps.driver.activity.user.wallet.WithdrawActivity;
import com.cyrivel.lmps.driver.bean.BankCard;

public final class WithdrawPasswordListener implements PasswordDialog.PasswordListener {

    public final WithdrawActivity activity;

    public final double amount;

    public final String payeeAccount;

    public WithdrawPasswordListener(WithdrawActivity activity, double amount, String payeeAccount) {
        this.activity = activity;
        this.amount  = amount;
        this.payeeAccount = payeeAccount;
    }

    @Override
    public void onForgetPassword() {
        WithdrawActivity.presenterOf(activity).onClear();
    }

    @Override
    public void onPasswordComplete(String password) {
        AmountCallback presenter = WithdrawActivity.presenterOf(activity);
        double amount2 = amount;
        String payeeAccount = this.payeeAccount;
        BankCard bankCard = activity.bankCard;
        // bankCard is read when the password completes, not at construction; when no card is set,
        // the id sent is 0L.
        presenter.onAmountConfirmed(amount2, payeeAccount, bankCard != null ? bankCard.getId() : 0L, password);
    }
}
