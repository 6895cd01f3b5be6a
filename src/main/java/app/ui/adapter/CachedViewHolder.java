/*
 * Looks up child views of one container view by id and keeps each one found in a map, so repeated
 * lookups skip findViewById. Unlike ListViewHolder it is not a RecyclerView holder, only a
 * LayoutContainer around a view.
 */
package app.ui.adapter;

import android.view.View;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CachedViewHolder implements kotlinx.android.extensions.LayoutContainer {
  public final View containerView;

  public HashMap viewCache;

  public CachedViewHolder(View containerView) {
     Intrinsics.checkNotNullParameter(containerView, "containerView");
     this.containerView = containerView;
  }

  /**
   * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
   * where the result is used.
   */
  @SuppressWarnings("unchecked")
  public <T extends View> T get(int id) {
     if (this.viewCache == null) {
        this.viewCache = new HashMap();
     }

     View view;
     if ((view = (View) this.viewCache.get(id)) == null) {
        View container;
        if ((container = this.getContainerView()) == null) {
           view = null;
        } else {
           view = container.findViewById(id);
           this.viewCache.put(id, view);
        }
     }

     return (T) view;
  }

  @Override
  public View getContainerView() {
     return this.containerView;
  }
}
