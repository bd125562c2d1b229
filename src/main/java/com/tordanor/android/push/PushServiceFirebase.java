/*
 * Receives push messages, shows each one as a notification that opens StartActivity, and logs
 * refreshed push tokens. onMessageReceived logs the message id and posts showPush to the main
 * looper. showPush copies every data entry into the launch intent, wraps it in an immutable
 * PendingIntent and posts the notification, using the message's hashCode as both the request code
 * and the notification id.
 */
package com.tordanor.android.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.thundernettvgo.android.R;
import com.tordanor.android.StartActivity;
import com.tordanor.android.base_core.qa.SPlog;

import kotlin.jvm.internal.Intrinsics;

public final class PushServiceFirebase extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        SPlog.INSTANCE.d("ContentValues", "Message " + remoteMessage.getMessageId() + " ");
        // Message handling continues on the main thread
        new Handler(Looper.getMainLooper()).post(() -> showPush(remoteMessage));
    }

    // The data keys (contentType, contentId …) ride as the extras that StartActivity hands on.
    private void showPush(RemoteMessage remoteMessage) {
        // NEW_TASK is required when an activity is started from a service context; CLEAR_TOP
        // reuses an existing StartActivity instead of stacking another.
        Intent intent = new Intent(this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        remoteMessage.getData().forEach(intent::putExtra);
        // If an equal PendingIntent already exists, UPDATE_CURRENT replaces its extras with this
        // message's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, remoteMessage.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Title and body are read from the data map, so a missing key gives null and leaves that
        // line empty.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "PUSH_NOTIFIACATION").setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.getData().get("title")).setContentText(remoteMessage.getData().get("body"))
                .setAutoCancel(true).setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(remoteMessage.hashCode(), builder.build());
    }

    @Override
    public final void onNewToken(String token) {
        // The token is only logged here; nothing stores or sends it.
        Intrinsics.checkNotNullParameter(token, "token");
        SPlog.INSTANCE.d("ContentValues", "Refreshed token: ".concat(token));
    }
}
