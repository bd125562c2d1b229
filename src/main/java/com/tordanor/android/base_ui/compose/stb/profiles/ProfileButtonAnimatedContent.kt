/*
 * Two small classes each draw one centred text button in a column, with the label taken from a
 * string resource. Each is invoked with an AnimatedVisibilityScope, which matches the shape of
 * AnimatedVisibility content. On click, each passes its stored FocusRequester to its stored
 * callback. The edit variant also adds a spacer under the button; the delete variant does not.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.thundernettvgo.android.R

/**
 * Both fields are fixed when the object is built. Each click hands over the same requester, not
 * one chosen at click time.
 */
private class ProfileButtonAnimatedContent(
        private val editClick: (requester: FocusRequester) -> Unit,
        private val requester: FocusRequester,
    ) {
        @Composable
        public operator fun invoke(
            scope: AnimatedVisibilityScope,
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The lambda wraps editClick so that the button's no-argument onClick can still
                // pass the requester.
                StbSettingsTextButton(
                    textRes = R.string.stbv3_edit_profile,
                    onClick = {
                        editClick(requester)
                    },
                )
                // Modifier.size with one value sets both width and height. So the spacer adds that
                // much vertical gap and also makes the column at least that wide.
                Spacer(modifier = Modifier.size(getAppDimens().value100dp))
            }
        }
    }

/**
 * This is the same layout as the edit variant but without the trailing spacer, so it takes up only
 * the button's height.
 */
private class ProfileButtonAnimatedDeleteContent(
        private val deleteClick: (requester: FocusRequester) -> Unit,
        private val requester: FocusRequester,
    ) {
        @Composable
        public operator fun invoke(
            scope: AnimatedVisibilityScope,
        ) {
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                StbSettingsTextButton(
                    textRes = R.string.stbv3_delete_profile,
                    onClick = {
                        deleteClick(requester)
                    },
                )
            }
        }
    }
