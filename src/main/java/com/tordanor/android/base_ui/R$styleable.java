/*
 * Groups attribute resource ids into one int array per custom view or helper, each filled once in
 * the static initializer when the class loads. The entries in an array are ordered, so an entry's
 * position is its index, and inserting or reordering ids shifts every later index. The arrays are
 * public and mutable, so writing into one changes it for every reader.
 */
package com.tordanor.android.base_ui;

public abstract class R$styleable {
    public static final int[] ClippedRoundRect;
    public static final int[] ClockTextView;
    public static final int[] CustomCarousel;
    public static final int[] FingerPrintView;
    public static final int[] MaskedEditText;
    public static final int[] ShimmerFrameLayout;
    public static final int[] SizeHelper;

    static {
        ClippedRoundRect = new int[]{2130969914};
        ClockTextView = new int[]{2130968884, 2130968885, 2130968886, 2130970101};
        CustomCarousel = new int[]{2130969179, 2130969440, 2130969573, 2130969686, 2130969909};
        FingerPrintView = new int[]{2130968709, 2130969242, 2130969243, 2130969300, 2130969301, 2130969302, 2130969306, 2130969307};
        MaskedEditText = new int[]{2130969431, 2130969606, 2130969666, 2130969667, 2130969697};
        ShimmerFrameLayout = new int[]{2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996};
        SizeHelper = new int[]{2130969371, 2130969372, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130970363, 2130970364, 2130970365};
    }
}
