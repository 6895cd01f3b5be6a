/*
 * Exposes a single public array of nineteen consecutive attribute resource ids, in ascending
 * order, and no other members.
 */
package app.ui.theme;

public final class ThemeStyleable {
    // Resource ids of the styleable's attributes
    public static final int[] attrs = {2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535,
            2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544,
            2130969545, 2130969546, 2130969547};
}
