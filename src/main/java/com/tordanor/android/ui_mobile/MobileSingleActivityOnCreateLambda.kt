/*
 * A single Function1 class stands in for several activity callbacks, chosen by classId. Id 0 asks
 * the main-frame use case for announcements, id 1 passes a statistics type to the activity's
 * startPipMode function, and any other id opens MobilePipActivity with that type as an extra.
 */
package com.tordanor.android.ui_mobile

import android.content.Intent

import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_ui.main_frame.MainFramePresenterImpl

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class MobileSingleActivityOnCreateLambda(val activity: MobileSingleActivity, private val classId: Int): Lambda<Any>(1), Function1<Any?, Any> {


    /**
     * This is the generic entry point. For ids other than 0, a non-null argument that is not a
     * MediaStatisticsType makes the cast throw.
     */
    override fun invoke(value: Any?): Any  {
        when (this.classId) {
            0 -> {
                ((activity.viewModel as MobileMainFrameViewModel).mainFramePresenter as MainFramePresenterImpl)
                    .mainFrameUseCase.getAnnouncements()
                return Unit
            }
            1 -> {
                this.invoke(value as MediaStatisticsType?)
                return Unit
            }
            else -> {
                this.invoke(value as MediaStatisticsType?)
                return Unit
            }
        }
    }
    fun invoke(type: MediaStatisticsType?) {
        when (this.classId) {
            1 -> {
                (activity.startPipMode as Function1<MediaStatisticsType?, Unit>).invoke(type)
                return
            }
            else -> {
                // A null type opens nothing.
                if (type != null) {
                    activity.startActivity(Intent(activity, MobilePipActivity::class.java).apply {
                        putExtra("PIP_ACTIVITY_EXTRAS", type)
                    })
                    // Crossfades into the picture-in-picture screen.
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
                return
            }
        }
    }
}
