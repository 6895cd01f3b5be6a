/*
 * Prompt listener whose confirm and cancel callbacks both do nothing when the prompt is answered.
 */
package app.ui.goods;

import androidx.fragment.app.DialogFragment;

import app.dialog.PromptDialog;

public final class EmptyDialogListener implements PromptDialog.PromptListener {

    @Override
    public void onConfirm(DialogFragment dialog) {
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }

}
