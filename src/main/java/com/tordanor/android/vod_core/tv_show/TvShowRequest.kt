/*
 * Loads a page of shows for a source type and wraps it for paging, handling errors the same way as
 * the episode request. A banner aimed at a single show skips the repository and returns the
 * current selection as a one-item page. A successful first page may also auto-select its first
 * show or refresh the environment of the show already selected.
 */
package com.tordanor.android.vod_core.tv_show

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.Content
import com.tordanor.android.base_core.domain.DataResult
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.base_core.domain.media.BannersType
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowRequestModel
import com.tordanor.android.base_core.paging.ErrorPagingWrapper
import com.tordanor.android.base_core.paging.SuccessPagingWrapper
import com.tordanor.android.repository.vod.repository.VodRepositoryImpl

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

suspend fun TvShowUseCase.tvShowRequest(
    model: TvShowRequestModel,
    type: SourceDataType
): Any {

    val result: DataResult<Content<TvShow>> = try {
        // Both conditions must hold: a show is already selected and the banner is neither
        // TV_SHOW_CATEGORY nor TV_SHOW_SUBCATEGORY. Category banners and first loads with no
        // selection still query the repository.
        if (this.model.selectedTvShowItem != null && type is SourceDataType.BannerType && type.contentType != BannersType.TV_SHOW_CATEGORY && type.contentType != BannersType.TV_SHOW_SUBCATEGORY) {
            // A banner pointing at a single show: serve the selected show as a one-item page
            DataResult.success(
                Content(0, 1, true, 1, true, listOf(this.model.selectedTvShowItem!!), 1, 1)
            )
        } else {
            (repository as VodRepositoryImpl).getTvShowPage(
                model,
                type
            ) as DataResult<Content<TvShow>>
        }
    } catch (ex: Exception) {
        // Rethrown so coroutine cancellation is not reported as a request error.
        if (ex is CancellationException) throw ex
        if (ex !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        ex.printStackTrace()
        DataResult.error<Content<TvShow>>(ex.message, null, ex) as DataResult<Content<TvShow>>
    }

    if (result.requestStatus == RequestStatus.SUCCESS) {
        val data = result.data
        // Selection side effects run only for the first page, so loading later pages never changes
        // the selection.
        if (data?.first == true) {
            if (!data.content.isNullOrEmpty()) {
                val tvShow = data.content?.first() as TvShow
                // Favorites lists never drive auto-selection or environment loading.
                if (this.model.getTvShowGlobalState().type != SourceDataType.TvShowFavoriteType) {
                    if (this.model.selectedTvShowItem == null) {
                        // Launched on scope and not awaited, so this page returns before
                        // selectTvShow completes. No refresh event is sent for this automatic
                        // pick.
                        scope.launch {
                            selectTvShow(
                                tvShow,
                                withRefresh = false,
                                isNeedLoadEnvironment = true
                            )
                        }
                    } else if (!AppConfigProvider.config.isTvBox) {
                        // Reached only when a show is already selected and the device is not a TV
                        // box.
                        refreshTvShowEnvironmentIfNeeded(this.model.selectedTvShowItem)
                    }
                }
            }
        }

        return SuccessPagingWrapper(
            data?.first ?: false,
            data?.last ?: false,
            data?.content ?: emptyList(),
            data?.number ?: 0,
            data?.totalElements ?: 0
        )
    } else {
        val errorPagingWrapper = ErrorPagingWrapper<TvShow>(model.page)
        masterBrain.onAction(BrainAction.ErrorAction(result))
        return errorPagingWrapper
    }
}
