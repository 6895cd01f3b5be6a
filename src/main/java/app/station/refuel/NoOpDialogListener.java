/*
 * Lets a PromptDialog be given a listener when neither button should cause any further action.
 */
package app.station.refuel;

import app.dialog.PromptDialog;

/**
 * 确认和取消时都不做任何处理的对话框监听器。
 */
public final class NoOpDialogListener implements PromptDialog.PromptListener {

    @Override
    public void onConfirm(androidx.fragment.app.DialogFragment dialog) {

    }

    @Override
    public void onCancel(androidx.fragment.app.DialogFragment dialog) {

    }
}
