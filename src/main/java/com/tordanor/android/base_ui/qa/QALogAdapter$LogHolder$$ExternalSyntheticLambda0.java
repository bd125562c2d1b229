/*
 * Long-press handler for a log row. It joins every entry of the owning QALogAdapter's log, one per
 * line, and offers the text through the system share chooser. It reaches the adapter through the
 * holder's listener field, which onCreateViewHolder sets before any long press can happen.
 */
package com.tordanor.android.base_ui.qa;

import android.content.Intent;
import android.view.View;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/** Long click on a log line: shares the whole log as plain text. */
public final class QALogAdapter$LogHolder$$ExternalSyntheticLambda0 implements View.OnLongClickListener {
    public final QALogAdapter$LogHolder holder;

    public QALogAdapter$LogHolder$$ExternalSyntheticLambda0(QALogAdapter$LogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        QALogAdapter$LogHolder logHolder = this.holder;
        Intrinsics.checkNotNullParameter(logHolder, "this$0");
        // The cast requires the holder's listener to be the QALogAdapter itself, as
        // onCreateViewHolder sets it.
        QALogAdapter adapter = (QALogAdapter) logHolder.listener;
        StringBuilder builder = new StringBuilder();
        Iterator iterator = adapter.log.iterator();
        while (iterator.hasNext()) {
            // Each entry gets a trailing newline, so the shared text ends with one and an empty
            // log shares an empty string.
            builder.append(((QALogAdapter$logData) iterator.next()).logStr + "\n");
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", builder.toString());
        Intent chooser = Intent.createChooser(intent, "");
        adapter.context.startActivity(chooser);
        return true;
    }
}
