/*
 * Shows a login-flow screen that lists the app's configured languages and puts a check mark beside
 * the current one. MobileLoginLanguageScreen reads the language list and the current selection
 * from AppConfigProvider. It draws each language as a MobileLanguageItem inside a rounded
 * LazyColumn, with MobileLangDivider between rows. The first tap records the choice locally, sends
 * ChangeLanguageAction with the state's previousState, and then ignores later taps. A system back
 * press sends BackAction instead.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource

import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.getScreenFraction
import com.tordanor.android.base_ui.compose.mobile.components.isPortrait

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.login.LoginAction
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.thundernettvgo.android.R

import java.util.Locale

import kotlin.reflect.KFunction1

@Composable
fun MobileLoginLanguageScreen(state: LoginDomainState.ChangeLanguage, action: KFunction1<LoginAction, Unit>) {
    // While this screen is composed, system back is routed to BackAction rather than the default
    // activity back handling.
    BackHandler { action(LoginAction.BackAction) }
    // Set once a language change has been sent, so further taps are ignored
    val inputBlocked = remember { mutableStateOf(false) }
    val portrait = isPortrait()
    // Only the language part of the locale is kept, so a locale such as en-GB becomes "en" and is
    // matched against row codes in that form.
    val selectedCode = AppConfigProvider.config.selectedLanguageLocale.language
    val appLangs = AppConfigProvider.config.appLangsList
    val languages = appLangs.map { it.language }
    // Rows are sorted by each language's display name in the device's default locale, so the order
    // shown depends on the device language.
    val appLangList = languages.sortedBy { Locale(it).displayName }

    Box(
        modifier =
        Modifier
            .fillMaxSize()
            .padding(
                PaddingValues(
                    start = getAppDimens().value16dp,
                    top = getAppDimens().value24dp,
                    end = getAppDimens().value16dp,
                ),
            )
            .background(
                getMobileAppColors().dynamicColors.background,
                RectangleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier =
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Holds the initial code from config and is updated on tap, so the check mark moves at
            // once. It is remembered without a key, so a later change to selectedCode while this
            // stays composed is not picked up.
            val selectedLang = remember { mutableStateOf(selectedCode) }
            LazyColumn(
                modifier =
                Modifier
                    .fillMaxWidth(getScreenFraction(portrait.value))
                    .background(
                        color = getMobileAppColors().dynamicColors.background2,
                        shape = RoundedCornerShape(getAppDimens().value16dp),
                    )
                    .wrapContentHeight(),
            ) {
                items(appLangList) { itemCode ->
                    MobileLanguageItem(
                        Locale(itemCode).displayName,
                        itemCode,
                        selectedLang.value,
                    ) { language ->
                        if (!inputBlocked.value) {
                            selectedLang.value = language
                            // The chosen code is sent together with the state's previousState.
                            action(LoginAction.ChangeLanguageAction(language, state.previousState))
                            inputBlocked.value = true
                        }
                    }
                    // The final row gets no divider, so the rounded container ends without a line.
                    if (itemCode != appLangList.last()) MobileLangDivider()
                }
            }
        }
    }
}

/**
 * The start indent matches the 16dp horizontal padding of each row, so the line begins under the
 * text.
 */
@Composable
fun MobileLangDivider() = Divider(
    color =
    getMobileAppColors().staticColors.staticSurfaceColors.color2,
    thickness = getAppDimens().value1dp,
    startIndent = getAppDimens().value16dp,
)

@Composable
fun MobileLanguageItem(
    itemCaption: String,
    itemCode: String,
    selectedCode: String,
    onClick: (String) -> Unit,
) {
    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interaction,
                indication =
                ripple(
                    color = getMobileAppColors().staticColors.staticOverlayColors.color,
                ),
                onClick = { onClick(itemCode) },
            )
            .padding(
                horizontal = getAppDimens().value16dp,
                vertical = getAppDimens().value12dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextBodyB1Size16(
            text = itemCaption,
            color = getMobileAppColors().dynamicColors.onDynamicColors.color,
        )
        // Only the row whose code equals selectedCode shows the check mark. SpaceBetween pushes it
        // to the end edge, away from the caption.
        if (itemCode == selectedCode) {
            Icon(
                painterResource(id = R.drawable.accent_check),
                contentDescription = "",
                modifier = Modifier.size(getAppDimens().value20dp),
                tint = getMobileAppColors().accentColors.tertiaryColors.default_,
            )
        }
    }
}
