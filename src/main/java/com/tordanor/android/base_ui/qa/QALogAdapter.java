/*
 * Shows QA log lines in a RecyclerView, each drawn in its own color, and lets the user share them.
 * log is the single list that counting, binding, filtering and the share handler all read.
 * onCreateViewHolder links each holder back to this adapter through its listener field.
 * onBindViewHolder sets the text, color and a click listener, and adds the long-press share action
 * except on TV-box devices.
 */
package com.tordanor.android.base_ui.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.WebDialog$$ExternalSyntheticLambda2;
import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_core.qa.SPlog;
import com.thundernettvgo.android.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt__StringsKt;

public final class QALogAdapter extends RecyclerView.Adapter implements ShareLogListener {
    public final Context context;
    public final ArrayList log;

    public QALogAdapter(Context context) {
        this.context = context;
        this.log = new ArrayList();
    }

    /**
     * Keeps only entries whose text contains str, matching case, by rebuilding log in place.
     * Dropped entries are removed, not hidden: filtering by "net" and then by "" leaves only the
     * "net" entries.
     */
    public final void filterBy(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        ArrayList arrayList = this.log;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (StringsKt__StringsKt.contains(((QALogAdapter$logData) obj).logStr, str, false)) {
                arrayList2.add(obj);
            }
        }
        arrayList.clear();
        arrayList.addAll(arrayList2);
        // Full refresh, because any subset of rows may have been removed.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        SPlog sPlog = SPlog.INSTANCE;
        ArrayList arrayList = this.log;
        // Writes a debug line on every count query.
        sPlog.d("addLog", "log.size " + arrayList.size());
        return arrayList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QALogAdapter$LogHolder logHolder = (QALogAdapter$LogHolder) viewHolder;
        Intrinsics.checkNotNullParameter(logHolder, "holder");
        SPlog sPlog = SPlog.INSTANCE;
        ArrayList arrayList = this.log;
        sPlog.d("addLog", "log.onBindViewHolder " + arrayList.get(position) + " " + position + " ");
        Object obj = arrayList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        QALogAdapter$logData logdata = (QALogAdapter$logData) obj;
        AppCompatTextView appCompatTextView = logHolder.textView;
        appCompatTextView.setText(logdata.logStr);
        appCompatTextView.setTextColor(logdata.color);
        // A new click listener is created on every bind, built from this holder.
        appCompatTextView.setOnClickListener(new WebDialog$$ExternalSyntheticLambda2(logHolder, 4));
        boolean isDeviceTVBox = AppConfigProvider.INSTANCE.getConfig().getSystemProvider().isDeviceTVBox();
        // On TV boxes no long-click listener is set, so the share action there is available only
        // on other devices.
        if (!isDeviceTVBox) {
            appCompatTextView.setOnLongClickListener(new QALogAdapter$LogHolder$$ExternalSyntheticLambda0(logHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qa_log_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        QALogAdapter$LogHolder logHolder = new QALogAdapter$LogHolder(inflate);
        // Gives the holder this adapter as its listener, which the long-press handler casts back
        // to QALogAdapter.
        logHolder.listener = this;
        View findViewById = logHolder.itemView.findViewById(R.id.qa_log_item);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        logHolder.textView = (AppCompatTextView) findViewById;
        return logHolder;
    }
}
