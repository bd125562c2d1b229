package com.tordanor.android.push;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.npaw.analytics.video.VideoAdapter$$ExternalSyntheticLambda0;
import com.tordanor.android.base_core.qa.SPlog;

import kotlin.jvm.internal.Intrinsics;

public final class PushServiceFirebase extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        // FirebaseMessagingService calls this off the main thread, so UI-bound handling is posted
        // to the main looper below.
        SPlog.INSTANCE.d("ContentValues", "Message " + remoteMessage.getMessageId() + " ");
        // Message handling continues on the main thread
        new Handler(Looper.getMainLooper()).post(new VideoAdapter$$ExternalSyntheticLambda0(14, remoteMessage, this));
    }

    @Override
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // A refreshed token is only logged here; nothing is stored or forwarded.
        SPlog.INSTANCE.d("ContentValues", "Refreshed token: ".concat(token));
    }
}
