package com.tordanor.android.mainscreen_ui.presentation

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.mainscreen_core.ComplexColorCompat
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel
import com.tordanor.android.mainscreen_ui.presentation.atb.compose.MainScreenUiModel

/** The home rows with the use case's selection (row type in mShader, item in mColorStateList); null data means not loaded yet. */
fun generateMainScreenUiModel(model: ComplexColorCompat? = null, data: List<CommonRowsDataModel>? = null): MainScreenUiModel =
    MainScreenUiModel(data, model?.mShader as SourceDataType?, model?.mColorStateList as BaseNameEntity?, null)

fun MainScreenUiModel.generateUiState() = StbMainViewModel.generateUiState(this)
