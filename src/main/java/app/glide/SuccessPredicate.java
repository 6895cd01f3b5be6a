/*
 * Shared RxJava filter that lets a response through only when its isSuccessful returns true. A
 * null item throws from the Kotlin null check instead of being filtered out.
 */
package app.glide;

import com.cyrivel.lmps.driver.bean.response.BaseResponse;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessPredicate<T> implements Predicate {
  public static final SuccessPredicate INSTANCE;
  
  static {
    INSTANCE = new SuccessPredicate<>();
  }
  
  @Override
  public boolean test(Object o) {
    BaseResponse response = (BaseResponse) o;
    Intrinsics.checkNotNullParameter(response, "response");
    return response.isSuccessful();
  }
}
