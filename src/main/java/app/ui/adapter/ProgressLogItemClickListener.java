/*
 * Handles a tap on one image cell inside a delivery progress log entry. It hands the owner's image
 * listener that log's full image list along with the index of the tapped cell.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.cyrivel.lmps.driver.bean.DeliveryProgressLog;

public final class ProgressLogItemClickListener implements AdapterView.OnItemClickListener {
    public final DeliveryProgressAdapter owner;
    public final DeliveryProgressLog log;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DeliveryProgressAdapter.OnImageClickListener listener = this.owner.listener;
        if (listener != null) {
            // i is the position inside the AdapterView that fired, not the log's position among
            // other logs.
            listener.onImagesClick(this.log.getDeliveryImages(), i);
        }
    }

    public ProgressLogItemClickListener(DeliveryProgressAdapter deliveryProgressAdapter, DeliveryProgressLog deliveryProgressLog) {
        this.owner = deliveryProgressAdapter;
        this.log = deliveryProgressLog;
    }
}
