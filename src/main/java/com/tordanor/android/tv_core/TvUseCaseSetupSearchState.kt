/*
 * Runs the use case's search-state setup with fixed null and false arguments.
 */
package com.tordanor.android.tv_core

class TvUseCaseSetupSearchState(private val tvUseCase: TvUseCase) {

    suspend operator fun invoke() {
        tvUseCase.setupSearchState(null, false)
    }
}
