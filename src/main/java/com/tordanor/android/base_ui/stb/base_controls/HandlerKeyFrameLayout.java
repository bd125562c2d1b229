/*
 * A FrameLayout that writes each key event it dispatches to the debug log under the KEYHAND tag,
 * then lets the normal FrameLayout dispatch decide the result. It also keeps a settable
 * OnDispatchKeyListener slot. The one- and two-argument constructors funnel through the mask
 * constructor into the three-argument form with a default style attribute of 0.
 */
package com.tordanor.android.base_ui.stb.base_controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tordanor.android.base_core.qa.SPlog;

import kotlin.jvm.internal.Intrinsics;

public final class HandlerKeyFrameLayout extends FrameLayout {

    /** A fragment's handler of the keys that reach this layout. */
    public interface OnDispatchKeyListener {
        boolean onDispatchKey(KeyEvent keyEvent);
    }

    /**
     * Holds whatever was last set, null included, and starts out null.
     */
    private OnDispatchKeyListener globalFragmentDispatchKeyListener;

    public final OnDispatchKeyListener getGlobalFragmentDispatchKeyListener() {
        return globalFragmentDispatchKeyListener;
    }

    public final void setGlobalFragmentDispatchKeyListener(OnDispatchKeyListener listener) {
        globalFragmentDispatchKeyListener = listener;
    }

    public HandlerKeyFrameLayout(Context context) {
        this(context, (AttributeSet) null, 6, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public HandlerKeyFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 4, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Bit 2 of defaultsMask means attrs was not given
    public HandlerKeyFrameLayout(Context context, AttributeSet attrs, int defaultsMask, int marker) {
        // The one-argument constructor passes 6, and 6 & 2 is 2, so attrs becomes null; the
        // two-argument one passes 4, and 4 & 2 is 0, so attrs is kept.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    public HandlerKeyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // A null event is rejected here before anything is logged.
        Intrinsics.checkNotNullParameter(event, "event");
        SPlog.INSTANCE.d("KEYHAND", "Key Handler " + event);

        // Logging happens before this call, so a key is logged even when the children do not
        // handle it.
        return super.dispatchKeyEvent(event);
    }
}
