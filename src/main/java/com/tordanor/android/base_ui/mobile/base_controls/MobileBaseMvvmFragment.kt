/*
 * Supplies a base fragment that gets its view model, layout and event wiring from subclasses, then
 * reacts to the selected app theme when the view appears. Android calls onCreate, which stores the
 * result of provideViewModel, then onCreateView, which inflates provideLayoutId. It then calls
 * onViewCreated, which runs provideOutSideEventManager, sets the activity window to pan for the
 * keyboard and resolves a shared palette of colors and drawables. A when over the selected theme
 * then builds one set of color state lists and drawables for a branch using the dark drawables and
 * another for a branch using the light ones.
 */
package com.tordanor.android.base_ui.mobile.base_controls

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.core.graphics.drawable.toDrawable
import com.tordanor.android.base_ui.common.ViewGroupUtils
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppTheme
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.common.getColorFromAttr

/**
 * Subclasses fill in the three provide methods. onCreate and onCreateView are final, so the view
 * model and layout can only be changed through those methods.
 */
abstract class MobileBaseMvvmFragment<VM : MobileBaseViewModel> :
    MobileBaseFragment() {

    /**
     * Called once from onCreate, after super.onCreate; the result is kept in viewModel for the
     * rest of the fragment's life.
     */
    abstract fun provideViewModel(): VM
    /**
     * Layout resource inflated by onCreateView; an id that does not name a layout makes inflation
     * throw.
     */
    abstract fun provideLayoutId(): Int
    /**
     * Called at the start of onViewCreated, so the inflated view already exists when it runs; it
     * takes no arguments and returns nothing.
     */
    abstract fun provideOutSideEventManager()

    /**
     * Assigned only in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VM

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel()
    }

    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would fail when that happens.
        return inflater.inflate(provideLayoutId(), container, false)
    }

    @CallSuper
    override fun onDestroyView() {
        // Only forwards to super; CallSuper still requires any subclass override to call it.
        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the soft-input mode is set and before any of the theme values below are
        // built.
        provideOutSideEventManager()

        // ADJUST_PAN shifts the window so the focused field stays above the keyboard instead of
        // resizing the layout. The mode is set on the activity window, so it stays in effect after
        // this fragment leaves until something else changes it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Colors and drawables below are looked up through the application context rather than the
        // view's own context.
        val context = view.context.applicationContext
        // Read once per view creation; a theme chosen later only takes effect when the view is
        // created again.
        val theme = AppConfigProvider.config.selectedAppTheme


        // applicationContext of the application context, so this is the same application context
        // again.
        val resContext = context.applicationContext
        // The whole shared palette is resolved before the theme branch, so every one of these
        // lookups runs whichever theme is selected.
        val mobTextGrey979CA9 = ViewGroupUtils.getColorById(R.color.mob_text_grey_979CA9, resContext)
        val mobTextWhite = ViewGroupUtils.getColorById(R.color.mob_text_white, resContext)

        val mobBgBlack323D47 = ViewGroupUtils.getColorById(R.color.mob_bg_black_323D47, resContext)
        val mobBgBlack465361 = ViewGroupUtils.getColorById(R.color.mob_bg_black_465361, resContext)
        val mobColorAccentDark = ViewGroupUtils.getColorById(R.color.mob_color_accent_dark, resContext)
        val mobColorAccentLight = ViewGroupUtils.getColorById(R.color.mob_color_accent_light, resContext)
        val mobTextBlack323d47 = ViewGroupUtils.getColorById(R.color.mob_text_black_323d47, resContext)
        val mobBgF4F7FA = ViewGroupUtils.getColorById(R.color.mob_bg_F4F7FA, resContext)
        val mobBgF4F7FAWithOpacity = ViewGroupUtils.getColorById(R.color.mob_bg_F4F7FA_WITH_OPACITY, resContext)
        val stbDarkTextGrey9AA1B4 = ViewGroupUtils.getColorById(R.color.stb_dark_text_grey_9AA1B4, resContext)
        val bigStoneWithOpacity = ViewGroupUtils.getColorById(R.color.big_stone_with_opacity, resContext)
        val business = ViewGroupUtils.getColorById(R.color.froly, resContext)
        val white = ViewGroupUtils.getColorById(R.color.white, resContext)
        val black = ViewGroupUtils.getColorById(R.color.black, resContext)
        val linkWater = ViewGroupUtils.getColorById(R.color.link_water, resContext)
        val eastBay = ViewGroupUtils.getColorById(R.color.east_bay, resContext)
        val tangaroa = ViewGroupUtils.getColorById(R.color.tangaroa, resContext)
        val waikawaGrey = ViewGroupUtils.getColorById(R.color.waikawa_grey, resContext)
        val eastBayDarker = ViewGroupUtils.getColorById(R.color.east_bay_darker, resContext)
        val royalBlue = ViewGroupUtils.getColorById(R.color.royal_blue, resContext)
        val bg465361WithOpacity = ViewGroupUtils.getColorById(R.color.mob_bg_black_465361_with_opacity, resContext)
        val whiteWithOpacity = ViewGroupUtils.getColorById(R.color.mob_text_white_with_opacity, resContext)
        val mayaBlueMob = ViewGroupUtils.getColorById(R.color.maya_blue_mob, resContext)
        val solitude = ViewGroupUtils.getColorById(R.color.solitude_colored, resContext)
        val bigStone = ViewGroupUtils.getColorById(R.color.big_stone, resContext)

        val santasGrey = ViewGroupUtils.getColorById(R.color.santas_grey, resContext)
        val heather = ViewGroupUtils.getColorById(R.color.heather, resContext)

        val solitudeDarker = ViewGroupUtils.getColorById(R.color.solitude_darker, resContext)

        val white30Opacity = ViewGroupUtils.getColorById(R.color.white_30_opacity, resContext)
        val white10Opacity = ViewGroupUtils.getColorById(R.color.white_10_opacity, resContext)

        val epgLightBgColor = ViewGroupUtils.getColorById(R.color.epg_light_bg_color, resContext)
        val epgBorderLineColor = ViewGroupUtils.getColorById(R.color.epg_border_line_color_23000000, resContext)
        val epgSelectedColor = ViewGroupUtils.getColorById(R.color.epg_selected_color, resContext)
        // Progress-bar and EPG outline drawables are loaded in both light and dark forms; each
        // branch keeps only one pair.
        val backgroundDrawableLight = resContext.getDrawable(R.drawable.stb_item_progress_bar_bg_light)
        val backgroundDrawableDark = resContext.getDrawable(R.drawable.stb_item_progress_bar_bg_dark)
        val epgBorderLight = resContext.getDrawable(R.drawable.stb_epg_outline_light)
        val epgBorderDark = resContext.getDrawable(R.drawable.stb_epg_outline_dark)

        // There is no else branch, so a theme named in neither list runs neither block, and only
        // selectedText below is built for it.
        when (theme) {
            // These five themes share the branch that picks the dark progress-bar and EPG outline
            // drawables.
            AppTheme.MOBILE_DARK_DEFAULT_THEME, AppTheme.MOBILE_GRAY_MINT_THEME, AppTheme.ATB_DARK_THEME,
            AppTheme.ATB_MIDNIGHT_MOUNTAIN_THEME, AppTheme.ATB_FOREST_DARK -> {

                // generalText and linkText pass white and royalBlue in opposite orders, so each
                // list is the mirror of the other.
                val generalText = ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, royalBlue)
                val linkText = ViewGroupUtils.getTextColorStateListFocusedUnfocused(royalBlue, white)
                val forgotText = ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, tangaroa)
                val menuItem = ViewGroupUtils.getTextColorStateListSelectedUnselected(white, tangaroa)
                // Unlike the light branch, the search menu item and search button here take their
                // colors from the accent and body-text theme attributes instead of fixed colors.
                val searchMenuItem = ViewGroupUtils.getTextColorStateListSelectedUnselected(
                    resContext.getColorFromAttr(R.attr.custom_theme_accent_color),
                    resContext.getColorFromAttr(R.attr.custom_theme_body_text_color)
                )
                // tangaroa is passed for both the second and third states, so those two states
                // share one color.
                val mainButton = ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(white, tangaroa, tangaroa)
                val searchBtn = ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(
                    resContext.getColorFromAttr(R.attr.custom_theme_accent_color),
                    resContext.getColorFromAttr(R.attr.custom_theme_body_text_color),
                    resContext.getColorFromAttr(R.attr.custom_theme_body_text_color)
                )

                // ColorDrawable filled with heather; the light branch builds the same background.
                val fieldBackground = heather.toDrawable()
                // fieldText is built only in this branch, with white for both states.
                val fieldText = ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, white)

                val fieldHintTextDark = ViewGroupUtils.getTextColorStateListFocusedUnfocused(
                    stbDarkTextGrey9AA1B4, stbDarkTextGrey9AA1B4
                )

                val buttonApproveBidTextDark = ViewGroupUtils.getTextColorStateListFocusedUnfocused(
                    eastBayDarker,
                    eastBayDarker
                )

                val buttonCancelBidTextDark =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(eastBay, eastBay)

                // Both leanback lists here are white in all three states; the light branch uses
                // eastBay and bigStone instead.
                val buttonAllSectionsForLeanback =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(
                        white,
                        white,
                        white
                    )

                val itemAllSectionsForLeanback =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(
                        white,
                        white,
                        white
                    )

                // The gradient runs from Color.BLUE at the bottom to transparent at the top; the
                // light branch builds the same one.
                val parentalControlSettingsItem = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                        Color.BLUE,
                        Color.TRANSPARENT
                    )
                )

                // Fully transparent ColorDrawable.
                val tvCategory = Color.TRANSPARENT.toDrawable()

                val rowViewText =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(white, bigStone, royalBlue)

                val leftMenuButton =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(white, mobBgBlack323D47, royalBlue)

                // !! throws NullPointerException if getDrawable returned null; this branch keeps
                // the dark drawable and leaves the light one unused.
                val progressBarBackground = backgroundDrawableDark!!

                val epgBorder = epgBorderDark!!

                val searchSuggestionHint =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, mobBgBlack323D47)

                val categoryText =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(bigStone, bigStone)

                val clockText =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, white)

                // From here to the end of the branch, the location, VOD, subscription and
                // search-menu values match the light branch one for one.
                val locationInfoMenuText =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(royalBlue, solitudeDarker)

                val locationStartButton =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(royalBlue, white30Opacity)

                val locationTVSection =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(black, white30Opacity)

                val locationRowItemText =
                    ViewGroupUtils.getTextColorStateListHovered(royalBlue, white)

                val locationTVGroupItemText =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(black, solitudeDarker)

                val vodGroupsItem =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(santasGrey, santasGrey)

                val buttonSubscriptionTextDark =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(eastBayDarker, eastBayDarker)

                val buttonSubscriptionTextLight =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(eastBay, eastBay)

                val searchMenuItemColorLight =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(
                        royalBlue,
                        mobTextGrey979CA9
                    )

                val searchMenuItemColorDark =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(
                        royalBlue,
                        mobTextBlack323d47
                    )
            }

            // These seven themes take the branch that keeps the light progress-bar and EPG outline
            // drawables.
            AppTheme.MOBILE_LIGHT_DEFAULT_THEME, AppTheme.MOBILE_RED_SPARK_THEME, AppTheme.ATB_LIGHT_DEFAULT_THEME,
            AppTheme.ATB_MIDDAY_MOUNTAIN_THEME, AppTheme.ATB_FOREST_LIGHT, AppTheme.ATB_SUNSET_SAPPHIRE_THEME,
            AppTheme.ATB_TWILIGHT_SERPENTINE -> {

                val mainButton = ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(white, tangaroa, tangaroa)

                // searchBtn uses the fixed colors royalBlue and santasGrey here, where the dark
                // branch reads theme attributes.
                val searchBtn =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(royalBlue, santasGrey, santasGrey)

                // forgotText is tangaroa in both states, where the dark branch pairs white with
                // tangaroa.
                val forgotText = ViewGroupUtils.getTextColorStateListFocusedUnfocused(tangaroa, tangaroa)

                // The hint is eastBay in both states; the dark branch uses stbDarkTextGrey9AA1B4
                // instead.
                val fieldHintTextDark = ViewGroupUtils.getTextColorStateListFocusedUnfocused(
                    eastBay, eastBay
                )

                val buttonApproveBidTextDark = ViewGroupUtils.getTextColorStateListFocusedUnfocused(
                    eastBayDarker,
                    eastBayDarker
                )

                // Cancel-bid text pairs white with solitudeDarker here; in the dark branch both of
                // its states are eastBay.
                val buttonCancelBidTextDark =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, solitudeDarker)

                val buttonAllSectionsForLeanback =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(
                        eastBay,
                        eastBay,
                        eastBay
                    )

                val itemAllSectionsForLeanback =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(
                        bigStone,
                        bigStone,
                        bigStone
                    )

                val generalText = ViewGroupUtils.getTextColorStateListFocusedUnfocused(
                    white,
                    royalBlue
                )

                val linkText = ViewGroupUtils.getTextColorStateListFocusedUnfocused(royalBlue, white)

                // menuItem is built with the focused/unfocused variant here, while the dark branch
                // uses selected/unselected for the same two colors; that variant is built
                // separately below as menuItemSelection.
                val menuItem = ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, tangaroa)

                val fieldBackground = heather.toDrawable()

                val parentalControlSettingsItem = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                        Color.BLUE,
                        Color.TRANSPARENT
                    )
                )

                val tvCategory = Color.TRANSPARENT.toDrawable()

                val rowViewText =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(white, bigStone, royalBlue)

                val leftMenuButton =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(white, mobBgBlack323D47, royalBlue)

                val menuItemSelection = ViewGroupUtils.getTextColorStateListSelectedUnselected(white, tangaroa)

                // Fixed royalBlue and santasGrey, where the dark branch reads the accent and
                // body-text theme attributes.
                val searchMenuItem = ViewGroupUtils.getTextColorStateListSelectedUnselected(royalBlue, santasGrey)

                // !! throws NullPointerException if getDrawable returned null; this branch keeps
                // the light drawables.
                val progressBarBackground = backgroundDrawableLight!!

                val epgBorder = epgBorderLight!!

                val searchSuggestionHint =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, mobBgBlack323D47)

                val categoryText =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(bigStone, bigStone)

                val clockText =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(white, white)

                val locationInfoMenuText =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(royalBlue, solitudeDarker)

                val locationStartButton =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(royalBlue, white30Opacity)

                val locationTVSection =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(black, white30Opacity)

                val locationRowItemText =
                    ViewGroupUtils.getTextColorStateListHovered(royalBlue, white)

                val locationTVGroupItemText =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(black, solitudeDarker)

                val vodGroupsItem =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(santasGrey, santasGrey)

                val buttonSubscriptionTextDark =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(eastBayDarker, eastBayDarker)

                val buttonSubscriptionTextLight =
                    ViewGroupUtils.getTextColorStateListFocusedUnfocused(eastBay, eastBay)

                val searchMenuItemColorLight =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(
                        royalBlue,
                        mobTextGrey979CA9
                    )

                val searchMenuItemColorDark =
                    ViewGroupUtils.getTextColorStateListSelectedUnselected(
                        royalBlue,
                        mobTextBlack323d47
                    )
            }
        }

        // Built after the when for every theme, including one that neither branch names; black is
        // passed first and white second.
        val selectedText = ViewGroupUtils.getTextColorStateListSelectedUnselected(black, white)
    }

}
