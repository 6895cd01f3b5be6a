package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.h.a.n.m;

public class AppRequestManager extends b.h.a.i {
  
  public AppRequestManager(
    b.h.a.c imageLoader,
    b.h.a.n.h helper,
    m requestManagerTreeNode,
    Context context) {
    super(imageLoader, helper, requestManagerTreeNode, context);
  }
  
  @Override
  public b.h.a.h k(Class resourceClass) {
    return new AppRequestBuilder<>(b_4, this, resourceClass, c);
  }
  
  @Override
  public AppRequestBuilder<Bitmap> l() {
    return (AppRequestBuilder<Bitmap>) k(Bitmap.class).z_4(a_4);
  }
  
  public AppRequestBuilder<Drawable> loadResource(Integer resourceId) {
    return (AppRequestBuilder<Drawable>) m().F(resourceId);
  }
  
  public AppRequestBuilder<Drawable> loadPath(String string) {
    b.h.a.h requestBuilder = m();
    // H returns this same builder, so its result can be ignored.
    requestBuilder.H(string);
    return (AppRequestBuilder<Drawable>) requestBuilder;
  }
  
  public AppRequestBuilder<Drawable> loadBytes(byte[] model) {
    return (AppRequestBuilder<Drawable>) m().I(model);
  }
  
  @Override
  public b.h.a.h m() {
    return (AppRequestBuilder<Drawable>) super.m();
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public b.h.a.h o(String string) {
    b.h.a.h requestBuilder = m();
    requestBuilder.H(string);
    return (AppRequestBuilder<Drawable>) requestBuilder;
  }
  
  @Override
  public void r(b.h.a.q.e options) {
    if (options instanceof AppRequestOptions) {
      super.r(options);
    }
    else {
      super.r(new AppRequestOptions().applyOptions(options));
    }
  }
  
}
