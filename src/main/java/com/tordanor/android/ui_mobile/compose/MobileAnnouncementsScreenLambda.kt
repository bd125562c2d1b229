/*
 * Renders the announcements popup from an AnnouncementsController, one announcement at a time.
 * MobileAnnouncementsScreen returns early unless the controller is visible, picks layout id 0 for
 * a phone or 1 for a tablet, remembers a MobileAnnouncementsScreenLambda for that id and invokes
 * it. The lambda draws either a bottom sheet half the screen high or a card sized to its content.
 * Each layout pulls the current list through AnnouncementListRefresh into a remembered holder and
 * keeps a remembered index of the shown record. A Next button pages forward until the last record,
 * where the submit button and the close icon both run the same controller call.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.tordanor.android.base_core.domain.announcement.Announcement
import com.tordanor.android.base_ui.compose.stb.popups.AnnouncementsController
import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.cards.isTablet
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size16
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitle1B22Bold

/**
 * Implements the composable function type so one instance per layout id can be remembered and then
 * called like a composable; classId 0 selects the sheet and every other value selects the card.
 */
class MobileAnnouncementsScreenLambda(private val announcementsController: AnnouncementsController, private val classId: Int) :
    @Composable () -> Unit {
    /**
     * All state is remembered by position inside the chosen branch, so moving to the other branch
     * starts over with a null holder and record index 0.
     */
    @Composable
    override fun invoke() {
        when (classId) {
            0 -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Remembered once for this branch and shared by the close icon and the
                    // last-record button, so both ways of closing run the same
                    // updateAnnouncementState(null, false) call.
                    val dismiss: () -> Unit = remember { { announcementsController.updateAnnouncementState(null, false) } }
                    // Only the top corners are rounded and the sheet is pinned to the bottom of
                    // the full-screen Box; clip comes before background so the fill follows the
                    // rounded shape.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp))
                            .background(color = getMobileAppColors().dynamicColors.background2)
                            .fillMaxWidth()
                            .fillMaxHeight(0.5f)
                            .padding(
                                start = getAppDimens().value16dp,
                                top = getAppDimens().value20dp,
                                end = getAppDimens().value16dp
                            )
                            .align(Alignment.BottomCenter),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The last non-empty list stays shown while the controller's list is null or empty.
                        val announcementList = remember { Ref.ObjectRef<List<Announcement>?>() }
                        // Runs on every composition before the holder is read, so the reads below
                        // see the refreshed list; the holder is a plain Ref rather than Compose
                        // state, so writing it does not by itself schedule a recomposition.
                        AnnouncementListRefresh(announcementsController, announcementList).refresh()
                        val announcement = announcementList.element
                        val size = announcement?.size ?: 0
                        // The index of the shown record. It starts at the first record and moves
                        // forward, and it is pulled back to the last record of a shorter list.
                        val activeRecord = remember { mutableIntStateOf(0) }
                        // Keeps the index valid before it is used to index the list: with
                        // activeRecord at 4 and a list that shrinks to 3 records, it becomes 2.
                        // With size 0 nothing is clamped, and the block below is skipped.
                        if (size > 0 && activeRecord.value > size - 1) activeRecord.value = size - 1

                        // With a null or empty list the sheet keeps its shape and background but
                        // shows no close icon, text or button.
                        if (!announcement.isNullOrEmpty()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.End
                            ) {

                                Icon(painter = painterResource(id = R.drawable.ic_redesign_close),
                                    tint = getMobileAppColors().dynamicColors.onDynamicColors.color,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clickable { dismiss() }
                                        .size(getAppDimens().value18dp))
                            }

                            // Alpha 0 hides the counter for a single record but keeps its height,
                            // so the title stays in the same place either way; with 3 records at
                            // index 1 the label reads "2/3".
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .alpha(if (announcement!!.size > 1) 1f else 0f),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                TextLabel1B16Bold(text = (activeRecord.value + 1).toString() + "/" + size)
                            }

                            Spacer(modifier = Modifier.size(getAppDimens().value12dp))
                            TextTitle1B22Bold(
                                text = announcement!![activeRecord.value].subject ?: "",
                                textAlign = TextAlign.Start
                            )

                            Spacer(modifier = Modifier.size(getAppDimens().value12dp))
                            // weight(1f) lets the message fill the sheet's leftover height, which
                            // keeps the button and the bottom spacer at the foot of the
                            // half-height sheet.
                            TextBodyB1Size16(text = announcement!![activeRecord.value].message ?: "", modifier = Modifier.weight(1f), textAlign = TextAlign.Start, fontWeight = FontWeight.Normal)

                            // With 3 records, indexes 0 and 1 show the Next button and index 2
                            // shows the submit button that dismisses.
                            if (activeRecord.value < size - 1) {
                                // Keyed on size so the lambda, and the size it captures, is
                                // rebuilt when the list length changes; the inner check stops
                                // repeated taps made before recomposition from moving past the
                                // last record.
                                val onForwardClicked: () -> Unit = remember(size) {
                                    {
                                        if (activeRecord.value < size - 1) {
                                            activeRecord.value += 1
                                        }
                                    }
                                }
                                BaseMobileButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(id = R.string.stb_player_control_play_next_record),
                                    onClick = onForwardClicked
                                )
                            } else {
                                BaseMobileButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(id = R.string.dialog_announcements_submit_button_text),
                                    onClick = dismiss
                                )
                            }
                            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                        }
                    }
                }
            }

            else  -> {
                // Same shared dismiss lambda as the sheet layout, remembered at the level of this
                // branch.
                val dismiss: () -> Unit = remember { { announcementsController.updateAnnouncementState(null, false) } }
                // The card wraps its content and has all corners rounded; both children take 0.47
                // of the width they are offered, so together they set the card's width.
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(getAppDimens().value12dp))
                        .background(color = getMobileAppColors().dynamicColors.background2),

                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Holds only the close icon, pushed to the right edge by Arrangement.End and
                    // the end padding.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(fraction = 0.47f)
                            .padding(
                                top = getAppDimens().value22dp,
                                end = getAppDimens().value22dp
                            ),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.End
                    ) {
                        Icon(painter = painterResource(id = R.drawable.ic_redesign_close),
                            tint = getMobileAppColors().dynamicColors.onDynamicColors.color,
                            contentDescription = null,
                            modifier = Modifier
                                .clickable { dismiss() }
                                .size(getAppDimens().value18dp))
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth(fraction = 0.47f)
                            .wrapContentHeight()
                            .padding(
                                start = getAppDimens().value56dp,
                                end = getAppDimens().value56dp,
                                bottom = getAppDimens().value56dp,
                                top = getAppDimens().value20dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Same record state and paging as the sheet layout, but held per card.
                        // The last non-empty list stays shown while the controller's list is null or empty.
                        val announcementList = remember { Ref.ObjectRef<List<Announcement>?>() }
                        // Refreshed before the holder is read, the same as in the sheet layout.
                        AnnouncementListRefresh(announcementsController, announcementList).refresh()
                        val announcement = announcementList.element
                        val size = announcement?.size ?: 0
                        val activeRecord = remember { mutableIntStateOf(0) }
                        // Same clamp as the sheet: the index is pulled back to the last record
                        // before the list is indexed.
                        if (size > 0 && activeRecord.value > size - 1) activeRecord.value = size - 1

                        if (!announcement.isNullOrEmpty()) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .alpha(if (announcement!!.size > 1) 1f else 0f),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                TextLabel1B16Bold(text = (activeRecord.value + 1).toString() + "/" + size)
                            }

                            Spacer(modifier = Modifier.size(getAppDimens().value12dp))
                            TextTitle1B22Bold(
                                text = announcement!![activeRecord.value].subject ?: "",
                                textAlign = TextAlign.Start
                            )
                            Spacer(modifier = Modifier.size(getAppDimens().value12dp))
                            // Without a weight the message takes only its own height, and the
                            // fixed 24dp spacer below separates it from the button.
                            TextBodyB1Size16(text = announcement!![activeRecord.value].message ?: "", modifier = Modifier, textAlign = TextAlign.Start, fontWeight = FontWeight.Normal)
                            Spacer(modifier = Modifier.size(getAppDimens().value24dp))

                            // Same paging rule as the sheet: Next until the last index, then the
                            // submit button bound to dismiss.
                            if (activeRecord.value < size - 1) {
                                val onForwardClicked: () -> Unit = remember(size) {
                                    {
                                        if (activeRecord.value < size - 1) {
                                            activeRecord.value += 1
                                        }
                                    }
                                }
                                BaseMobileButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(id = R.string.stb_player_control_play_next_record),
                                    onClick = onForwardClicked
                                )
                            } else {
                                BaseMobileButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(id = R.string.dialog_announcements_submit_button_text),
                                    onClick = dismiss
                                )
                            }
                            Spacer(modifier = Modifier.size(getAppDimens().value16dp))
                        }
                    }
                }

            }
        }
    }
}

/** The announcements popup while the controller shows it: a bottom sheet on a phone, a card on a tablet. */
@Composable
fun MobileAnnouncementsScreen(announcementsController: AnnouncementsController) {
    // Returning here drops the remembered lambda and all state inside it, so the next time the
    // popup is shown it starts again at the first record.
    if (!announcementsController.isVisible.value) return
    // A tablet maps to 1 and a phone to 0; invoke treats any non-zero id as the card layout.
    val classId = if (isTablet()) 1 else 0
    // remember(classId) reuses one instance across recompositions and makes a new one only when
    // the layout id changes; the trailing () invokes it inside this composition.
    remember(classId) { MobileAnnouncementsScreenLambda(announcementsController, classId) }()
}
