/*
 * Extends the Glide request builder so that each chained option returns this app type instead of
 * the base type. Every override forwards to the superclass and casts its result. The casts hold
 * because the superclass hands back this builder or a copy of the same class. AppRequestManager.as
 * creates these builders, so requests started from that manager pass through this class.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  
  /**
   * Arguments go straight to the Glide constructor; transcodeClass is the resource type the
   * request produces, such as Drawable or Bitmap.
   */
  public AppRequestBuilder(
    com.bumptech.glide.Glide loader,
    com.bumptech.glide.RequestManager requestManager,
    Class transcodeClass,
    Context context) {
    super(loader, requestManager, transcodeClass, context);
  }
  
  /**
   * Does the same work as apply, but is typed as this class so a caller can keep chaining
   * app-typed calls without a cast.
   */
  public AppRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
    return (AppRequestBuilder<TranscodeType>) super.apply(options);
  }
  
  @Override
  public RequestBuilder<TranscodeType> load(Integer resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> placeholder(int value) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(value);
  }
  
  /**
   * Alias of override(int): one size is used for both width and height, so overrideSize(200) asks
   * for a 200 by 200 target.
   */
  public AppRequestBuilder<TranscodeType> overrideSize(int size) {
    return (AppRequestBuilder<TranscodeType>) super.override(size);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> signature(Key signatureKey) {
    return (AppRequestBuilder<TranscodeType>) super.signature(signatureKey);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }
  
  @Override
  public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }
  
  @Override
  public RequestBuilder<TranscodeType> load(Object model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }
  
  @Override
  public RequestBuilder<TranscodeType> load(String string) {
    return (AppRequestBuilder<TranscodeType>) super.load(string);
  }
  
  @Override
  public RequestBuilder<TranscodeType> load(byte[] model) {
    return (AppRequestBuilder<TranscodeType>)super.load(model);
  }
  
  @Override
  public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
    return (AppRequestBuilder<TranscodeType>) super.apply(options);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>)super.optionalCenterCrop();
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>)super.optionalCenterInside();
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>)super.optionalFitCenter();
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
    return (AppRequestBuilder<TranscodeType>)super.skipMemoryCache(flag);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
    return (AppRequestBuilder<TranscodeType>)super.useAnimationPool(flag);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> override(int size) {
    return (AppRequestBuilder<TranscodeType>)super.override(size);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> override(int width, int height) {
    return (AppRequestBuilder<TranscodeType>)super.override(width, height);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> decode(Class<?> cls) {
    return (AppRequestBuilder<TranscodeType>)super.decode(cls);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>)super.diskCacheStrategy(diskCacheStrategy);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> priority(Priority priority) {
    return (AppRequestBuilder<TranscodeType>)super.priority(priority);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy transformation) {
    return (AppRequestBuilder<TranscodeType>)super.downsample(transformation);
  }
  
  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (AppRequestBuilder<TranscodeType>)super.set(option, value);
  }
}
