/*
 * Ad callback for ImageDialogFragment: when the ad is clicked, it passes the stored item's link
 * and needs-auth flag to EOrderDetailActivity.openAdLink, together with the activity given at
 * construction.
 */
package app.ui.card.gas;

import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity;
import com.cyrivel.lmps.driver.bean.response.RespAdBody;

import app.dialog.ImageDialogFragment;

public final class AdOpenListener implements ImageDialogFragment.AdActionCallback {
    public final EOrderDetailActivity activity;
    public final RespAdBody.AdItem item;

    public AdOpenListener(EOrderDetailActivity activity, RespAdBody.AdItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAdClick() {
        EOrderDetailActivity.openAdLink(activity, item.getLink(), item.isNeedAuth());
    }
}
