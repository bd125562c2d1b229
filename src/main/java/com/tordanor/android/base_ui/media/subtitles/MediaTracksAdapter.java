/*
 * Feeds a RecyclerView with tracks for the user to pick from. loadTracks rebuilds the one backing
 * list, placing a synthetic "off" entry first for text tracks, and then notifies the view.
 * onCreateViewHolder and onBindViewHolder turn list positions into rows that show the caption and
 * language and mark the selected row. Clicks are not handled here: the supplied click listener
 * goes on every row's text view, and the key listener goes on TV rows.
 */
package com.tordanor.android.base_ui.media.subtitles;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.android.base_core.domain.media.Track;
import com.tordanor.android.base_core.domain.media.TrackType;
import com.tordanor.android.base_core.qa.SPlog;
import com.thundernettvgo.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MediaTracksAdapter extends RecyclerView.Adapter {

    public final boolean isTv;
    public final View.OnClickListener onTrackSelected;
    public final View.OnKeyListener onKeyListener;
    public final String offCaptionArg;
    /**
     * Rows in display order. loadTracks clears and refills it, and onBindViewHolder and
     * getItemCount read it by position.
     */
    public final ArrayList<Track> list = new ArrayList<>();

    public MediaTracksAdapter(View.OnClickListener onTrackSelected, View.OnKeyListener onKeyListener, String offCaptionArg) {
        super();
        this.onTrackSelected = onTrackSelected;
        // isTv is fixed to false here, so onCreateViewHolder inflates mobile rows.
        this.isTv = false;
        this.onKeyListener = onKeyListener;
        // A null caption leaves the off entry with its default caption.
        this.offCaptionArg = offCaptionArg;
    }

    public final void loadTracks(List<Track> list, TrackType trackType) {
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        ArrayList rows = this.list;
        // Clearing first means a null or empty input leaves the list empty instead of keeping
        // earlier tracks.
        rows.clear();
        boolean emptyCollection = list == null || list.isEmpty();
        if (!emptyCollection) {
            // Only subtitle lists get the off entry, and for other types the rows are exactly the
            // given tracks. For example, two text tracks with the second selected give three rows:
            // an unselected off entry at 0, then both tracks. With neither selected, the off entry
            // is selected.
            if (trackType == TrackType.TEXT) {
                final MediaTracksAdapter$OffSubtitlesTrack track = new MediaTracksAdapter$OffSubtitlesTrack();
                String offCaptionArg = this.offCaptionArg;
                if (offCaptionArg != null) {
                    Intrinsics.checkNotNullParameter(offCaptionArg, "<set-?>");
                    track.offCaption = offCaptionArg;
                }
                // The "off" entry is selected only when none of the real tracks is selected
                boolean shouldBeUnchecked = false;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((Track) next).isSelected()) {
                        shouldBeUnchecked = true;
                        // One selected track is enough to decide, so the scan stops at the first.
                        break;
                    }
                }
                track.setSelected(!shouldBeUnchecked);
                // Inserted before addAll so it sits at position 0, ahead of the real tracks.
                rows.add(0, track);
            }
            rows.addAll(list);
            int size = rows.size();
            for (int i = 0; i < size; i++) {
                // Logs each row's position, caption and selection state.
                SPlog.INSTANCE.d("Track", " list[" + i + "] " + ((Track) rows.get(i)).getCaption() + ' ' + ((Track) rows.get(i)).isSelected() + ' ');
            }
        }
        // Runs on every path, including empty input, so a list shown earlier is cleared from the
        // screen.
        this.notifyDataSetChanged();
    }


    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (isTv) {
            View tvItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_tracks_item_view, parent, false);
            Intrinsics.checkNotNull(tvItem);
            TvTracksViewHolder tvViewHolder = new TvTracksViewHolder(tvItem);
            View viewById = tvViewHolder.itemView.findViewById(R.id.tv_tracks_text_view);
            Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
            tvViewHolder.textView = (TextView) viewById;
            // Only TV rows get the key listener; the click listener is attached later, in
            // onBindViewHolder.
            tvViewHolder.itemView.setOnKeyListener(this.onKeyListener);
            return tvViewHolder;
        } else {
            View mobileItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_tracks_item_view, parent, false);
            Intrinsics.checkNotNull(mobileItem);
            MobileTracksViewHolder mobileViewHolder = new MobileTracksViewHolder(mobileItem);
            View viewById = mobileViewHolder.itemView.findViewById(R.id.mobile_tracks_text_view);
            Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
            mobileViewHolder.textView = (TextView) viewById;
            return mobileViewHolder;
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof MobileTracksViewHolder) {
            MobileTracksViewHolder mobileHolder = (MobileTracksViewHolder) holder;
            Object listItem = list.get(position);
            Intrinsics.checkNotNullExpressionValue(listItem, "get(...)");
            Track track = (Track) listItem;
            mobileHolder.track = track;
            // Shows "caption (language)" when a language exists, for example "English (en)", and
            // otherwise only the caption. The off entry has no language, so it shows its caption
            // alone.
            String capture = track.getLanguage() != null ? track.getCaption() + " (" + track.getLanguage() + ')' : track.getCaption();
            TextView textView = mobileHolder.textView;
            textView.setText(capture);
            textView.setSelected(track.isSelected());
            // Selected rows use the 18sp dimension and the semibold font. getDimension returns
            // pixels, hence COMPLEX_UNIT_PX. Both branches set size and font, so a recycled holder
            // never keeps the previous row's style.
            if (track.isSelected()) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getContext().getResources().getDimension(R.dimen.sub_header_18px_18sp));
                Context context = mobileHolder.itemView.getContext();
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.ibmplexsans_semibold));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getContext().getResources().getDimension(R.dimen.body_14px_14sp));
                Context context = mobileHolder.itemView.getContext();
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.ibmplexsans_regular));
            }
            // The same listener instance is set on every row's text view.
            textView.setOnClickListener(onTrackSelected);
        } else if (holder instanceof TvTracksViewHolder) {
            TvTracksViewHolder tvHolder = (TvTracksViewHolder) holder;
            Object listItem = list.get(position);
            Intrinsics.checkNotNullExpressionValue(listItem, "get(...)");
            Track track = (Track) listItem;
            tvHolder.track = track;
            String capture = track.getLanguage() != null ? track.getCaption() + " (" + track.getLanguage() + ')' : track.getCaption();
            TextView textView = tvHolder.textView;
            textView.setText(capture);
            // On TV rows, selection changes only the selected state; no text size or font is set.
            textView.setSelected(track.isSelected());
            textView.setOnClickListener(onTrackSelected);
        }
    }

    public final int getItemCount() {
        // Includes the off entry when present, so a text track list shows one row more than it was
        // given.
        return list.size();
    }
}
