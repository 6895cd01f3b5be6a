/*
 * Click handler for one ad row: tapping the view passes the item's link and its needs-auth flag to
 * EOrderDetailActivity.openAdLink, using the activity held by the row's holder.
 */
package app.ui.card.gas;

import android.view.View;

import com.cyrivel.lmps.driver.activity.user.card.EOrderDetailActivity;
import com.cyrivel.lmps.driver.bean.response.RespAdBody;

public final class AdClickListener implements View.OnClickListener {
    public final EOrderDetailActivity.AdItemHolder parent;
    public final RespAdBody.AdItem item;

    public AdClickListener(EOrderDetailActivity.AdItemHolder holder, RespAdBody.AdItem adItem) {
        parent = holder;
        item = adItem;
    }

    @Override
    public final void onClick(View it) {
        EOrderDetailActivity.openAdLink(parent.activity, item.getLink(), item.isNeedAuth());
    }
}
