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

/**
 * Shows each Notification as a name, a message and a type icon. The items live in the
 * ListAdapter's AsyncListDiffer rather than in a field of this class.
 */
public final class StbNotificationAdapter extends ListAdapter {
    @Override
    public final int getItemCount() {
        // Counts the differ's read-only list, which changes only when a diff is applied, so the
        // count matches the rows on screen.
        return this.mDiffer.mReadOnlyList.size();
    }

    @Override
    public final int getItemViewType(int position) {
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
        String string;
        String name;
        // Starts as 1, meaning empty, and is cleared below only when name has text.
        int nameEmpty = 1;
        // Default icon, kept by the two failure types because they never assign iconRes.
        int iconRes = R.drawable.stb_ic_times_circle;
        // Every handled type sets both name and string. Any other type throws, so the code after
        // the switch never sees them unset.
        switch (type) {
            case FAVORITE_ADDED:
                String string3 = stbNotificationHolder.itemView.getContext().getString(R.string.added_to_favorite);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_notification_heart_circle;
                string = string3;
                break;
            case PROFILE_DELETED:
                String string4 = stbNotificationHolder.itemView.getContext().getString(R.string.profile_was_deleted);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_user_circle;
                string = string4;
                break;
            case FAVORITE_REMOVED:
                String string5 = stbNotificationHolder.itemView.getContext().getString(R.string.removed_from_favorite);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_favorite_empty;
                string = string5;
                break;
            case PROFILE_CHANGED:
                String string6 = stbNotificationHolder.itemView.getContext().getString(R.string.profile_set_active);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_user_circle;
                string = string6;
                break;
            case PASSWORD_CHANGED:
                String string7 = stbNotificationHolder.itemView.getContext().getString(R.string.password_changed_success);
                Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                iconRes = R.drawable.stb_ic_password_inactive;
                // Password and username types show a fixed heading string in place of
                // notification.getName().
                name = stbNotificationHolder.itemView.getContext().getString(R.string.change_password);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                string = string7;
                break;
            case PASSWORD_CHANGED_FAILED:
                name = stbNotificationHolder.itemView.getContext().getString(R.string.change_password);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String string8 = stbNotificationHolder.itemView.getContext().getString(R.string.password_changed_failed);
                Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                string = string8;
                break;
            case USERNAME_CHANGED:
                name = stbNotificationHolder.itemView.getContext().getString(R.string.change_username);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String string9 = stbNotificationHolder.itemView.getContext().getString(R.string.username_changed);
                Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                iconRes = R.drawable.stb_ic_user_circle;
                string = string9;
                break;
            case USERNAME_CHANGED_FAILED:
                name = stbNotificationHolder.itemView.getContext().getString(R.string.change_username);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                String string10 = stbNotificationHolder.itemView.getContext().getString(R.string.username_changed_failed);
                Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                string = string10;
                break;
            case PROFILE_ADDED:
                String string11 = stbNotificationHolder.itemView.getContext().getString(R.string.v3_profile_created);
                Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
                name = notification.getName();
                iconRes = R.drawable.stb_ic_user_circle;
                string = string11;
                break;
            default:
                throw new HttpException();
        }
        TextView textView = stbNotificationHolder.nameView;
        textView.setText(name);
        // An empty name hides the name view (8, GONE). Otherwise it is shown (0, VISIBLE). Both
        // branches are needed because a recycled holder may have been hidden earlier.
        if (name.length() != 0) {
            nameEmpty = 0;
        }
        if (nameEmpty != 0) {
            textView.setVisibility(8);
        } else {
            textView.setVisibility(0);
        }
        stbNotificationHolder.messageView.setText(string);
        stbNotificationHolder.imageView.setImageResource(iconRes);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        int unused = StbNotificationHolder.$r8$clinit;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stb_notification_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new StbNotificationHolder(inflate);
    }

    /**
     * Mirrors AsyncListDiffer.submitList. Each call raises the generation, so an earlier diff that
     * finishes later is discarded.
     */
    public final void submitList(ArrayList arrayList) {
        AsyncListDiffer asyncListDiffer = this.mDiffer;
        int generation = asyncListDiffer.mMaxScheduledGeneration + 1;
        asyncListDiffer.mMaxScheduledGeneration = generation;
        List list = asyncListDiffer.mList;
        // Submitting the same list instance again does nothing. Items changed in place inside the
        // current list are therefore never diffed; a new list must be passed.
        if (arrayList != list) {
            // When a current list exists, the diff runs on the differ's executor and is applied
            // only if its generation is still the newest.
            if (list != null) {
                ((Executor) asyncListDiffer.mConfig.systemCallbacks).execute(new AsyncListDiffer$1(asyncListDiffer, list, arrayList, generation));
                return;
            }
            // For the first list no diff is needed and every item is reported as inserted. For
            // example, 5 items give onInserted(0, 5).
            asyncListDiffer.mList = arrayList;
            asyncListDiffer.mReadOnlyList = Collections.unmodifiableList(arrayList);
            int size = arrayList.size();
            asyncListDiffer.mUpdateCallback.onInserted(0, size);
            asyncListDiffer.onCurrentListChanged(null);
        }
    }

    public StbNotificationAdapter(RequestService requestService) {
        super(requestService);
    }
}
