/*
 * Holds the three views of a notification row. They are looked up once when the holder is built,
 * so StbNotificationAdapter's bind only sets text, visibility and an image.
 */
package com.tordanor.android.base_ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thundernettvgo.android.R;

public final class StbNotificationHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView imageView;
    public final TextView messageView;

    public StbNotificationHolder(View view) {
        super(view);
        this.nameView = view.findViewById(R.id.stb_notification_item_name);
        this.imageView = view.findViewById(R.id.stb_notification_item_type_image);
        this.messageView = view.findViewById(R.id.stb_notification_item_message);
    }
}
