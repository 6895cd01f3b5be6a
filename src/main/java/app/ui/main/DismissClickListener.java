/*
 * Shared stateless dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package app.ui.main;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static final DismissClickListener INSTANCE = new DismissClickListener();

}
