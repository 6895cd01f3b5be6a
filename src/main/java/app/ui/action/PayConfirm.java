/*
 * Handles the pay-screen prompt. Confirming passes the activity's payUuid and payType to
 * showResultError, and cancelling does nothing beyond the argument check.
 */
package app.ui.action;

import app.dialog.PromptDialog;

import com.cyrivel.lmps.driver.activity.user.PayActivity;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PayConfirm implements PromptDialog.PromptListener {

    public final PayActivity activity;

    public PayConfirm(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // payUuid must be set before the prompt is confirmed. If it is null, Kotlin's
        // uninitialized-property exception naming mPayUuid is thrown and showResultError is never
        // reached.
        String payUuid = activity.payUuid;
        if (payUuid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPayUuid");
            throw null;
        }
        activity.showResultError(payUuid, activity.payType);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }
}
