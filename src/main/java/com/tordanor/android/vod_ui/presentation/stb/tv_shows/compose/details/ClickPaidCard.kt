package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import kotlin.reflect.KFunction1

/** A click on a season that is not bought asks for the payment state of that season of the show. */
internal fun clickPaidCard(onActionFunc: KFunction1<Action, Unit>, tvShow: TvShow, season: TvShowSeason) {
    onActionFunc(CommonAction.CheckPaymentStateAction(tvShow = tvShow, season = season))
}
