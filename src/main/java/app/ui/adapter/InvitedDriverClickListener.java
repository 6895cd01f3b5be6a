/*
 * Sends the driver given at construction to the adapter's record-click listener when the view is
 * clicked; the listener is fetched at click time, and a null one makes the click do nothing.
 */
package app.ui.adapter;

import android.view.View;

import com.cyrivel.lmps.driver.adapter.InvitedDriverListAdapter;
import com.cyrivel.lmps.driver.bean.InvitedDriver;

public final class InvitedDriverClickListener implements View.OnClickListener {
    public final InvitedDriverListAdapter adapter;

    public final InvitedDriver driver;

    public InvitedDriverClickListener(InvitedDriverListAdapter adapter, InvitedDriver driver) {
        this.adapter = adapter;
        this.driver = driver;
    }

    @Override
    public final void onClick(View view) {
        InvitedDriverListAdapter.OnRecordClickListener listener = this.adapter.getRecordClickListener();
        if (listener != null) {
            listener.onRecordClick(this.driver);
        }
    }
}
