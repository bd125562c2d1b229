/*
 * Supplies the Cast framework configuration. This covers a media notification with rewind,
 * play/pause, forward and stop-casting buttons, an expanded controller activity, the image picker
 * from CastOptionsProvider$ImagePickerImpl, a media session, Android-receiver-compatible launch
 * options and the default media receiver. The options are built bottom-up: notification options go
 * into media options, which go into the final cast options together with the launch options. No
 * additional session providers are offered.
 */
package com.tordanor.android.ui_mobile.cast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CastOptionsProvider implements OptionsProvider {


    public CastOptions getCastOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List actions = new ArrayList();
        // Indices into actions for the compact notification view, so all four buttons appear
        // there. They must match the order of the adds below and stay below the list size.
        int[] compactActionIndices = {0, 1, 2, 3};
        actions.add("com.google.android.gms.cast.framework.action.REWIND");
        actions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
        actions.add("com.google.android.gms.cast.framework.action.FORWARD");
        actions.add("com.google.android.gms.cast.framework.action.STOP_CASTING");
        // The skip step sets how far the rewind and forward actions jump: 10000 ms, or ten
        // seconds.
        NotificationOptions notificationOptions = new NotificationOptions.Builder().setActions(actions, compactActionIndices).setTargetActivityClassName(ExpandedControlsActivity.class.getName()).setSkipStepMs((long) 10000).build();
        Intrinsics.checkNotNullExpressionValue(notificationOptions, "build(...)");
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder().setImagePicker(new CastOptionsProvider$ImagePickerImpl()).setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName()).setNotificationOptions(notificationOptions).setMediaSessionEnabled(true).build();
        Intrinsics.checkNotNullExpressionValue(mediaOptions, "build(...)");
        // Lets the session launch on Android receiver apps as well as web receivers.
        LaunchOptions launchOptions = new LaunchOptions.Builder().setAndroidReceiverCompatible(true).build();
        Intrinsics.checkNotNullExpressionValue(launchOptions, "build(...)");
        // The reconnection service lets a dropped session be resumed. The receiver is the Cast default media receiver.
        CastOptions castOptions = new CastOptions.Builder().setLaunchOptions(launchOptions).setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID).setEnableReconnectionService(true).setCastMediaOptions(mediaOptions).build();
        Intrinsics.checkNotNullExpressionValue(castOptions, "build(...)");
        return castOptions;
    }


    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Null means no session providers are registered beyond the Cast one configured above.
        return null;
    }
}
