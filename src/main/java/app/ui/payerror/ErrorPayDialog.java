/*
 * Dialog for a payment error, using the mydialog style and the dialog_error_pay layout. It can be
 * cancelled by touching outside it. Its close image forwards clicks to the callback field, which
 * callers assign.
 */
package app.ui.payerror;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.cyrivel.lmps.driver.R;

public class ErrorPayDialog extends Dialog {

    public ErrorPayDialog(Context context) {
        super(context, R.style.mydialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_pay);
        setCanceledOnTouchOutside(true);
        closeButton = (ImageView) findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    public ImageView closeButton;

    /**
     * Null until assigned; while null, tapping close has no effect.
     */
    public CloseCallback callback;

    public interface CloseCallback {
        void onClose();
    }

}
