/*
 * Before the activity's context is attached, this reads the app config, builds mobile dimensions
 * and typography from the screen width, and picks a color palette for the selected theme. It
 * stores all three in static fields of CardKt. It then wraps the incoming context in a copy of its
 * configuration set to the selected locale. Subclasses get a view model slot that must be assigned
 * before getViewModel is called.
 */
package com.tordanor.android.base_ui.compose.common;

import android.content.Context;
import android.content.res.Configuration;

import androidx.activity.ComponentActivity;
import androidx.compose.material.Typography;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tordanor.android.base_core.domain.AppConfig;
import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_core.domain.AppTheme;
import com.tordanor.android.base_ui.compose.mobile.MobileAppColors;
import com.tordanor.android.base_ui.compose.mobile.MobileColorKt;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseComposeActivity<VM extends ViewModel> extends ComponentActivity {
    public VM viewModel;
    public ViewModelProvider.Factory viewModelFactory;

    @Override
    public final void attachBaseContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "base");
        AppConfig config = AppConfigProvider.INSTANCE.getConfig();
        Locale locale = config.getSelectedLanguageLocale();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        AppTheme selectedAppTheme = config.getSelectedAppTheme();
        // Dimensions come from the raw screen width in pixels with a scale of 1.0f, so they differ
        // from device to device.
        AppDimens formMobileDimension = AppDimensKt.formMobileDimension(context.getResources().getDisplayMetrics().widthPixels, 1.0f);
        Typography typography = FontsKt.formBaseTypography(formMobileDimension);
        Intrinsics.checkNotNullParameter(selectedAppTheme, "appTheme");
        // These CardKt fields are static and shared, so every activity attach overwrites the
        // values seen by all composables in the process.
        CardKt.dimens = formMobileDimension;
        CardKt.typography = typography;
        // Light default is the starting value, so any theme not matched by the switch below keeps
        // the light palette.
        MobileAppColors mobileAppColors = MobileColorKt.lightDefaultPalette;
        switch (selectedAppTheme) {
            case MOBILE_DARK_DEFAULT_THEME:
                mobileAppColors = MobileColorKt.darkDefaultPalette;
                break;
            case MOBILE_LIGHT_DEFAULT_THEME:
                mobileAppColors = MobileColorKt.lightDefaultPalette;
                break;
            case MOBILE_GRAY_MINT_THEME:
                mobileAppColors = MobileColorKt.grayMintPalette;
                break;
            case MOBILE_RED_SPARK_THEME:
                mobileAppColors = MobileColorKt.redSparkPalette;
                break;
        }
        Intrinsics.checkNotNullParameter(mobileAppColors, "<set-?>");
        CardKt.appColors = mobileAppColors;
        // Locale.setDefault changes the process-wide default, which affects formatting everywhere
        // in the process and not just in this activity.
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        Context createConfigurationContext = context.createConfigurationContext(configuration);
        Intrinsics.checkNotNullExpressionValue(createConfigurationContext, "createConfigurationContext(...)");
        // The wrapped context goes to super, so this activity's resources resolve strings for the
        // chosen locale.
        super.attachBaseContext(createConfigurationContext);
    }

    /**
     * Throws an uninitialized-property exception if viewModel is still null.
     */
    public final VM getViewModel() {
        VM viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            return viewModel2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
