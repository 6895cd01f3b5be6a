/*
 * Handles the account-security confirmation prompt. Confirming passes the decision to the
 * activity's presenter, and cancelling does nothing beyond the argument check.
 */
package app.ui.action;

import app.contract.ConfirmView;
import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.AccountSecurityActivity;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSecurityUnbind implements PromptDialog.PromptListener {
    public final AccountSecurityActivity activity;

    public AccountSecurityUnbind(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    /**
     * The presenter is cast to ConfirmView, so it must implement that interface or the cast throws
     * ClassCastException. This method does not dismiss the dialog itself.
     */
    @Override
    public void onConfirm(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        ((ConfirmView)activity.getPresenter()).onConfirmed();
    }

    /**
     * Cancelling changes no state.
     */
    @Override
    public void onCancel(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
