/*
 * Renders a back-enabled header over a lazily built list of language rows, choosing the title, row
 * value and click action by classId. Each string in audioList becomes a Locale whose language
 * name, written in that same language, is capitalized for the row label. For classId 0 and 2 the
 * row value is the Locale's language code, and clicks go through an action that uses the shared
 * defAudioLang. For any other classId the row value is the raw list string, and clicks only
 * dispatch OnLanguageChanged. The system back gesture and the header arrow both call onBack.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.settings_core.entity.SettingsAction

import com.thundernettvgo.android.R

import java.util.Locale

// classId 0: audio track language list, 2: subtitle language list, otherwise: interface language list
@Composable
fun ColumnScope.AudioSettingsScreenContent(
	onBack: () -> Unit,
	audioList: List<String>,
	defAudioLang: MutableState<String>,
	onAction: (BaseAction) -> Unit,
	classId: Int
) = when (classId) {
    0, 2 -> {
        // Title only: 0 shows the audio-track heading, 2 the subtitle heading.
        val title = stringResource(id = if (classId == 0) R.string.mobile_settings_global_settings_audio_tracks_content else R.string.mobile_settings_global_settings_subs_tracks_content)
        MobileBaseHeaderPart(title = title, backClick = { onBack() })
        MobileSettingsBlock {
            LazyColumn(modifier = Modifier.wrapContentHeight()) {
                itemsIndexed(audioList) { index, localIterator ->
                    val locale = Locale(localIterator)
                    // For "fr" this yields "français", and replaceFirstChar turns it into
                    // "Français"; an already uppercase first letter is kept as is.
                    val displayLang = locale.getDisplayLanguage(locale)
                        .replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        }
                    MobileSettingsListItem(
                        name = displayLang,
                        value = locale.language,
                        selected = defAudioLang,
                        onClickAction = remember(onAction) {
                            // Keyed only on onAction, so this lambda is rebuilt only when onAction
                            // changes. The subtitle branch sets defAudioLang itself before sending
                            // OnSetDefaultSubsTrack.
                            if (classId == 0) clickableLanguageAction(
                                onAction = onAction,
                                currentSelected = defAudioLang
                            ) else { language: String -> defAudioLang.value = language; onAction(SettingsAction.OnSetDefaultSubsTrack(language)) }
                        }
                    )
                    // Dividers go only between rows: with three entries, indices 0 and 1 get one
                    // and index 2 does not.
                    if (index < audioList.lastIndex) {
                        MobileSettingsDivider()
                    }
                }
            }
        }
        BackHandler { onBack() }
    }

	else -> {
		// Reached for every classId other than 0 and 2.
		val title = stringResource(id = R.string.stb_v3_settings_interface_lang)
		MobileBaseHeaderPart(title = title, backClick = { onBack() })
		MobileSettingsBlock {
			LazyColumn(modifier = Modifier.wrapContentHeight()) {
				itemsIndexed(audioList) { index, localIterator ->
					val locale = Locale(localIterator)
					val displayLang = locale.getDisplayLanguage(locale)
						.replaceFirstChar {
							if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
						}
					// Unlike the branch above, a click here never writes defAudioLang.
					MobileSettingsListItem(
						name = displayLang,
						value = localIterator,
						selected = defAudioLang,
						onClickAction = remember(onAction) {
							{ language: String -> onAction(SettingsAction.OnLanguageChanged(language)) }
						}
					)
					if (index < audioList.lastIndex) {
						MobileSettingsDivider()
					}
				}
			}
		}
		BackHandler { onBack() }
	}
}
