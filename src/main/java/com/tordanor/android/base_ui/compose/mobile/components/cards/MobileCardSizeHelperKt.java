/*
 * Composable helpers that size media cards from the current device class and orientation. A device
 * counts as a tablet when a boolean resource is false, portrait means Configuration.orientation
 * equals 1, and widths come from screenWidthDp. Some helpers return a width fraction or a height
 * scaled from a given width, keyed on SourceDataType. The player helpers return a whole size
 * packed into a long. Each function wraps its body, and each branch, in a replaceable group that
 * must be closed with end(false) on every path, so the composer's groups stay balanced.
 */
package com.tordanor.android.base_ui.compose.mobile.components.cards;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import coil.util._FileSystems;
import coil.util._Lifecycles;

import com.tordanor.android.base_core.domain.SourceDataType;
import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

import org.jsoup.Jsoup;

public abstract class MobileCardSizeHelperKt {
    /**
     * Returns the height for an episode card of the given width. The card is taller when the
     * description is visible, and the ratio differs slightly between phone and tablet.
     */
    public static final float getCardHeightForEpisodeTypeByWidth(float width, boolean isVisibleDescription, Composer composer) {
        float height;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-696129993);
        if (!isVisibleDescription) {
            composerImpl.startReplaceableGroup(2013909626);
            // Phone example: a width of 200 gives 200 * 0.562522 = 112.5044 without a description.
            // With a description, the branch below gives 200 * 0.748362 = 149.6724.
            height = width * (!isTablet(composerImpl) ? 0.562522f : 0.56145f);
            composerImpl.end(false);
        } else {
            composerImpl.startReplaceableGroup(2013909835);
            height = width * (!isTablet(composerImpl) ? 0.748362f : 0.689944f);
            composerImpl.end(false);
        }
        // This closes the outer group opened at the top after whichever branch group ran.
        composerImpl.end(false);
        return height;
    }

    /**
     * Sizes a channel card in the player. The width is a fraction of screenWidthDp chosen by
     * tablet and orientation, and phones use one fraction in both orientations. The height is the
     * untruncated width times a second ratio. Both are packed with _FileSystems.IntSize.
     */
    public static final long getCardSizeForChannelTypePlayer(Composer composer) {
        float f;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-325768099);
        boolean isTablet = isTablet(composerImpl);
        boolean isPortrait = isPortrait(composerImpl);
        // Each path opens its own group, and tablets nest a further group per orientation. Every
        // group is closed before the shared size calculation.
        if (isTablet) {
            composerImpl.startReplaceableGroup(-1746482736);
            if (isPortrait) {
                composerImpl.startReplaceableGroup(-1746482701);
                f = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp * 0.17266f;
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceableGroup(-1746482620);
                f = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp * 0.146566f;
                composerImpl.end(false);
            }
            composerImpl.end(false);
        } else {
            composerImpl.startReplaceableGroup(-1746482536);
            f = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp * 0.29066f;
            composerImpl.end(false);
        }
        // Phone example at screenWidthDp 360: f = 360 * 0.29066 = 104.6376, so the width is 104.
        // The height is (int)(0.562477 * 104.6376) = 58. The height uses f before truncation, not
        // the truncated width.
        long size = _FileSystems.IntSize((int) f, (int) ((isTablet ? isPortrait ? 0.569444f : 0.56571f : 0.562477f) * f));
        composerImpl.end(false);
        return size;
    }

    /**
     * Sizes an episode card in the player. Unlike its neighbours, it reads the configuration once
     * up front and picks the fraction without nested groups, so only the outer group is opened and
     * closed.
     */
    public static final long getCardSizeForEpisodeTypePlayer(Composer composer) {
        float f;
        long size;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-1304109739);
        boolean isTablet = isTablet(composerImpl);
        // Orientation comes here from a State returned by _Lifecycles.isPortrait, and its current
        // value is read each time it is needed below.
        State isPortrait = _Lifecycles.isPortrait(composerImpl);
        Configuration configuration = (Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration);
        if (isTablet) {
            if (((Boolean) isPortrait.getValue()).booleanValue()) {
                f = configuration.screenWidthDp * 0.44964f;
            } else {
                f = configuration.screenWidthDp * 0.31407f;
            }
        } else if (((Boolean) isPortrait.getValue()).booleanValue()) {
            f = configuration.screenWidthDp * 0.47466f;
        } else {
            f = configuration.screenWidthDp * 0.283358f;
        }
        // Phones scale the height by an orientation-dependent ratio. Phone portrait at 360: f =
        // 170.8776, giving IntSize(170, 141).
        if (!isTablet) {
            size = _FileSystems.IntSize((int) f, (int) ((((Boolean) isPortrait.getValue()).booleanValue() ? 0.8258426f : 0.8095238f) * f));
        } else {
            // Tablets use one flat ratio. Landscape at 1280: f = 1280 * 0.31407 = 402.0096, and
            // the height is (int)(0.298 * 402.0096) = 119, giving IntSize(402, 119).
            size = _FileSystems.IntSize((int) f, (int) (0.298f * f));
        }
        composerImpl.end(false);
        return size;
    }

    /**
     * Sizes the smaller episode card in the player. The width fraction depends on both tablet and
     * orientation, each case in its own nested group. The height ratio depends on orientation only
     * on phones.
     */
    public static final long getCardSizeForEpisodeTypePlayerSmall(Composer composer) {
        float f;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(84109616);
        boolean isTablet = isTablet(composerImpl);
        boolean isPortrait = isPortrait(composerImpl);
        if (isTablet) {
            composerImpl.startReplaceableGroup(-693550747);
            if (isPortrait) {
                composerImpl.startReplaceableGroup(-693550712);
                f = 0.18705f * ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp;
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceableGroup(-693550631);
                f = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp * 0.13065f;
                composerImpl.end(false);
            }
            composerImpl.end(false);
        } else {
            composerImpl.startReplaceableGroup(-693550548);
            if (isPortrait) {
                composerImpl.startReplaceableGroup(-693550513);
                f = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp * 0.441333f;
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceableGroup(-693550431);
                f = 0.2662368f * ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp;
                composerImpl.end(false);
            }
            composerImpl.end(false);
        }
        // Phone portrait example at 360: f = 360 * 0.441333 = 158.87988, width 158, height
        // (int)(0.562477 * 158.87988) = 89. Tablets always use 0.5625 here.
        long size = _FileSystems.IntSize((int) f, (int) ((isTablet ? 0.5625f : isPortrait ? 0.562477f : 0.524214f) * f));
        composerImpl.end(false);
        return size;
    }

    /**
     * Maps a card width to a card height for the given source type by multiplying by a per-type
     * ratio. Types fall through the else-if chain in order, so the first branch that lists a type
     * decides its ratio. A null type throws before any group is opened.
     */
    public static final float getMobileCardHeightByCardWidth(SourceDataType sourceDataType, float width, Composer composer) {
        float height;
        Intrinsics.checkNotNullParameter(sourceDataType, "type");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(1703689202);
        if (Intrinsics.areEqual(sourceDataType, SourceDataType.PartnersProductType.INSTANCE)) {
            composerImpl.startReplaceableGroup(-1621160820);
            // Both tablet orientations use 0.6858 and phones use 0.7743. For example, a 300-wide
            // partner card on a phone is 232.29 tall.
            height = width * (isTablet(composerImpl) ? getOrientation(composerImpl) == 1 ? 0.6858f : 0.6858f : 0.7743f);
            composerImpl.end(false);
        } else if (Intrinsics.areEqual(sourceDataType, SourceDataType.VodContinueWatchingType.INSTANCE)
                || (sourceDataType instanceof SourceDataType.ChannelsBundleType)
                || (sourceDataType instanceof SourceDataType.TvShowBundleType)
                || (sourceDataType instanceof SourceDataType.MovieBundleType)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.FeaturedTvType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.LiveEventsBaseType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.LiveEventsPurchasedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.GlobalSearchLiveEventsType.INSTANCE)) {
            // Wide landscape cards such as continue-watching, bundles and live events are a little
            // over half as tall as they are wide. Phone example: width 300 gives 300 * 0.56637 =
            // 169.911.
            composerImpl.startReplaceableGroup(-1621160050);
            height = width * (isTablet(composerImpl) ? getOrientation(composerImpl) == 1 ? 0.567567f : 0.5642458f : 0.56637f);
            composerImpl.end(false);
        } else if (Intrinsics.areEqual(sourceDataType, SourceDataType.CategoryType.INSTANCE)) {
            // CategoryType is matched here, before the channel branch further down that also lists
            // it, so it takes these same ratios.
            composerImpl.startReplaceableGroup(-1621160050);
            height = width * (isTablet(composerImpl) ? getOrientation(composerImpl) == 1 ? 0.567567f : 0.5642458f : 0.56637f);
            composerImpl.end(false);
        } else if (Intrinsics.areEqual(sourceDataType, SourceDataType.MovieRecommendedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowLastAddedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.GlobalSearchTvShowType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.GlobalSearchMovieType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.MoviesLastAddedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowRecentlyUpdatedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowFavoriteType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.MoviesFavoriteType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.MovieRentedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.MoviePurchasedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowRentedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowPurchasedType.INSTANCE)) {
            // Movie and TV-show poster lists are one and a half times as tall as they are wide.
            // Only tablet landscape uses the slightly different 1.5000285, so a 100-wide phone
            // card is 150 tall.
            composerImpl.startReplaceableGroup(-1621159186);
            height = width * ((isTablet(composerImpl) && getOrientation(composerImpl) != 1) ? 1.5000285f : 1.5f);
            composerImpl.end(false);
        } else if (Intrinsics.areEqual(sourceDataType, SourceDataType.FeaturedMoviesType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.FeaturedTvShowType.INSTANCE)) {
            // Featured movie and show cards use the same 1.5 ratio, except in tablet landscape,
            // where it is 1.499986.
            composerImpl.startReplaceableGroup(-1621158716);
            height = width * ((isTablet(composerImpl) && getOrientation(composerImpl) != 1) ? 1.499986f : 1.5f);
            composerImpl.end(false);
        } else if (Intrinsics.areEqual(sourceDataType, SourceDataType.TvRecentlyWatchedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.CatchupRecentlyWatchedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.GlobalSearchTvChannelsType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvChannelFavoriteType.INSTANCE)
                || (sourceDataType instanceof SourceDataType.TvChannelRecommendedType)
                || (sourceDataType instanceof SourceDataType.TvBaseCategoryType)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvRentedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvPurchasedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.CategoryType.INSTANCE)) {
            // The group is closed straight away because nothing composable runs in this branch.
            // Channel cards are square, so width 100 gives height 100.
            composerImpl.startReplaceableGroup(-1621157964);
            composerImpl.end(false);
            height = width * 1.0f;
        } else {
            // Any type not listed above gets a flat height of 0.1, whatever the width.
            composerImpl.startReplaceableGroup(-1621157869);
            composerImpl.end(false);
            height = 0.1f;
        }
        // This closes the outer group that every branch above returns through.
        composerImpl.end(false);
        return height;
    }

    /**
     * Returns the share of a total width that one card of the given type should take, as a
     * fraction rather than a size. Branch order decides types listed more than once.
     * PartnersProductType and CategoryType get their value from the wide-card branch.
     */
    public static final float getMobileCardWidthPercentFromTotalByType(SourceDataType sourceDataType, Composer composer) {
        float mobileCardWidthPercentFromTotalByType;
        Intrinsics.checkNotNullParameter(sourceDataType, "type");
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(853309142);
        if (Intrinsics.areEqual(sourceDataType, SourceDataType.MovieRecommendedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowLastAddedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.GlobalSearchTvShowType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.GlobalSearchMovieType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.MoviesLastAddedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowRecentlyUpdatedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowFavoriteType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.MoviesFavoriteType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.MovieRentedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.MoviePurchasedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowRentedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvShowPurchasedType.INSTANCE)) {
            composerImpl.startReplaceableGroup(-1525820362);
            // Poster cards on a phone take 0.290666 of the total, so multiplying by 360 gives
            // about 104.64. Tablets use a smaller share in portrait (orientation 1) and a smaller
            // one still in landscape.
            mobileCardWidthPercentFromTotalByType = isTablet(composerImpl) ? getOrientation(composerImpl) == 1 ? 0.17266f : 0.14642379f : 0.290666f;
            composerImpl.end(false);
        } else if (Intrinsics.areEqual(sourceDataType, SourceDataType.FeaturedMoviesType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.FeaturedTvShowType.INSTANCE)) {
            composerImpl.startReplaceableGroup(-1525819900);
            // Featured poster cards are wider than regular posters: 0.445333 on a phone, and
            // 0.354916 or 0.299556 on tablets.
            mobileCardWidthPercentFromTotalByType = isTablet(composerImpl) ? getOrientation(composerImpl) == 1 ? 0.354916f : 0.299556f : 0.445333f;
            composerImpl.end(false);
        } else if (Intrinsics.areEqual(sourceDataType, SourceDataType.TvRecentlyWatchedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.CatchupRecentlyWatchedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.GlobalSearchTvChannelsType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvChannelFavoriteType.INSTANCE)
                || (sourceDataType instanceof SourceDataType.TvChannelRecommendedType)
                || (sourceDataType instanceof SourceDataType.TvBaseCategoryType)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvRentedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.TvPurchasedType.INSTANCE)) {
            composerImpl.startReplaceableGroup(-1525819173);
            // Channel cards use nearly the same fractions as posters, 0.29066 on a phone, with
            // their own tablet values.
            mobileCardWidthPercentFromTotalByType = isTablet(composerImpl) ? getOrientation(composerImpl) == 1 ? 0.184652f : 0.156616f : 0.29066f;
            composerImpl.end(false);
        } else if (Intrinsics.areEqual(sourceDataType, SourceDataType.VodContinueWatchingType.INSTANCE)
                || (sourceDataType instanceof SourceDataType.ChannelsBundleType)
                || (sourceDataType instanceof SourceDataType.TvShowBundleType)
                || (sourceDataType instanceof SourceDataType.MovieBundleType)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.FeaturedTvType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.LiveEventsBaseType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.LiveEventsPurchasedType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.GlobalSearchLiveEventsType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.CategoryType.INSTANCE)
                || Intrinsics.areEqual(sourceDataType, SourceDataType.PartnersProductType.INSTANCE)) {
            composerImpl.startReplaceableGroup(-1525818385);
            // Wide cards take the largest share: on a phone, 0.60266 gives about 216.96 out of
            // 360.
            mobileCardWidthPercentFromTotalByType = isTablet(composerImpl) ? getOrientation(composerImpl) == 1 ? 0.35491f : 0.29983f : 0.60266f;
            composerImpl.end(false);
        } else if (sourceDataType instanceof SourceDataType.BannerType) {
            composerImpl.startReplaceableGroup(-1525817969);
            composerImpl.end(false);
            // Banners use the same 0.7496 on every device and orientation, so no tablet or
            // orientation lookup runs.
            mobileCardWidthPercentFromTotalByType = 0.7496f;
        } else {
            composerImpl.startReplaceableGroup(-1525817920);
            composerImpl.end(false);
            // Unlisted types fall back to 0.1 of the total.
            mobileCardWidthPercentFromTotalByType = 0.1f;
        }
        composerImpl.end(false);
        return mobileCardWidthPercentFromTotalByType;
    }

    /**
     * Returns Configuration.orientation from the composition-local configuration, so callers
     * recompose when it changes. Callers here compare it with 1, the portrait value.
     */
    public static final int getOrientation(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(1680249784);
        int orientation = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).orientation;
        composerImpl.end(false);
        return orientation;
    }

    /**
     * Returns the small horizontal card size as the long that Jsoup.Size builds from a float width
     * and height. It keeps fractional dp values, unlike the IntSize-based helpers above.
     */
    public static final long getSmallHorizontalCardSize(Composer composer) {
        long size;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-809504792);
        if (!isTablet(composerImpl)) {
            composerImpl.startReplaceableGroup(-283423096);
            // Phone example at 360: the width is 0.448 * 360 = 161.28 and the height is 0.560297 *
            // 161.28, about 90.365.
            float width = 0.448f * ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp;
            size = Jsoup.Size(width, 0.560297f * width);
            composerImpl.end(false);
        } else {
            composerImpl.startReplaceableGroup(-283423536);
            // Tablets pick a portrait or landscape width fraction, with almost the same height
            // ratio in each case.
            if (getOrientation(composerImpl) == 1) {
                composerImpl.startReplaceableGroup(-283423472);
                float width = 0.3141486f * ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp;
                size = Jsoup.Size(width, 0.5615648f * width);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceableGroup(-283423284);
                float width = 0.238693f * ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp;
                size = Jsoup.Size(width, 0.561859f * width);
                composerImpl.end(false);
            }
            composerImpl.end(false);
        }
        composerImpl.end(false);
        return size;
    }

    public static final boolean isPortrait(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-1960122710);
        // An orientation of 1 is Configuration.ORIENTATION_PORTRAIT, so square or undefined
        // orientations count as not portrait.
        boolean portrait = ((Configuration) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)).orientation == 1;
        composerImpl.end(false);
        return portrait;
    }

    public static final boolean isTablet(Composer composer) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceableGroup(-1549084875);
        // The result is the negation of the boolean resource, so the device counts as a tablet
        // whenever is_phone_less_then_600dp resolves to false for the current resources.
        boolean tablet = !((Context) composerImpl.consume(AndroidCompositionLocals_androidKt.LocalContext)).getResources().getBoolean(R.bool.is_phone_less_then_600dp);
        composerImpl.end(false);
        return tablet;
    }
}
