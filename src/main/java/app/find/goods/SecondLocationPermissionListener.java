/*
 * Handles the two buttons of the location permission prompt for the whole-goods fragment, in the
 * same way as the goods-list prompt. Both buttons stop the pull-to-refresh spinner first. Cancel
 * saves the refusal flag to the default shared preferences and shows the denied state. Confirm
 * requests fine location permission from the system.
 */
package app.find.goods;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivel.lmps.driver.R;

import app.dialog.PromptDialog;
import kotlin.jvm.internal.Intrinsics;

public final class SecondLocationPermissionListener
  implements PromptDialog.PromptListener
{
  public final WholeGoodsFragment fragment;
  
  public SecondLocationPermissionListener(WholeGoodsFragment paramWholeGoodsFragment)
  {
    this.fragment = paramWholeGoodsFragment;
  }
  
  @Override
  public void onCancel(androidx.fragment.app.DialogFragment paramDialogFragment)
  {
    Intrinsics.checkNotNullParameter(paramDialogFragment, "dialog");
    // requireView throws if the fragment's view is gone, so this must run while the fragment is
    // shown.
    SwipeRefreshLayout localSwipeRefreshLayout = (SwipeRefreshLayout)fragment.requireView().findViewById(R.id.swipeRefreshLayout);
    Intrinsics.checkNotNullExpressionValue(localSwipeRefreshLayout, "swipeRefreshLayout");
    localSwipeRefreshLayout.setRefreshing(false);
    Context localContext = fragment.requireContext();
    Intrinsics.checkNotNullExpressionValue(localContext, "requireContext()");
    Intrinsics.checkNotNullParameter(localContext, "context");
    // This writes the same preference key that the goods-list prompt writes, so a refusal in
    // either screen sets one shared flag.
    SharedPreferences.Editor localEditor = androidx.preference.PreferenceManager.getDefaultSharedPreferences(localContext).edit();
    localEditor.putInt("location_permission_denied", 1);
    localEditor.apply();
    fragment.showPermissionDenied();
  }
  
  @Override
  public void onConfirm(androidx.fragment.app.DialogFragment paramDialogFragment)
  {
    Intrinsics.checkNotNullParameter(paramDialogFragment, "dialog");
    SwipeRefreshLayout localSwipeRefreshLayout = (SwipeRefreshLayout)fragment.requireView().findViewById(R.id.swipeRefreshLayout);
    Intrinsics.checkNotNullExpressionValue(localSwipeRefreshLayout, "swipeRefreshLayout");
    localSwipeRefreshLayout.setRefreshing(false);
    // This screen uses request code 123, so the fragment's permission callback has to match 123,
    // not 11.
    fragment.requestPermissions(new String[] { "android.permission.ACCESS_FINE_LOCATION" }, 123);
  }
}
