package app.glide;

import b.h.a.m.m;
import b.h.a.m.n;
import b.h.a.m.u.k;
import b.h.a.m.w.c.l;
import b.h.a.q.a;

/**
 * Each override casts the superclass result to this class, so a result of any other type fails
 * there with ClassCastException.
 */
public final class AppRequestOptions extends b.h.a.q.e implements Cloneable {
  
  @Override
  public a a(a options) {
    return (AppRequestOptions) super.a(options);
  }
  
  @Override
  public a b() {
    return (AppRequestOptions) super.b();
  }
  
  @Override
  public a c_4() {
    return (AppRequestOptions) super.c_4();
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    return (AppRequestOptions) super.c_4();
  }
  
  @Override
  public a d(Class resourceClass) {
    return (AppRequestOptions) super.d(resourceClass);
  }
  
  @Override
  public a e(k diskCacheStrategy) {
    return (AppRequestOptions) super.e(diskCacheStrategy);
  }
  
  @Override
  public a f(l transformation) {
    return (AppRequestOptions) super.f(transformation);
  }
  
  @Override
  public a g(int size) {
    return (AppRequestOptions) super.g(size);
  }
  
  @Override
  public a j() {
    t = true;
    return this;
  }
  
  @Override
  public a k() {
    return (AppRequestOptions) super.k();
  }
  
  @Override
  public a l() {
    return (AppRequestOptions) super.l();
  }
  
  @Override
  public a m() {
    return (AppRequestOptions) super.m();
  }
  
  @Override
  public a o(int width, int height) {
    return (AppRequestOptions) super.o(width, height);
  }
  
  @Override
  public a p(int value) {
    return (AppRequestOptions) super.p(value);
  }
  
  @Override
  public a q(b.h.a.f priority) {
    return (AppRequestOptions) super.q(priority);
  }
  
  @Override
  public a s(n option, Object value) {
    return (AppRequestOptions) super.s(option, value);
  }
  
  @Override
  public a t(m signature) {
    return (AppRequestOptions) super.t(signature);
  }
  
  @Override
  public a u(boolean flag) {
    return (AppRequestOptions) super.u(flag);
  }
  
  @Override
  public a x(boolean flag) {
    return (AppRequestOptions) super.x(flag);
  }
  
  /**
   * Typed entry point used by AppRequestManager.r to wrap options of another class.
   */
  public AppRequestOptions applyOptions(a<?> options) {
    return (AppRequestOptions) super.a(options);
  }
}
