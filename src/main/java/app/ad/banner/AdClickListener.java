package app.ad.banner;

import android.view.View;

import com.cyrivel.lmps.driver.bean.response.RespAdBody;

/**
 * Opens the tapped banner item's link and passes along the item's isNeedAuth flag.
 */
public final class AdClickListener
  implements View.OnClickListener
{
  public final HomeFragment.BannerAdapter owner;
  public final RespAdBody.AdItem adItem;
  
  public AdClickListener(HomeFragment.BannerAdapter paramBannerAdapter, RespAdBody.AdItem paramAdItem)
  {
    this.owner = paramBannerAdapter;
    this.adItem = paramAdItem;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    HomeFragment.openLink(owner.this$0, adItem.getLink(), adItem.isNeedAuth());
  }
}
