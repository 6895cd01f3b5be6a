/*
 * Password dialog listener on TransferActivity. A forgotten password goes to the presenter's
 * openContacts. A completed password submits the amount, card number, phone and password through
 * saveContact.
 */
package app.ui.card.gas;

import android.widget.EditText;

import app.contract.ContactActionView;
import app.dialog.PasswordDialog;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.activity.user.card.TransferActivity;

public final class TransferPasswordListener implements PasswordDialog.PasswordListener {
    public final TransferActivity activity;

    public TransferPasswordListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForgetPassword() {
        ((ContactActionView) activity.getPresenter()).openContacts();
    }

    @Override
    public void onPasswordComplete(String password) {
        ContactActionView presenter = (ContactActionView) activity.getPresenter();
        EditText etAmount = (EditText) activity.findViewById(R.id.etAmount);
        // The typed amount is multiplied by 100 and rounded to an int, so 12.50 becomes 1250; a
        // blank or non-numeric field makes parseDouble throw NumberFormatException.
        int amount = kotlin.math.MathKt.roundToInt(Double.parseDouble(etAmount.getText().toString()) * 100);
        String cardNo = activity.cardNo;
        EditText etPhone = (EditText) activity.findViewById(R.id.etPhone);
        presenter.saveContact(amount, cardNo, etPhone.getText().toString(), password);
    }
}
