package com.tordanor.android.base_ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.android.base_ui.stb.maskesedittext.MaskedInputLayout$handlerKeyByConstraintLayout$1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lets the registered listener see each key event before normal view dispatch.
 */
public class HandlerKeyByConstraintLayout extends ConstraintLayout {
   public HandlerKeyByConstraintLayout$OnDispatchKeyListener globalFragmentDispatchKeyListener;

   public HandlerKeyByConstraintLayout(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public final boolean dispatchKeyEvent(KeyEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      SPlog.INSTANCE.d("KEYHAND", "Key Handler " + event);
      HandlerKeyByConstraintLayout$OnDispatchKeyListener listener = this.globalFragmentDispatchKeyListener;
      Boolean handled;
      if (listener != null) {
         // The cast means only MaskedInputLayout's listener works here. Any other implementation
         // throws ClassCastException on the first key.
         handled = ((MaskedInputLayout$handlerKeyByConstraintLayout$1) listener).onDispatchKey(event);
      } else {
         handled = null;
      }

      boolean result;
      // Only an explicit true consumes the event. False, or no listener, lets the layout dispatch
      // it as usual.
      if (handled != null && handled) {
         result = true;
      } else {
         result = super.dispatchKeyEvent(event);
      }

      return result;
   }

   public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
      SPlog.INSTANCE.d("KEYHAND", "Key Handler dispatchKeyShortcutEvent " + event);
      boolean result;
      Boolean handled;
      if (event == null) {
         return super.dispatchKeyEvent(event);
      } else {
         HandlerKeyByConstraintLayout$OnDispatchKeyListener listener = this.globalFragmentDispatchKeyListener;
         if (listener != null) {
            handled = ((MaskedInputLayout$handlerKeyByConstraintLayout$1) listener).onDispatchKey(event);
         } else {
            handled = null;
         }

         if (handled != null && handled) {
            result = true;
         } else {
            // Shortcut events the listener leaves unhandled go through super.dispatchKeyEvent, the
            // same path as ordinary keys.
            result = super.dispatchKeyEvent(event);
         }

         return result;
      }
   }

   public HandlerKeyByConstraintLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public HandlerKeyByConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public final void setGlobalDispatchKeyListener(HandlerKeyByConstraintLayout$OnDispatchKeyListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      // Replaces any earlier listener; only one is kept at a time.
      this.globalFragmentDispatchKeyListener = listener;
   }
}
