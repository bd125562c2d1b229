/*
 * Provides a base fragment whose subclasses supply the view model, the layout id and the
 * outside-event setup, while the base keeps the creation steps fixed. onCreate stores the provided
 * view model, and onCreateView inflates the provided layout without attaching it. onViewCreated
 * then runs the outside-event hook, switches the host window to pan mode and reads the configured
 * theme. That theme picks one of two groups of colour state lists and drawables, dark or light,
 * built from application-context resources. onDestroyView drops the outside-event manager before
 * the base teardown runs.
 */
package com.tordanor.media_ui.presentation.mobile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.ViewModel
import com.tordanor.android.base_ui.common.ViewGroupUtils
import com.tordanor.android.base_ui.common.getColorFromAttr

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.AppTheme
import com.tordanor.android.base_ui.common.OutSideEventManager
import com.tordanor.android.base_ui.mobile.MobileRouter
import com.tordanor.android.base_ui.mobile.base_controls.MobileBaseFragment
import com.tordanor.android.ui_mobile.pip.MobilePipViewModel
import com.thundernettvgo.android.R

/**
 * Subclasses fill in the three provide methods; the callbacks that call them are final or fixed
 * here, so the order of setup cannot be changed by a subclass.
 */
abstract class MobileBasePipFrag<VM : ViewModel> : MobileBaseFragment() {
    /**
     * Reset to null on every onDestroyView, so code reading it must expect null whenever the
     * fragment has no view.
     */
    var outSideEventManager: OutSideEventManager? = null

    /**
     * Assigned in onCreate from provideViewModel; as a lateinit property, reading it before
     * onCreate throws UninitializedPropertyAccessException. It is stored as a plain ViewModel, so
     * callers needing MobilePipViewModel members must cast it.
     */
    lateinit var viewModel: ViewModel


    /**
     * Called on each onCreate and the result stored in viewModel, so whatever instance it returns
     * is the one the fragment keeps for that creation.
     */
    abstract fun provideViewModel(): MobilePipViewModel
    /**
     * Layout resource inflated by onCreateView each time the fragment's view is created.
     */
    abstract fun provideLayoutId(): Int
    /**
     * Run from onViewCreated after the base setup and before the soft-input change; it returns
     * nothing, so anything it creates must be stored by the subclass itself.
     */
    abstract fun provideOutSideEventManager()

    /**
     * Returns the fragment's context as a MobileRouter when it implements that type, else null; a
     * detached fragment has a null context, which also yields null.
     */
    fun getRouter(): MobileRouter? {
        return if (context is MobileRouter) context as MobileRouter?
        else null
    }

    /**
     * Final so subclasses cannot skip the view model setup; super runs first so the fragment's own
     * creation finishes before provideViewModel is called.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = provideViewModel()
    }

    /**
     * Final, so the layout always comes from provideLayoutId.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; passing true would make inflate return the container instead of the inflated
        // layout.
        return inflater.inflate(provideLayoutId(), container, false)
    }

    override fun onDestroyView() {
        // Cleared before super so no manager is held between this view's destruction and the next
        // onViewCreated, where provideOutSideEventManager runs again.
        outSideEventManager = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        provideOutSideEventManager()
        // requireActivity throws IllegalStateException if the fragment is not attached. The mode
        // is set on the activity's window, so it stays in effect for that window after this
        // fragment goes away unless something else resets it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)


        // Read on each onViewCreated, so a changed theme takes effect the next time the view is
        // created.
        val selectedAppTheme = AppConfigProvider.config.selectedAppTheme

        // Resources below are resolved through the application context rather than the view's
        // context, so context.getDrawable uses the application's theme, not the activity's.
        val context = view.context.applicationContext.applicationContext

        val color_mob_text_grey = ViewGroupUtils.getColorById(R.color.mob_text_grey_979CA9, context)
        val color_mob_text_white = ViewGroupUtils.getColorById(R.color.mob_text_white, context)
        val color_mob_bg_black_323D47 = ViewGroupUtils.getColorById(R.color.mob_bg_black_323D47, context)
        val color_mob_bg_black_465361 = ViewGroupUtils.getColorById(R.color.mob_bg_black_465361, context)
        val color_mob_color_accent_dark = ViewGroupUtils.getColorById(R.color.mob_color_accent_dark, context)
        val color_mob_color_accent_light = ViewGroupUtils.getColorById(R.color.mob_color_accent_light, context)
        val color_mob_text_black_323d47 = ViewGroupUtils.getColorById(R.color.mob_text_black_323d47, context)
        val color_mob_bg_F4F7FA = ViewGroupUtils.getColorById(R.color.mob_bg_F4F7FA, context)
        val color_mob_bg_F4F7FA_WITH_OPACITY = ViewGroupUtils.getColorById(R.color.mob_bg_F4F7FA_WITH_OPACITY, context)

        val color_stb_dark_text_grey_9aa1b4 = ViewGroupUtils.getColorById(R.color.stb_dark_text_grey_9AA1B4, context)
        val color_big_stone_with_opacity = ViewGroupUtils.getColorById(R.color.big_stone_with_opacity, context)
        val color_froly = ViewGroupUtils.getColorById(R.color.froly, context)
        val color_white = ViewGroupUtils.getColorById(R.color.white, context)
        val color_black = ViewGroupUtils.getColorById(R.color.black, context)
        val color_link_water = ViewGroupUtils.getColorById(R.color.link_water, context)
        val color_east_bay = ViewGroupUtils.getColorById(R.color.east_bay, context)
        val color_tangaroa = ViewGroupUtils.getColorById(R.color.tangaroa, context)
        val color_waikawa_grey = ViewGroupUtils.getColorById(R.color.waikawa_grey, context)
        val color_east_bay_darker = ViewGroupUtils.getColorById(R.color.east_bay_darker, context)
        val color_royal_blue = ViewGroupUtils.getColorById(R.color.royal_blue, context)
        val color_mob_bg_black_465361_with_opacity =
            ViewGroupUtils.getColorById(R.color.mob_bg_black_465361_with_opacity, context)
        val color_mob_text_white_with_opacity =
            ViewGroupUtils.getColorById(R.color.mob_text_white_with_opacity, context)
        val maya_blue_mob = ViewGroupUtils.getColorById(R.color.maya_blue_mob, context)
        val solitude_colored = ViewGroupUtils.getColorById(R.color.solitude_colored, context)
        val big_stone = ViewGroupUtils.getColorById(R.color.big_stone, context)
        val santas_grey = ViewGroupUtils.getColorById(R.color.santas_grey, context)
        val heather = ViewGroupUtils.getColorById(R.color.heather, context)
        val solitude_darker = ViewGroupUtils.getColorById(R.color.solitude_darker, context)
        val white_30_opacity = ViewGroupUtils.getColorById(R.color.white_30_opacity, context)
        val white_10_opacity = ViewGroupUtils.getColorById(R.color.white_10_opacity, context)
        val epg_light_bg_color = ViewGroupUtils.getColorById(R.color.epg_light_bg_color, context)
        val epg_border_line_color = ViewGroupUtils.getColorById(R.color.epg_border_line_color_23000000, context)
        val epg_selected_color = ViewGroupUtils.getColorById(R.color.epg_selected_color, context)

        // Context.getDrawable returns a nullable Drawable; both the light and the dark pairs are
        // loaded for every theme, but each branch dereferences only its own pair with !!.
        val progress_bar_bg_light = context.getDrawable(R.drawable.stb_item_progress_bar_bg_light)
        val progress_bar_bg_dark = context.getDrawable(R.drawable.stb_item_progress_bar_bg_dark)
        val epg_outline_light = context.getDrawable(R.drawable.stb_epg_outline_light)
        val epg_outline_dark = context.getDrawable(R.drawable.stb_epg_outline_dark)


        // Built before the theme check, so it is the same for every theme.
        val textColorCommon = ViewGroupUtils.getTextColorStateListSelectedUnselected(color_black, color_white)


        // Builds the theme's colour state lists and drawables; the results are not kept
        when (selectedAppTheme) {
            // Dark group: five themes share this branch, which uses the dark progress bar
            // background and the dark EPG outline.
            AppTheme.MOBILE_DARK_DEFAULT_THEME, AppTheme.MOBILE_GRAY_MINT_THEME, AppTheme.ATB_DARK_THEME,
            AppTheme.ATB_MIDNIGHT_MOUNTAIN_THEME, AppTheme.ATB_FOREST_DARK,
            -> {
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_royal_blue)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_royal_blue, color_white)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_tangaroa)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_white, color_tangaroa)
                // Accent and body text colours come from theme attributes rather than fixed colour
                // resources, looked up on the application context.
                ViewGroupUtils.getTextColorStateListSelectedUnselected(
                    context.getColorFromAttr(R.attr.custom_theme_accent_color),
                    context.getColorFromAttr(R.attr.custom_theme_body_text_color),
                )
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(color_white, color_tangaroa, color_tangaroa)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(
                    context.getColorFromAttr(R.attr.custom_theme_accent_color),
                    context.getColorFromAttr(R.attr.custom_theme_body_text_color),
                    context.getColorFromAttr(R.attr.custom_theme_body_text_color),
                )
                ColorDrawable(heather)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_white)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_stb_dark_text_grey_9aa1b4, color_stb_dark_text_grey_9aa1b4)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_east_bay_darker, color_east_bay_darker)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_east_bay, color_east_bay)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(color_white, color_white, color_white)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(color_white, color_white, color_white)
                // Gradient runs from blue at the bottom edge to transparent at the top.
                GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(Color.BLUE, Color.TRANSPARENT))
                ColorDrawable(Color.TRANSPARENT)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(color_white, big_stone, color_royal_blue)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(color_white, color_mob_bg_black_323D47, color_royal_blue)
                // Throws NullPointerException if the dark drawable loaded as null; under a dark
                // theme a null light drawable causes no failure, since it is never dereferenced
                // here.
                progress_bar_bg_dark!!
                epg_outline_dark!!
                // From this call to the end of the branch the sequence matches the end of the
                // light branch call for call, so a change meant for both theme groups must be made
                // in both branches.
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_mob_bg_black_323D47)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(big_stone, big_stone)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_white)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, solitude_darker)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, white_30_opacity)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_black, white_30_opacity)
                ViewGroupUtils.getTextColorStateListHovered(color_royal_blue, color_white)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_black, solitude_darker)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(santas_grey, santas_grey)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_east_bay_darker, color_east_bay_darker)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_east_bay, color_east_bay)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, color_mob_text_grey)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, color_mob_text_black_323d47)
            }

            // Light group: seven themes share this branch, which uses the light drawables. Any
            // AppTheme value missing from both groups falls to the else arm and throws
            // NoWhenBranchMatchedException from onViewCreated, so a new theme must be added to one
            // of these lists.
            AppTheme.MOBILE_LIGHT_DEFAULT_THEME, AppTheme.MOBILE_RED_SPARK_THEME, AppTheme.ATB_LIGHT_DEFAULT_THEME,
            AppTheme.ATB_MIDDAY_MOUNTAIN_THEME, AppTheme.ATB_FOREST_LIGHT, AppTheme.ATB_SUNSET_SAPPHIRE_THEME,
            AppTheme.ATB_TWILIGHT_SERPENTINE,
            -> {
                // Unlike the dark branch, this one uses royal_blue and santas_grey where the dark
                // branch takes accent and body text colours from theme attributes.
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(color_white, color_tangaroa, color_tangaroa)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(color_royal_blue, santas_grey, santas_grey)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_tangaroa, color_tangaroa)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_east_bay, color_east_bay)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_east_bay_darker, color_east_bay_darker)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, solitude_darker)
                // The Leanback variants here pass east_bay and big_stone, where the dark branch
                // passes white for every argument.
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(color_east_bay, color_east_bay, color_east_bay)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(big_stone, big_stone, big_stone)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_royal_blue)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_royal_blue, color_white)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_tangaroa)
                ColorDrawable(heather)
                GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(Color.BLUE, Color.TRANSPARENT))
                ColorDrawable(Color.TRANSPARENT)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(color_white, big_stone, color_royal_blue)
                ViewGroupUtils.getTextColorStateListFocusedUnfocusedOrSelected(color_white, color_mob_bg_black_323D47, color_royal_blue)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_white, color_tangaroa)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, santas_grey)
                // Light drawables are dereferenced here; a null light drawable throws
                // NullPointerException only under a light theme.
                progress_bar_bg_light!!
                epg_outline_light!!
                // Start of the tail that repeats the dark branch call for call.
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_mob_bg_black_323D47)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(big_stone, big_stone)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_white, color_white)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, solitude_darker)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, white_30_opacity)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_black, white_30_opacity)
                // The only hovered-state list in either branch, with the same two colours in both.
                ViewGroupUtils.getTextColorStateListHovered(color_royal_blue, color_white)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_black, solitude_darker)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(santas_grey, santas_grey)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_east_bay_darker, color_east_bay_darker)
                ViewGroupUtils.getTextColorStateListFocusedUnfocused(color_east_bay, color_east_bay)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, color_mob_text_grey)
                ViewGroupUtils.getTextColorStateListSelectedUnselected(color_royal_blue, color_mob_text_black_323d47)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
