/*
 * Wraps a ConstraintLayout so that key events and key shortcut events go first to one optional
 * listener and only then to normal view dispatch. If the listener returns true, the event counts
 * as consumed and the layout's children never receive it. Otherwise, or with no listener set, the
 * event follows the standard super dispatch. Every event is logged through SPlog under the KEYHAND
 * tag before any of this.
 */
package com.tordanor.android.base_ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordanor.android.base_core.qa.SPlog;

import kotlin.jvm.internal.Intrinsics;

public class HandlerKeyByConstraintLayout extends ConstraintLayout {
   /** Sees a key event first; true consumes it. */
   public interface OnDispatchKeyListener {
      boolean onDispatchKey(KeyEvent event);
   }

   /**
    * Null until set, and while null every event goes straight to super dispatch. The field is
    * public, so it can also be replaced or cleared directly.
    */
   public OnDispatchKeyListener globalFragmentDispatchKeyListener;

   public HandlerKeyByConstraintLayout(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   public final boolean dispatchKeyEvent(KeyEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // Logged for every event, including ones the listener goes on to consume.
      SPlog.INSTANCE.d("KEYHAND", "Key Handler " + event);
      OnDispatchKeyListener listener = this.globalFragmentDispatchKeyListener;
      Boolean handled;
      // handled stays null without a listener, and the next test treats null like false.
      if (listener != null) {
         handled = listener.onDispatchKey(event);
      } else {
         handled = null;
      }

      boolean result;
      // Only an explicit true stops dispatch here; false or no listener passes the event on to the
      // children.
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
      // A null event skips the listener, whose parameter is non-null, and goes to super unchanged.
      if (event == null) {
         return super.dispatchKeyShortcutEvent(event);
      } else {
         OnDispatchKeyListener listener = this.globalFragmentDispatchKeyListener;
         if (listener != null) {
            handled = listener.onDispatchKey(event);
         } else {
            handled = null;
         }

         if (handled != null && handled) {
            result = true;
         } else {
            // Shortcut events the listener leaves unhandled go through super.dispatchKeyShortcutEvent,
            // the normal shortcut dispatch path.
            result = super.dispatchKeyShortcutEvent(event);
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

   /**
    * Rejects null, so dropping the listener means assigning null to the public field.
    */
   public final void setGlobalDispatchKeyListener(OnDispatchKeyListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.globalFragmentDispatchKeyListener = listener;
   }
}
