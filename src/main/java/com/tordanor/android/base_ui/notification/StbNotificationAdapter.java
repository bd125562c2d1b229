/*
 * Binds notifications into rows of name, message and icon. onCreateViewHolder inflates a row and
 * wraps it in StbNotificationHolder, whose constructor finds the three views. onBindViewHolder
 * reads the Notification at the position from the differ's read-only list and picks the texts and
 * icon by its type. submitList feeds new lists into the same AsyncListDiffer that getItemCount and
 * binding read, so counts and bound items come from one snapshot.
 */
package com.tordanor.android.base_ui.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.AsyncListDiffer$1;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import coil.network.HttpException;
import coil.request.RequestService;

import com.tordanor.android.base_core.domain.Notification;
import com.tordanor.android.base_core.domain.NotificationType;
import com.thundernettvgo.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class StbNotificationAdapter extends ListAdapter {
    @Override
    public final int getItemCount() {
        // Counts the differ's read-only view, the same list onBindViewHolder indexes into.
        return this.mDiffer.mReadOnlyList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Only delegates. onCreateViewHolder ignores viewType, so every row uses the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StbNotificationHolder stbNotificationHolder = (StbNotificationHolder) viewHolder;
        Intrinsics.checkNotNullParameter(stbNotificationHolder, "holder");
        Object obj = this.mDiffer.mReadOnlyList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        Notification notification = (Notification) obj;
        NotificationType type = notification.getType();
        String message;
        String name;
        // Flag where 1 means the name is empty, until the length check after the switch clears it.
        int nameEmpty = 1;
        // Fallback icon, kept by the two failure types because they set no icon of their own.
        int iconRes = R.drawable.stb_ic_times_circle;
        // Every handled type sets both name and message. Any other type throws, so the code after
        // the switch never sees them unset.
        switch (type) {
            case FAVORITE_ADDED:
                message = stbNotificationHolder.itemView.getContext().getString(R.string.added_to_favorite);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Types about favorites and profiles show the notification's own name; password
                // and username types show a fixed heading instead.
                name = notification.getName();
                iconRes = R.drawable.stb_ic_notification_heart_circle;
                break;
            case PROFILE_DELETED:
                message = stbNotificationHolder.itemView.getContext().getString(R.string.profile_was_deleted);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_user_circle;
                break;
            case FAVORITE_REMOVED:
                message = stbNotificationHolder.itemView.getContext().getString(R.string.removed_from_favorite);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_favorite_empty;
                break;
            case PROFILE_CHANGED:
                message = stbNotificationHolder.itemView.getContext().getString(R.string.profile_set_active);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_user_circle;
                break;
            // Account-setting types fill the name slot from a string resource, so their name is
            // never taken from the notification.
            case PASSWORD_CHANGED:
                message = stbNotificationHolder.itemView.getContext().getString(R.string.password_changed_success);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                iconRes = R.drawable.stb_ic_password_inactive;
                name = stbNotificationHolder.itemView.getContext().getString(R.string.change_password);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                break;
            case PASSWORD_CHANGED_FAILED:
                name = stbNotificationHolder.itemView.getContext().getString(R.string.change_password);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                message = stbNotificationHolder.itemView.getContext().getString(R.string.password_changed_failed);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                break;
            case USERNAME_CHANGED:
                name = stbNotificationHolder.itemView.getContext().getString(R.string.change_username);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                message = stbNotificationHolder.itemView.getContext().getString(R.string.username_changed);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                iconRes = R.drawable.stb_ic_user_circle;
                break;
            case USERNAME_CHANGED_FAILED:
                name = stbNotificationHolder.itemView.getContext().getString(R.string.change_username);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                message = stbNotificationHolder.itemView.getContext().getString(R.string.username_changed_failed);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                break;
            case PROFILE_ADDED:
                message = stbNotificationHolder.itemView.getContext().getString(R.string.v3_profile_created);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_user_circle;
                break;
            default:
                throw new HttpException();
        }
        TextView textView = stbNotificationHolder.nameView;
        textView.setText(name);
        // Example: a name of "" keeps nameEmpty at 1 and hides the view, while "Kids" sets it to 0
        // and shows it.
        if (name.length() != 0) {
            nameEmpty = 0;
        }
        if (nameEmpty != 0) {
            // GONE rather than INVISIBLE, so the empty name takes no space in the row.
            textView.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled holder may arrive still hidden
            // from an earlier empty name.
            textView.setVisibility(View.VISIBLE);
        }
        stbNotificationHolder.messageView.setText(message);
        stbNotificationHolder.imageView.setImageResource(iconRes);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.stb_notification_item, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new StbNotificationHolder(inflate);
    }

    /**
     * Each call bumps the differ's generation counter, so a diff still running for an older
     * submission is discarded when it finishes.
     */
    public final void submitList(ArrayList arrayList) {
        AsyncListDiffer asyncListDiffer = this.mDiffer;
        int generation = asyncListDiffer.mMaxScheduledGeneration + 1;
        asyncListDiffer.mMaxScheduledGeneration = generation;
        List list = asyncListDiffer.mList;
        // Passing the same list instance again does nothing, so a list changed in place and
        // resubmitted shows no update; a new list must be passed.
        if (arrayList != list) {
            // When a list is already shown, the diff runs on the executor held in the differ's
            // config and the list is replaced later. This method returns before that happens.
            if (list != null) {
                ((Executor) asyncListDiffer.mConfig.systemCallbacks).execute(new AsyncListDiffer$1(asyncListDiffer, list, arrayList, generation));
                return;
            }
            // The first list is installed directly, with no diffing, and reported as one insert of
            // all its items; for example, 5 items give onInserted(0, 5).
            asyncListDiffer.mList = arrayList;
            asyncListDiffer.mReadOnlyList = Collections.unmodifiableList(arrayList);
            int size = arrayList.size();
            asyncListDiffer.mUpdateCallback.onInserted(0, size);
            // null tells current-list listeners that no list was shown before.
            asyncListDiffer.onCurrentListChanged(null);
        }
    }

    public StbNotificationAdapter(RequestService requestService) {
        super(requestService);
    }
}
