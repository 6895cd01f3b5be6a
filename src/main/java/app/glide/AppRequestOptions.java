/*
 * Subclass of Glide's RequestOptions whose overrides call the base method and cast the result
 * back, so chains built on it stay typed as AppRequestOptions. The casts hold because the base
 * methods return this object or, once autoClone is set, a clone, and cloning keeps the runtime
 * class. AppRequestManager uses applyOptions to copy options of another class into a new instance.
 */
package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
  
  @Override
  public AppRequestOptions apply(BaseRequestOptions<?> options) {
    return (AppRequestOptions) super.apply(options);
  }
  
  @Override
  public AppRequestOptions autoClone() {
    // After autoClone, option changes are made on a fresh copy instead of on this locked object.
    return (AppRequestOptions) super.autoClone();
  }
  
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }
  
  @Override
  public AppRequestOptions decode(Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }
  
  @Override
  public AppRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }
  
  @Override
  public AppRequestOptions downsample(DownsampleStrategy transformation) {
    return (AppRequestOptions) super.downsample(transformation);
  }
  
  @Override
  public AppRequestOptions override(int size) {
    // One size is used for both sides, so override(64) means a 64 by 64 target.
    return (AppRequestOptions) super.override(size);
  }
  
  @Override
  public AppRequestOptions lock() {
    // After lock, further option calls on this object throw unless autoClone is enabled.
    super.lock();
    return this;
  }
  
  @Override
  public AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }
  
  @Override
  public AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }
  
  @Override
  public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }
  
  @Override
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }
  
  @Override
  public AppRequestOptions placeholder(int value) {
    return (AppRequestOptions) super.placeholder(value);
  }
  
  @Override
  public AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }
  
  @Override
  public <Y> AppRequestOptions set(Option<Y> option, Y value) {
    return (AppRequestOptions) super.set(option, value);
  }
  
  @Override
  public AppRequestOptions signature(Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }
  
  @Override
  public AppRequestOptions skipMemoryCache(boolean flag) {
    return (AppRequestOptions) super.skipMemoryCache(flag);
  }
  
  @Override
  public AppRequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }
  
  /**
   * Typed entry point used by AppRequestManager.setRequestOptions to wrap options of another class.
   */
  public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
    // Fields set on the argument overwrite the matching ones here, exactly as in apply, and the
    // result is typed as this class.
    return (AppRequestOptions) super.apply(options);
  }
}
