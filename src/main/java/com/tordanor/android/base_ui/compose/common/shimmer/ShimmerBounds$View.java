/*
 * Declares three shared singleton instances of an Operator subclass that adds no members of its
 * own.
 */
package com.tordanor.android.base_ui.compose.common.shimmer;

import com.facebook.appevents.ml.Operator;

public final class ShimmerBounds$View extends Operator {
    public static final ShimmerBounds$View INSTANCE$1 = new ShimmerBounds$View();
    public static final ShimmerBounds$View INSTANCE = new ShimmerBounds$View();
    public static final ShimmerBounds$View INSTANCE$2 = new ShimmerBounds$View();
}
