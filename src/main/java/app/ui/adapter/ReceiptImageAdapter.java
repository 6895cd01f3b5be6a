/*
 * Shows a grid of receipt images followed by one trailing cell that offers to add another image,
 * and forces every cell to imageHeight. A long press on any cell turns on editMode through
 * ReceiptLongClickListener and rebinds all cells so image cells show a delete icon. A tap on the
 * trailing cell then leaves edit mode through ReceiptPlusClickListener; outside edit mode the same
 * tap calls listener.onAddImage. The images list is public, and the adapter sees changes to it
 * only after a notify call.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.GlideApp;
import app.glide.AppRequestManager;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.DeliveryImage;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectedItemClickListener;

public final class ReceiptImageAdapter extends RecyclerView.Adapter {
    /**
     * While true, image cells show imgDelete. A long press sets it and a tap on the add cell
     * clears it.
     */
    public boolean editMode;
    /**
     * Height applied to both imgReceipt and imgPlus on every bind, in the layout params' pixel
     * units.
     */
    public final int imageHeight;
    /**
     * Starts empty, so a fresh adapter shows only the add cell.
     */
    public List<DeliveryImage> images = new ArrayList();
    public final Context mContext;
    /**
     * May be null; the add tap is then dropped, as ReceiptPlusClickListener shows.
     */
    public ReceiptImageListener listener;

    public interface ReceiptImageListener {
        void onAddImage();

        void onImageClick(List<DeliveryImage> list, int i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_receipt, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026m_receipt, parent, false)");
        return new ListViewHolder(inflate);
    }

    /**
     * i becomes imageHeight without any check, so it must already be the wanted height.
     */
    public ReceiptImageAdapter(Context context, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "mContext");
        this.mContext = context;
        this.imageHeight = i;
    }

    @Override
    public int getItemCount() {
        // one extra cell at the end for the add button
        return this.images.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListViewHolder holder = (ListViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        ImageView imageView = (ImageView) holder.findCachedView(R.id.imgReceipt);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "holder.imgReceipt");
        // The existing params object is changed in place rather than replaced.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = this.imageHeight;
        ImageView imageView2 = (ImageView) holder.findCachedView(R.id.imgPlus);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView2, "holder.imgPlus");
        ViewGroup.LayoutParams layoutParams2 = imageView2.getLayoutParams();
        layoutParams2.height = this.imageHeight;
        View.OnClickListener receiptPlusClickListener;
        // Any position at or beyond images.size() is the add cell. With 3 images, position 3 is
        // the add cell and positions 0 to 2 are images.
        if (i < 0 || i >= this.images.size()) {
            receiptPlusClickListener = new ReceiptPlusClickListener(this);
            imageView = (ImageView) holder.findCachedView(R.id.imgReceipt);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "holder.imgReceipt");
            // 8 is View.GONE and 0 is View.VISIBLE. The add cell shows only the plus icon and
            // never a delete icon, even in edit mode.
            imageView.setVisibility(8);
            imageView = (ImageView) holder.findCachedView(R.id.imgPlus);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "holder.imgPlus");
            imageView.setVisibility(0);
            imageView = (ImageView) holder.findCachedView(R.id.imgDelete);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "holder.imgDelete");
            imageView.setVisibility(8);
        } else {
            // Image cells get a SelectedItemClickListener built with code 0 and this position. The
            // delete icon gets one built with code 1 for the same position.
            receiptPlusClickListener = new SelectedItemClickListener(0, i, this);
            imageView = (ImageView) holder.findCachedView(R.id.imgReceipt);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "holder.imgReceipt");
            imageView.setVisibility(0);
            AppRequestManager with = GlideApp.with(this.mContext);
            // The element may be null; a null path is then passed on instead of reading from it.
            DeliveryImage deliveryImage = (DeliveryImage) this.images.get(i);
            with.loadPath(deliveryImage != null ? deliveryImage.getImageUrl() : null).placeholder(R.drawable.default_image).into((ImageView) holder.findCachedView(R.id.imgReceipt));
            imageView = (ImageView) holder.findCachedView(R.id.imgPlus);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "holder.imgPlus");
            imageView.setVisibility(8);
            // Both branches set imgDelete explicitly because cells are reused. A cell last bound
            // in edit mode would otherwise keep its delete icon.
            if (this.editMode) {
                imageView = (ImageView) holder.findCachedView(R.id.imgDelete);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "holder.imgDelete");
                imageView.setVisibility(0);
            } else {
                imageView = (ImageView) holder.findCachedView(R.id.imgDelete);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "holder.imgDelete");
                imageView.setVisibility(8);
            }
        }
        ((RelativeLayout) holder.findCachedView(R.id.lytImage)).setOnClickListener(receiptPlusClickListener);
        ((RelativeLayout) holder.findCachedView(R.id.lytImage)).setOnLongClickListener(new ReceiptLongClickListener(this));
        ((ImageView) holder.findCachedView(R.id.imgDelete)).setOnClickListener(new SelectedItemClickListener(1, i, this));
    }
}
