package app.ui.widget;

/**
 * Order matters: TypedArray indexes for this styleable are positions in attrs.
 */
public final class WidgetStyleable {
    // Resource ids of the styleable's attributes
    public static final int[] attrs = {2130969317, 2130969318};
}
