package app;

import android.app.Activity;
import android.content.Context;

import app.glide.AppRequestManager;

import com.bumptech.glide.Glide;

/**
 * The app's generated Glide entry point (what Glide's annotation processor writes as GlideApp for
 * MyAppGlideModule): Glide.with, typed as the app's AppRequestManager. Glide builds every
 * AppRequestManager through com.bumptech.glide.GeneratedAppGlideModuleImpl (app/glide), so the
 * casts hold.
 */
public final class GlideApp {

  private GlideApp() {
  }

  public static AppRequestManager with(Context context) {
    return (AppRequestManager) Glide.with(context);
  }

  public static AppRequestManager with(Activity activity) {
    return (AppRequestManager) Glide.with(activity);
  }
}
