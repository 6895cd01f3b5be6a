/*
 * Shows delivery progress logs, one ListViewHolder row per entry of logs, each with time, date,
 * title, content and a grid of images. The first row is marked: its position icon is selected and
 * its title uses the primary color, while later rows use the default text color. Image taps in a
 * row's grid go to a ProgressLogItemClickListener built from this adapter and that row's log.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtilsKt;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.DeliveryImage;
import com.cyrivel.lmps.driver.bean.DeliveryProgressLog;
import com.cyrivel.lmps.driver.customview.ScrollGridView;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DeliveryProgressAdapter extends RecyclerView.Adapter {
  /**
   * A null list gives zero rows. Replacing the list doesn't notify the RecyclerView by itself.
   */
  public List<DeliveryProgressLog> logs;
  /**
   * Used for text colors and handed to each row's image grid adapter.
   */
  public final Context context;
  public OnImageClickListener listener;

  public DeliveryProgressAdapter(Context mContext) {
    Intrinsics.checkNotNullParameter(mContext, "mContext");
    this.context = mContext;
  }

  @Override
  public int getItemCount() {
    List<DeliveryProgressLog> list = this.logs;
    return list != null ? list.size() : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    Intrinsics.checkNotNullParameter(viewHolder, "holderRecycler");
    ListViewHolder holder = (ListViewHolder) viewHolder;
    DeliveryProgressLog log = null;
    // A null entry skips all binding, so a recycled row keeps what it showed before.
    if(this.logs != null) {
      log = this.logs.get(position);
    }

    if(log != null) {
      TextView txtView = (TextView)holder.findCachedView(R.id.txtTime);
      Intrinsics.checkNotNullExpressionValue(txtView, "holderRecycler.txtTime");
      txtView.setText(log.getTimeStr());
      txtView = (TextView)holder.findCachedView(R.id.txtDate);
      Intrinsics.checkNotNullExpressionValue(txtView, "holderRecycler.txtDate");
      txtView.setText(log.getDateStr());
      ImageView imgPosition = (ImageView)holder.findCachedView(R.id.imgPosition);
      Intrinsics.checkNotNullExpressionValue(imgPosition, "holderRecycler.imgPosition");
      // Set both ways so a recycled row loses an earlier first-row mark.
      imgPosition.setSelected(position == 0);
      txtView = (TextView)holder.findCachedView(R.id.txtTitle);
      boolean isFirst = true;
      if(position != 0) {
        isFirst = false;
      }

      // The color is also set both ways: primary for position 0, default otherwise.
      txtView.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, isFirst?R.color.colorPrimary:R.color.text_color_default));
      TextView txtView2 = (TextView)holder.findCachedView(R.id.txtTitle);
      Intrinsics.checkNotNullExpressionValue(txtView2, "holderRecycler.txtTitle");
      txtView2.setText(log.getTitle());
      ScrollGridView gridImage = (ScrollGridView)holder.findCachedView(R.id.gridImage);
      Intrinsics.checkNotNullExpressionValue(gridImage, "holderRecycler.gridImage");
      // A new image adapter is built from this log's images on every bind.
      gridImage.setAdapter(new DeliveryImageAdapter(this.context, log.getDeliveryImages()));
      gridImage = (ScrollGridView)holder.findCachedView(R.id.gridImage);
      Intrinsics.checkNotNullExpressionValue(gridImage, "holderRecycler.gridImage");
      gridImage.setOnItemClickListener(new ProgressLogItemClickListener(this, log));
      txtView2 = (TextView)holder.findCachedView(R.id.txtContent);
      Intrinsics.checkNotNullExpressionValue(txtView2, "holderRecycler.txtContent");
      txtView2.setText(log.getContent());
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    return new ListViewHolder(CommonUtilsKt.inflateView(parent, R.layout.item_delivery_progress, parent, false,
            "LayoutInflater.from(pare\u2026_progress, parent, false)"));
  }

  /**
   * Callback that takes a list of delivery images and a position.
   */
  public interface OnImageClickListener {
    void onImagesClick(List<DeliveryImage> images, int position);
  }
}
