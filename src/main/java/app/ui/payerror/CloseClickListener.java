/*
 * Click handler for the pay-error dialog's close image. It calls the dialog's callback onClose
 * when one is set; otherwise the click does nothing.
 */
package app.ui.payerror;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final ErrorPayDialog dialog;

    public CloseClickListener(ErrorPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ErrorPayDialog.CloseCallback callback = dialog.callback;
        if (callback != null) {
            callback.onClose();
        }
    }
}
