/*
 * Handles the two buttons of the first-time location prompt shown over the goods list fragment.
 * Both buttons first stop the fragment's pull-to-refresh spinner. Cancel then records the refusal
 * in the default shared preferences and shows the fragment's denied state. Confirm asks the system
 * for fine location permission, with the result returned to the fragment's permission callback.
 */
package app.find.goods;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivel.lmps.driver.R;

import app.dialog.PromptDialog;
import kotlin.jvm.internal.Intrinsics;

public final class FirstLocationPermissionListener
  implements PromptDialog.PromptListener
{
  public final GoodsListFragment fragment;
  
  public FirstLocationPermissionListener(GoodsListFragment paramGoodsListFragment)
  {
    this.fragment = paramGoodsListFragment;
  }
  
  @Override
  public void onCancel(androidx.fragment.app.DialogFragment paramDialogFragment)
  {
    Intrinsics.checkNotNullParameter(paramDialogFragment, "dialog");
    // The fragment's view must exist, because requireView throws once the view is destroyed.
    SwipeRefreshLayout localSwipeRefreshLayout = (SwipeRefreshLayout)fragment.requireView().findViewById(R.id.swipeRefreshLayout);
    Intrinsics.checkNotNullExpressionValue(localSwipeRefreshLayout, "swipeRefreshLayout");
    localSwipeRefreshLayout.setRefreshing(false);
    Context localContext = fragment.requireContext();
    Intrinsics.checkNotNullExpressionValue(localContext, "requireContext()");
    Intrinsics.checkNotNullParameter(localContext, "context");
    // Stores the refusal flag as 1 under "location_permission_denied" in the default preferences;
    // apply writes it to disk in the background.
    SharedPreferences.Editor localEditor = androidx.preference.PreferenceManager.getDefaultSharedPreferences(localContext).edit();
    localEditor.putInt("location_permission_denied", 1);
    localEditor.apply();
    fragment.showLocationPermissionDenied();
  }
  
  @Override
  public void onConfirm(androidx.fragment.app.DialogFragment paramDialogFragment)
  {
    Intrinsics.checkNotNullParameter(paramDialogFragment, "dialog");
    SwipeRefreshLayout localSwipeRefreshLayout = (SwipeRefreshLayout)fragment.requireView().findViewById(R.id.swipeRefreshLayout);
    Intrinsics.checkNotNullExpressionValue(localSwipeRefreshLayout, "swipeRefreshLayout");
    localSwipeRefreshLayout.setRefreshing(false);
    // Request code 11 is how the fragment's permission callback recognises this request among
    // others.
    fragment.requestPermissions(new String[] { "android.permission.ACCESS_FINE_LOCATION" }, 11);
  }
}
