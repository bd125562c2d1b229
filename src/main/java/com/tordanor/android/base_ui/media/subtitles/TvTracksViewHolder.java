/*
 * Holds one TV track row: the track bound to that position and the text view that onBindViewHolder
 * fills. The adapter sets both after construction and puts its key listener on the item view.
 */
package com.tordanor.android.base_ui.media.subtitles;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.android.base_core.domain.media.Track;

public final class TvTracksViewHolder extends RecyclerView.ViewHolder {

    public Track track;
    public TextView textView;

    public TvTracksViewHolder(View view) {
        super(view);
    }
}
