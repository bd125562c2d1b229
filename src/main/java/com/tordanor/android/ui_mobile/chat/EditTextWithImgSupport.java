/*
 * Chat text input that accepts images committed by the keyboard. When an input connection is
 * created, onCreateInputConnection sets imgTypeString to four image MIME types, advertises them in
 * the EditorInfo and returns the superclass connection wrapped with callback.
 * $r8$lambda$p1ZUZM3WF2MIgG40Qb8WcP_rRWA checks offered content against that same array and passes
 * a match to contentListener. Both constructors cap the view's height in the same way.
 */
package com.tordanor.android.ui_mobile.chat;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat$InputContentInfoCompatImpl;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

import okio.Okio;

import org.jsoup.Jsoup;

public final class EditTextWithImgSupport extends AppCompatEditText {
    /**
     * Accepted MIME types. The array stays empty until the first input connection is created, so
     * before that the handler matches nothing and returns false.
     */
    public String[] imgTypeString;
    public final EditTextWithImgSupport$$ExternalSyntheticLambda0 callback;

    /**
     * Optional receiver of accepted content. If it is null, a matching item still returns true but
     * nothing is read. The handler casts it to ChatInputView$1, so any other implementation fails
     * with ClassCastException on the first match.
     */
    public EditTextWithImgSupport$EditContentListener contentListener;

    public EditTextWithImgSupport(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Resources system = Resources.getSystem();
        // Caps the height at 15% of the full screen height taken from system resources; for
        // example, 1920 px gives 288.0 before Jsoup.roundToInt.
        setMaxHeight(Jsoup.roundToInt(system.getDisplayMetrics().heightPixels * 0.15d));
        this.imgTypeString = new String[0];
        this.callback = new EditTextWithImgSupport$$ExternalSyntheticLambda0(this, 0);
    }

    /**
     * Returns false if the permission request throws or if no type in imgTypeString matches the
     * content's description. Returns true at the first match, and types are tried in array order.
     */
    public static boolean $r8$lambda$p1ZUZM3WF2MIgG40Qb8WcP_rRWA(EditTextWithImgSupport editTextWithImgSupport, PointerIconCompat pointerIconCompat, int flags) {
        Intrinsics.checkNotNullParameter(editTextWithImgSupport, "this$0");
        Intrinsics.checkNotNullParameter(pointerIconCompat, "inputContentInfo");
        // Runs only on API level 25 or higher with the lowest flag bit set. Any exception from the
        // request ends the call with false, before any MIME check is made.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfoCompat$InputContentInfoCompatImpl) pointerIconCompat.mPointerIcon).requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        for (String mimeType : editTextWithImgSupport.imgTypeString) {
            if (((InputContentInfoCompat$InputContentInfoCompatImpl) pointerIconCompat.mPointerIcon).getDescription().hasMimeType(mimeType)) {
                EditTextWithImgSupport$EditContentListener contentListener = editTextWithImgSupport.contentListener;
                if (contentListener != null) {
                    ChatInputView$1 listener = (ChatInputView$1) contentListener;
                    // The URI is opened through the listener's own context's content resolver, not
                    // through this view's context.
                    try (InputStream stream = listener.$context.getContentResolver().openInputStream(((InputContentInfoCompat$InputContentInfoCompatImpl) pointerIconCompat.mPointerIcon).getContentUri())) {
                        // Opened only to confirm the content is readable; closed on exit.
                    } catch (IOException e) {
                        // A missing or unreadable file is rethrown unchecked, so it reaches the
                        // caller instead of turning into a false return.
                        throw EditTextWithImgSupport.<RuntimeException>sneakyThrow(e);
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        Intrinsics.checkNotNullParameter(editorInfo, "outAttrs");
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
        // Replaces any array set earlier through setImgTypeString. A later setter call changes
        // what the handler checks, but not what this EditorInfo has already advertised.
        this.imgTypeString = new String[]{"image/png", "image/gif", "image/jpeg", "image/webp"};
        EditorInfoCompat.setContentMimeTypes(editorInfo, this.imgTypeString);
        // Fails at once if the superclass returned no connection, before the wrapper is built.
        Intrinsics.checkNotNull(inputConnection);
        return Okio.createWrapper(inputConnection, editorInfo, this.callback);
    }

    public EditTextWithImgSupport(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Resources system = Resources.getSystem();
        setMaxHeight(Jsoup.roundToInt(system.getDisplayMetrics().heightPixels * 0.15d));
        this.imgTypeString = new String[0];
        this.callback = new EditTextWithImgSupport$$ExternalSyntheticLambda0(this, 1);
    }

    public final String[] getImgTypeString() {
        return this.imgTypeString;
    }

    public final void setContentListener(EditTextWithImgSupport$EditContentListener editContentListener) {
        this.contentListener = editContentListener;
    }

    public final void setImgTypeString(String[] imgTypeString) {
        Intrinsics.checkNotNullParameter(imgTypeString, "imgTypeString");
        this.imgTypeString = imgTypeString;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at runtime, so the original checked exception
        // propagates unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
