/*
 * Holds ready-made Text lambdas for the mobile settings screens, each wrapped by
 * composableLambdaInstance, created once when its object is first used and then shared by every
 * caller. Three objects group them by screen: main settings, profile edit and QR scanning. Lambdas
 * that take an ignored RowScope fill row-scoped slots such as button content, while the
 * parameterless ones fill title and message slots. Text is resolved through stringResource at
 * composition, so it follows the current locale. Colors come from MaterialTheme in the first two
 * objects and from ImageLoaders.getMobileAppColors in the QR object.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import coil.ImageLoaders
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.thundernettvgo.android.R

// Shared, non-tracked composable lambdas used by the mobile settings dialogs
internal object `ComposableSingletons$MobileSettingsMainKt`{
        /**
         * Each instance has a fixed key, distinct across this file, and tracked = false. These
         * lambdas capture no variables, so one shared instance serves every use. The RowScope
         * receiver is taken only to match the slot type and is never used.
         */
        internal val `lambda-1`: ComposableLambda = composableLambdaInstance(
            key = 1487026242,
            tracked = false
        ) @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.stb_custom_dialog_ok),
                color = MaterialTheme.colorScheme.primary
            )
        }

        internal val `lambda-2`: ComposableLambda = composableLambdaInstance(
            key = -69194116,
            tracked = false
        ) @Composable {
            Text(
                text = stringResource(R.string.permission_need_title),
                color = MaterialTheme.colorScheme.primary
            )
        }

        internal val `lambda-3`: ComposableLambda = composableLambdaInstance(
            key = -374828645,
            tracked = false
        ) @Composable {
            // The message string takes one format argument, filled with the app name that is read
            // from AppConfigProvider each time this text is composed.
            Text(
                text = stringResource(R.string.permission_need_message, AppConfigProvider.config.appName),
                color = MaterialTheme.colorScheme.onSurface
            )
        }

        internal val `lambda-4`: ComposableLambda = composableLambdaInstance(
            key = 1973447956,
            tracked = false
        ) @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.logout_btn),
                color = MaterialTheme.colorScheme.primary
            )
        }

        internal val `lambda-5`: ComposableLambda = composableLambdaInstance(
            key = 248839634,
            tracked = false
        ) @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.cancel_btn),
                color = MaterialTheme.colorScheme.primary
            )
        }

        internal val `lambda-6`: ComposableLambda = composableLambdaInstance(
            key = 1020111661,
            tracked = false
        ) @Composable {
            // Body text uses onSurface, unlike the primary color used for the titles and button
            // labels in this object.
            Text(
                text = stringResource(R.string.mobile_logout_alert),
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
/**
 * Holds the labels for a profile deletion dialog's positive and negative buttons. Both are
 * row-scoped and use the theme's primary color.
 */
internal object `ComposableSingletons$MobileSettingsProfileEditKt`{
        internal val `lambda-1`: ComposableLambda = composableLambdaInstance(
            key = -254146683, 
            tracked = false
        ) @Composable { _: RowScope ->
            Text(
                text = stringResource(
                    R.string.delete_profile_dialog_positive_button
                ),
                color = MaterialTheme.colorScheme.primary
            )
        }
        internal val `lambda-2`: ComposableLambda = composableLambdaInstance(
            key = 351628099, 
            tracked = false
        ) @Composable { _: RowScope ->
            Text(
                text = stringResource(
                    R.string.delete_profile_dialog_negative_button
                ),
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
/**
 * Unlike the other objects, colors here come from getMobileAppColors, which is passed
 * currentComposer directly rather than reading MaterialTheme. The button label and the title use
 * the primary accent's default color.
 */
internal object `ComposableSingletons$MobileSettingsQRScreenKt`{
        internal val `lambda-1`: ComposableLambda = composableLambdaInstance(
            key = 2018714011, 
            tracked = false
        ) @Composable { _: RowScope ->
            Text(
                text = stringResource(
                    R.string.stb_custom_dialog_ok
                ),
                color = ImageLoaders.getMobileAppColors(currentComposer).accentColors.primaryColors.default
            )
        }
        internal val `lambda-2`: ComposableLambda = composableLambdaInstance(
            key = 980369954, 
            tracked = false
        ) @Composable {
            Text(
                text = stringResource(
                    R.string.mobile_settings_scan_qr_success_dialog_title
                ),
                color = ImageLoaders.getMobileAppColors(currentComposer).accentColors.primaryColors.default
            )
        }
        internal val `lambda-3`: ComposableLambda = composableLambdaInstance(
            key = 1682304547, 
            tracked = false
        ) @Composable {
            // The message uses the onSurface5 dynamic color instead of the accent color used by
            // the title and the button label.
            Text(
                text = stringResource(
                    R.string.mobile_settings_scan_qr_success_dialog_message
                ),
                color = ImageLoaders.getMobileAppColors(currentComposer).dynamicColors.onSurface5Colors.default
            )
        }
    }
