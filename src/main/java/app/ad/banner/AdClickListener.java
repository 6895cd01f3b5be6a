/*
 * Sends a tap on a banner view to the banner holder's openLink, passing the ad item captured when
 * the listener was built, so each banner opens its own item.
 */
package app.ad.banner;

import android.view.View;

import com.cyrivel.lmps.driver.bean.response.RespAdBody;

public final class AdClickListener
  implements View.OnClickListener
{
  public final HomeFragment.BannerHolder owner;
  public final RespAdBody.AdItem adItem;
  
  public AdClickListener(HomeFragment.BannerHolder paramBannerHolder, RespAdBody.AdItem paramAdItem)
  {
    this.owner = paramBannerHolder;
    this.adItem = paramAdItem;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    owner.openLink(adItem);
  }
}
