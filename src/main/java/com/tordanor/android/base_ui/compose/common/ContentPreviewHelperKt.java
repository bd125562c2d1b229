/*
 * Builds short one-line metadata labels for content previews by joining age rating, year,
 * resolution and formatted length, and skipping parts that are empty. It also picks background
 * drawables for category banners and bundles by cycling through two fixed lists of nine ids. The
 * entity-based movie overload turns Movie, TvShow and LiveEvent fields into strings and passes
 * them to the string overload. Lengths are formatted through DateFormatUtils with localized hour,
 * minute and second tags. Some labels remove every occurrence of the text "null" from their
 * result.
 */
package com.tordanor.android.base_ui.compose.common;

import android.content.Context;

import com.tordanor.android.base_core.DateFormatUtils;
import com.tordanor.android.base_core.domain.BaseNameEntity;
import com.tordanor.android.base_core.domain.live_events.LiveEvent;
import com.tordanor.android.base_core.domain.movie.Movie;
import com.tordanor.android.base_core.domain.tv_show.TvShow;
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode;
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason;
import com.thundernettvgo.android.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider;


public abstract class ContentPreviewHelperKt {
    /**
     * Nine banner drawables; getCategoryBgId picks one by index modulo the list size.
     */
    public static final List bannersBgIds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_1), Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_2), Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_3), Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_4), Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_5), Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_6), Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_7), Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_8), Integer.valueOf(R.drawable.stb_redesign_category_banner_bg_9)});
    public static final List bundlesBgIds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.stb_redesign_bundle_bg_1), Integer.valueOf(R.drawable.stb_redesign_bundle_bg_2), Integer.valueOf(R.drawable.stb_redesign_bundle_bg_3), Integer.valueOf(R.drawable.stb_redesign_bundle_bg_4), Integer.valueOf(R.drawable.stb_redesign_bundle_bg_5), Integer.valueOf(R.drawable.stb_redesign_bundle_bg_6), Integer.valueOf(R.drawable.stb_redesign_bundle_bg_7), Integer.valueOf(R.drawable.stb_redesign_bundle_bg_8), Integer.valueOf(R.drawable.stb_redesign_bundle_bg_9)});

    /**
     * Episode label parts go in this order: show age rating, show year, episode resolution, then
     * episode length, each joined by two spaces. Either tvShow or the episode may be null, and the
     * parts that come from a null object are skipped.
     */
    public static final String formLabelStringForEpisode(TvShowEpisode tvShowEpisode, Context context, TvShow tvShow) {
        String separator;
        Intrinsics.checkNotNullParameter(context, "context");
        CharSequence ageRatings = tvShow != null ? tvShow.getAgeRatings() : null;
        String label = "";
        if (!(ageRatings == null || ageRatings.length() == 0)) {
            // The empty literal has length zero, so this never fires and the rating always starts
            // the label with no leading separator.
            if ("".length() > 0) {
                label = "  ";
            }
            label = label + (tvShow != null ? tvShow.getAgeRatings() : null);
        }
        // A year of zero counts as absent. For example, rating "16+", year 2020, resolution "HD"
        // and a length that formats to empty give "16+  2020  HD".
        if ((tvShow != null ? tvShow.getYear() : null) != null) {
            Integer year = tvShow.getYear();
            if (year == null || year.intValue() != 0) {
                label = label + (label.length() > 0 ? "  " : "") + tvShow.getYear();
            }
        }
        CharSequence resolution = tvShowEpisode != null ? tvShowEpisode.getResolution() : null;
        if (!(resolution == null || resolution.length() == 0)) {
            if (label.length() > 0) {
                label = label + "  ";
            }
            label = label + (tvShowEpisode != null ? tvShowEpisode.getResolution() : null);
        }
        DateFormatUtils dateFormatUtils = DateFormatUtils.INSTANCE;
        String length = tvShowEpisode != null ? tvShowEpisode.getLength() : null;
        String hourTag = context.getString(R.string.stb_vod_length_hour_tag);
        Intrinsics.checkNotNullExpressionValue(hourTag, "getString(...)");
        String minutesTag = context.getString(R.string.stb_vod_length_minutes_tag);
        Intrinsics.checkNotNullExpressionValue(minutesTag, "getString(...)");
        String secondsTag = context.getString(R.string.stb_vod_length_seconds);
        Intrinsics.checkNotNullExpressionValue(secondsTag, "getString(...)");
        String formServerVodLengthToDoganStyle = dateFormatUtils.formServerVodLengthToDoganStyle(length, hourTag, minutesTag, secondsTag, true);
        // Only a non-empty formatted length is appended; here an untrimmed check is used, unlike
        // the movie overload.
        if (formServerVodLengthToDoganStyle.length() > 0) {
            if (label.length() > 0) {
                separator = "  ";
            } else {
                separator = "";
            }
            label = label + separator;
            label = label + formServerVodLengthToDoganStyle;
        }
        return label;
    }

    /**
     * A live event's label is just its age rating, or empty when there is none.
     */
    public static final String formLabelStringForLiveEvent(LiveEvent liveEvent, Context context) {
        Intrinsics.checkNotNullParameter(liveEvent, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        String label = "";
        CharSequence ageRatings = liveEvent.getAgeRatings();
        if (!(ageRatings == null || ageRatings.length() == 0)) {
            if ("".length() > 0) {
                label = "  ";
            }
            label = label + liveEvent.getAgeRatings();
        }
        return label;
    }

    /**
     * Movie order differs from the episode order: year first, then age rating, resolution and
     * length, each joined by three spaces. length must be non-null, because its length is read
     * directly. For example, year 2019, rating "12", no resolution and an empty length give "2019
     * 12".
     */
    public static final String formLabelStringForMovie(String ageRating, Integer year, String resolution, String length, Context context) {
        String separator;
        Intrinsics.checkNotNullParameter(context, "context");
        String label = "";
        if (year != null) {
            try {
                if (year.intValue() != 0) {
                    label = label + year;
                }
            } catch (Exception e) {
                // the year is left out of the label
            }
        }
        if (!(ageRating == null || ageRating.length() == 0)) {
            if (label.length() > 0) {
                label = label.concat("   ");
            }
            label = label + ageRating;
        }
        if (!(resolution == null || resolution.length() == 0)) {
            if (label.length() > 0) {
                label = label.concat("   ");
            }
            label = label + resolution;
        }
        // An empty length skips the string lookups and the formatting entirely.
        if (length.length() > 0) {
            DateFormatUtils dateFormatUtils = DateFormatUtils.INSTANCE;
            String hourTag = context.getString(R.string.stb_vod_length_hour_tag);
            Intrinsics.checkNotNullExpressionValue(hourTag, "getString(...)");
            String minutesTag = context.getString(R.string.stb_vod_length_minutes_tag);
            Intrinsics.checkNotNullExpressionValue(minutesTag, "getString(...)");
            String secondsTag = context.getString(R.string.stb_vod_length_seconds);
            Intrinsics.checkNotNullExpressionValue(secondsTag, "getString(...)");
            String formServerVodLengthToDoganStyle = dateFormatUtils.formServerVodLengthToDoganStyle(length, hourTag, minutesTag, secondsTag, true);
            // The check uses the trimmed text, so a whitespace-only formatted length is not
            // appended, but a value that passes is appended untrimmed.
            if (StringsKt.trim(formServerVodLengthToDoganStyle).toString().length() > 0) {
                if (label.length() > 0) {
                    separator = "   ";
                } else {
                    separator = "";
                }
                label = label.concat(separator);
                label = label + formServerVodLengthToDoganStyle;
            }
        }
        return label;
    }

    /**
     * A season label uses only show data, age rating then a non-zero year joined by two spaces;
     * the season item is checked for null but never read.
     */
    public static final String formLabelStringForSeason(TvShowSeason tvShowSeason, Context context, TvShow tvShow) {
        Intrinsics.checkNotNullParameter(tvShowSeason, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tvShow, "tvShow");
        String label = "";
        CharSequence ageRatings = tvShow.getAgeRatings();
        if (!(ageRatings == null || ageRatings.length() == 0)) {
            if ("".length() > 0) {
                label = "  ";
            }
            label = label + tvShow.getAgeRatings();
        }
        if (tvShow.getYear() != null) {
            Integer year = tvShow.getYear();
            if (year == null || year.intValue() != 0) {
                label = label + (label.length() > 0 ? "  " : "") + tvShow.getYear();
            }
        }
        return label;
    }

    /**
     * The year, age rating and season-or-episode count are filled into one string resource. A null
     * year is formatted as the text "null", which the replace at the end removes along with any
     * other occurrence of that text. If getString throws, the label stays empty.
     */
    public static final String formLabelStringTvShow(TvShow tvShow, Context context) {
        String yearString;
        Intrinsics.checkNotNullParameter(tvShow, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        Integer year = tvShow.getYear();
        if (year != null) {
            yearString = year.toString();
        } else {
            yearString = null;
        }
        String ageRatings = tvShow.getAgeRatings();
        String ageRatingsOrEmpty = ageRatings == null ? "" : ageRatings;
        String label = "";
        try {
            label = context.getString(R.string.stb_tv_show_age_rating_release_year_counts_no_dots, new Object[]{yearString, ageRatingsOrEmpty, formSeasonEpisodeCountStringWithoutPrefixDivider(tvShow, context)});
        } catch (Exception e) {
            // falls back to an empty label
        }
        Intrinsics.checkNotNull(label);
        return StringsKt.replace(label, "null", "", false);
    }

    /**
     * index must be non-negative. A negative index gives a negative list index and get throws.
     */
    public static final int getBundleBgId(int index) {
        // For example, index 10 gives 10 % 9 = 1, which is the second bundle drawable.
        List list = bundlesBgIds;
        return ((Number) list.get(index % list.size())).intValue();
    }

    /**
     * This cycles the banner list the same way; index 9 wraps to the first drawable, and a
     * negative index also throws here.
     */
    public static final int getCategoryBgId(int index) {
        List list = bannersBgIds;
        return ((Number) list.get(index % list.size())).intValue();
    }

    /**
     * Each supported type is turned into strings, with missing fields becoming empty. TvShow and
     * LiveEvent supply no resolution or length, and LiveEvent also has no year. Any other entity
     * type ends up with empty parts and a null year, so its label is empty.
     */
    public static final String formLabelStringForMovie(BaseNameEntity baseNameEntity, Context context) {
        String resolution;
        String ageRating;
        String resolutionOrEmpty;
        Integer year;
        Intrinsics.checkNotNullParameter(baseNameEntity, "item");
        Intrinsics.checkNotNullParameter(context, "context");
        // This empty string also serves as the default value for the other missing fields below.
        String length = "";
        if (baseNameEntity instanceof Movie) {
            Movie movie = (Movie) baseNameEntity;
            String ageRatings = movie.getAgeRating();
            if (ageRatings == null) {
                ageRatings = length;
            }
            Integer movieYear = movie.getYear();
            String movieResolution = movie.getResolution();
            if (movieResolution != null) {
                resolutionOrEmpty = movieResolution;
            } else {
                resolutionOrEmpty = length;
            }
            String movieLength = movie.getLength();
            if (movieLength != null) {
                length = movieLength;
            }
            ageRating = ageRatings;
            resolution = resolutionOrEmpty;
            year = movieYear;
        } else if (baseNameEntity instanceof TvShow) {
            TvShow tvShow = (TvShow) baseNameEntity;
            String showAgeRatings = tvShow.getAgeRatings();
            if (showAgeRatings == null) {
                ageRating = length;
            } else {
                ageRating = showAgeRatings;
            }
            year = tvShow.getYear();
            resolution = length;
        } else if (baseNameEntity instanceof LiveEvent) {
            String eventAgeRatings = ((LiveEvent) baseNameEntity).getAgeRatings();
            if (eventAgeRatings == null) {
                ageRating = length;
            } else {
                ageRating = eventAgeRatings;
            }
            resolution = length;
            year = null;
        } else {
            resolution = length;
            ageRating = resolution;
            year = null;
        }
        // Removes the text "null" wherever it appears in the joined label.
        return StringsKt.replace(formLabelStringForMovie(ageRating, year, resolution, length, context), "null", "", false);
    }

    /**
     * The show's count for its label, with no divider before it: "N Seasons" for a show with seasons, else
     * "N Episodes" (the word as the dictionary gives it); empty while the count is unknown.
     */
    public static final String formSeasonEpisodeCountStringWithoutPrefixDivider(TvShow tvShow, Context context) {
        // A null isWithSeason counts as false, so the episode count is used instead.
        boolean withSeasons = Boolean.TRUE.equals(tvShow.isWithSeason());
        Integer count = withSeasons ? tvShow.getSeasonCount() : tvShow.getEpisodeCount();
        if (count == null) {
            return "";
        }
        String word = withSeasons ? "Seasons" : "Episodes";
        // If the dictionary has no entry for the word, the English word is used as is.
        String translated = AppDictionaryProvider.INSTANCE.getDictionary().getStringFromRes(word);
        return count + " " + (translated == null ? word : translated);
    }
}
