/*
 * Glide request manager that hands out AppRequestBuilder instances and keeps its default options
 * as AppRequestOptions. as is the one place builders are made. asDrawable and asBitmap reach it
 * through the base class, which is why their results can be cast. The load helpers start from
 * asDrawable and set the model on that builder.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends com.bumptech.glide.RequestManager {
  
  public AppRequestManager(
    com.bumptech.glide.Glide imageLoader,
    com.bumptech.glide.manager.Lifecycle helper,
    RequestManagerTreeNode requestManagerTreeNode,
    Context context) {
    super(imageLoader, helper, requestManagerTreeNode, context);
  }
  
  @Override
  public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    // glide and context are fields inherited from the base request manager.
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }
  
  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }
  
  public AppRequestBuilder<Drawable> loadResource(Integer resourceId) {
    return (AppRequestBuilder<Drawable>) asDrawable().load(resourceId);
  }
  
  public AppRequestBuilder<Drawable> loadPath(String string) {
    RequestBuilder<Drawable> requestBuilder = asDrawable();
    // load returns this same builder, so its result can be ignored.
    requestBuilder.load(string);
    return (AppRequestBuilder<Drawable>) requestBuilder;
  }
  
  public AppRequestBuilder<Drawable> loadBytes(byte[] model) {
    return (AppRequestBuilder<Drawable>) asDrawable().load(model);
  }
  
  @Override
  public RequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public RequestBuilder<Drawable> load(String string) {
    RequestBuilder<Drawable> requestBuilder = asDrawable();
    requestBuilder.load(string);
    return (AppRequestBuilder<Drawable>) requestBuilder;
  }
  
  @Override
  public void setRequestOptions(RequestOptions options) {
    // Options already of the app class are stored as given. Any other RequestOptions is first
    // copied into a new AppRequestOptions, so a plain RequestOptions with a placeholder becomes an
    // AppRequestOptions with that same placeholder.
    if (options instanceof AppRequestOptions) {
      super.setRequestOptions(options);
    }
    else {
      super.setRequestOptions(new AppRequestOptions().applyOptions(options));
    }
  }
  
}
