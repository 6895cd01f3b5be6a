package app.glide;

import android.content.Context;

import b.h.a.m.m;
import b.h.a.m.n;
import b.h.a.m.u.k;
import b.h.a.m.w.c.l;
import b.h.a.q.a;

import java.util.ArrayList;

/**
 * Overrides cast superclass results so a chain keeps this builder; TranscodeType is never checked,
 * so the casts are unchecked.
 */
public class AppRequestBuilder<TranscodeType> extends b.h.a.h implements Cloneable {
  
  public AppRequestBuilder(
    b.h.a.c loader,
    b.h.a.i requestManager,
    Class transcodeClass,
    Context context) {
    super(loader, requestManager, transcodeClass, context);
  }
  
  public AppRequestBuilder<TranscodeType> applyOptions(a<?> options) {
    return (AppRequestBuilder<TranscodeType>) super.z_4(options);
  }
  
  @Override
  public b.h.a.h F(Integer resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.F(resourceId);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> p(int value) {
    return (AppRequestBuilder<TranscodeType>) super.p(value);
  }
  
  public AppRequestBuilder<TranscodeType> overrideSize(int size) {
    return (AppRequestBuilder<TranscodeType>) super.g(size);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> t(m signatureKey) {
    return (AppRequestBuilder<TranscodeType>) super.t(signatureKey);
  }
  
  @Override
  public AppRequestBuilder<TranscodeType> c_4() {
    return (AppRequestBuilder<TranscodeType>) super.c_4();
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    return c_4();
  }
  
  @Override
  public b.h.a.h y(b.h.a.q.d requestListener) {
    if (requestListener != null) {
      if (G == null) {
        G = new ArrayList<>();
      }
      G.add(requestListener);
    }
    return this;
  }
  
  @Override
  public b.h.a.h G(Object model) {
    this.F = model;
    M = true;
    return this;
  }
  
  @Override
  public b.h.a.h H(String string) {
    this.F = string;
    M = true;
    return this;
  }
  
  @Override
  public b.h.a.h I(byte[] model) {
    return (AppRequestBuilder<TranscodeType>)super.I(model);
  }
  
  @Override
  public b.h.a.h z_4(a options) {
    return (AppRequestBuilder<TranscodeType>) super.z_4(options);
  }
  
  @Override
  public a a(a options) {
    return (AppRequestBuilder<TranscodeType>) super.z_4(options);
  }
  
  @Override
  public a k() {
    return (AppRequestBuilder<TranscodeType>)super.k();
  }
  
  @Override
  public a l() {
    return (AppRequestBuilder<TranscodeType>)super.l();
  }
  
  @Override
  public a m() {
    return (AppRequestBuilder<TranscodeType>)super.m();
  }
  
  @Override
  public a u(boolean flag) {
    return (AppRequestBuilder<TranscodeType>)super.u(flag);
  }
  
  @Override
  public a x(boolean flag) {
    return (AppRequestBuilder<TranscodeType>)super.x(flag);
  }
  
  @Override
  public a g(int size) {
    return (AppRequestBuilder<TranscodeType>)super.g(size);
  }
  
  @Override
  public a o(int width, int height) {
    return (AppRequestBuilder<TranscodeType>)super.o(width, height);
  }
  
  @Override
  public a d(Class cls) {
    return (AppRequestBuilder<TranscodeType>)super.d(cls);
  }
  
  @Override
  public a e(k diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>)super.e(diskCacheStrategy);
  }
  
  @Override
  public a q(b.h.a.f priority) {
    return (AppRequestBuilder<TranscodeType>)super.q(priority);
  }
  
  @Override
  public a f(l transformation) {
    return (AppRequestBuilder<TranscodeType>)super.f(transformation);
  }
  
  @Override
  public a s(n option, Object value) {
    return (AppRequestBuilder<TranscodeType>)super.s(option, value);
  }
}
