/*
 * Both shared instances check that the Throwable argument is non-null, throwing otherwise, then
 * return null, so the error is dropped; action codes 0 and 1 behave alike.
 */
package unnamed;

// Callback that accepts a Throwable and ignores it.
public final class ErrorIgnoringFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ErrorIgnoringFunction DEFAULT_HANDLER = new ErrorIgnoringFunction(0);
    public static final ErrorIgnoringFunction SECOND_HANDLER = new ErrorIgnoringFunction(1);
    public final int action;

    public ErrorIgnoringFunction(int action) {
        // Arity 1 tells the Kotlin Lambda base that this function takes one argument.
        super(1);
        this.action = action;
    }

    @Override
    public final Object invoke(Object o) {
        int action = this.action;
        if (action != 0) {
            if (action == 1) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Throwable) o, "it");
                return null;
            }
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Throwable) o, "it");
        return null;
    }
}
