/*
 * RecyclerView holder that wraps an inflated row and caches its child views by id, so binding a
 * recycled row again reuses earlier findViewById results. DeliveryProgressAdapter, ReasonAdapter
 * and TruckTypeAdapter all bind through it.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ListViewHolder extends RecyclerView.ViewHolder
  implements kotlinx.android.extensions.LayoutContainer {

   public HashMap viewCache;

   public final View containerView;

   /**
    * A view that isn't found is stored as null and looked up again on the next call, because a
    * null map value reads as a miss.
    */
   public View findCachedView(int id) {
      if(viewCache == null) {
         viewCache = new HashMap();
      }

      View view;
      if((view = (View)viewCache.get(id)) == null) {
         View container;
         if((container = getContainerView()) == null) {
            view = null;
         } else {
            view = container.findViewById(id);
            viewCache.put(id, view);
         }
      }

      return view;
   }

   @Override
   public View getContainerView() {
        return this.containerView;
    }

   public ListViewHolder(View containerView) {
      super(containerView);
      Intrinsics.checkNotNullParameter(containerView, "containerView");
      this.containerView = containerView;
   }
}
