/*
 * Draws a sign-in screen with one True ID login button, and picks one of two layouts by device
 * type. Non-phone devices get a top-anchored column where the title and button share one fixed
 * width, with a top gap that follows orientation. Phones get a full-width column with a fixed top
 * gap. Tapping the button hands the given provider to trueIdLoginClick, and the system back press
 * goes to action.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B28Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B32Bold
import com.tordanor.android.base_ui.compose.mobile.components.isPortrait
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.common.getAppDimens
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.android.gms.common.util.DeviceProperties
import com.tordanor.android.base_core.domain.TrueIdLoginProvider
import com.tordanor.android.base_core.domain.login.LoginDomainState
import com.thundernettvgo.android.R

import kotlin.reflect.KFunction0

@Composable
internal fun MobileLoginTrueIdScreen(
    domainState: LoginDomainState.CredentialUsPsw,
    spamTimeFinishedEvent: () -> Unit,
    signUpWithRedirectLink: () -> Unit,
    trueIdLoginClick: (TrueIdLoginProvider) -> Unit,
    action: KFunction0<Unit>,
    trueIdLoginProvider: TrueIdLoginProvider,
) {
    // While this screen is in composition, the back press is consumed here and never reaches the
    // default handler, so leaving the screen depends on what action does.
    BackHandler { action.invoke() }
    // DeviceProperties comes from Google Play services; any device it does not classify as a phone
    // takes the large-screen branch.
    val isLargeScreen = !DeviceProperties.isPhone(LocalContext.current)

    // Only the LaunchedEffect writes this, so the first large-screen frame draws the title with no
    // top gap until the effect runs after composition; the phone branch never reads it.
    var topSpacerSize by remember { mutableStateOf(0.dp) }
    // Portrait top gap, read from value382dp.
    val value172dp = getAppDimens().value382dp
    // Landscape top gap, read from value190dp.
    val value30dp = getAppDimens().value190dp
    // The large-screen title and button share this width, so both line up at value364dp.
    val buttonWidthModifier = Modifier.width(getAppDimens().value364dp)
    // Read as state, so a rotation recomposes this function and restarts the effect keyed on it.
    val isPortrait by isPortrait()

    Box(modifier = Modifier.fillMaxSize()) {
        when (isLargeScreen) {
            true -> {
                // On each orientation change the old effect is cancelled and this one sets the
                // gap. For example, rotating to landscape sets topSpacerSize to value190dp, which
                // triggers one more recomposition.
                LaunchedEffect(isPortrait) {
                    topSpacerSize = when (isPortrait) {
                        true -> value172dp
                        false -> value30dp
                    }
                }
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(topSpacerSize))
                    TextTitle1B32Bold(
                        text = stringResource(id = R.string.sign_in_with),
                        textAlign = TextAlign.Center,
                        color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                        modifier = buttonWidthModifier.padding(
                            top = getAppDimens().value8dp,
                            bottom = getAppDimens().value8dp,
                        ),
                    )

                    Spacer(modifier = Modifier.height(getAppDimens().value24dp))
                    // The shared width is chained after the 48 dp height, so both apply; the click
                    // passes the provider received as a parameter.
                    Button(
                        onClick = { trueIdLoginClick.invoke(trueIdLoginProvider) },
                        modifier = Modifier
                            .height(getAppDimens().value48dp)
                            .then(buttonWidthModifier),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                        shape = RoundedCornerShape(getAppDimens().value8dp),
                    ) {
                        // Fills the button's height, and ContentScale.Fit scales the icon to it
                        // without cropping.
                        Image (
                            imageVector = ImageVector.vectorResource(id = R.drawable.true_id_login_icon),
                            contentDescription = "True ID login button icon",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.fillMaxHeight()
                        )
                    }
                }
            }

            // Phone layout: no orientation handling, a fixed top gap, and a full-width title and
            // button.
            false -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The gap is fixed at value240dp whatever the orientation.
                    Spacer(modifier = Modifier.height(getAppDimens().value240dp))
                    TextTitle1B28Bold(
                        text = stringResource(id = R.string.sign_in_with),
                        textAlign = TextAlign.Center,
                        color = getMobileAppColors().dynamicColors.onDynamicColors.color,
                        modifier = Modifier.fillMaxWidth().padding(
                            top = getAppDimens().value8dp,
                            bottom = getAppDimens().value8dp,
                        ),
                    )

                    Spacer(modifier = Modifier.height(getAppDimens().value24dp))
                    // Same colours, shape, icon and click as the large-screen button, but it spans
                    // the full width.
                    Button(
                        onClick = { trueIdLoginClick.invoke(trueIdLoginProvider) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(getAppDimens().value48dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                        shape = RoundedCornerShape(getAppDimens().value8dp),
                    ) {
                        Image (
                            imageVector = ImageVector.vectorResource(id = R.drawable.true_id_login_icon),
                            contentDescription = "True ID login button icon",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier.fillMaxHeight()
                        )
                    }
                }
            }
        }
    }

}
