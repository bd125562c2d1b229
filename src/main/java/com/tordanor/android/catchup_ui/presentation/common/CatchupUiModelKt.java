/*
 * Builds a CatchupUiModel by reading the selection getters of a CatchupModel and pairing them with
 * list data passed in separately. The catch-up list, the selected catch-up data and the categories
 * are not taken from the model; the caller supplies them, and any of them may be null.
 */
package com.tordanor.android.catchup_ui.presentation.common;

import com.tordanor.android.base_core.domain.tv_core.TvCategory;
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel;
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme;
import com.tordanor.android.catchup_core.entity.CatchupsDto;
import com.tordanor.android.catchup_core.entity.SelectedCatchupDto;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.collections.immutable.PersistentList;

public abstract class CatchupUiModelKt {
    public static final CatchupUiModel generateCatchupUIModel(CatchupModel catchupModel, CatchupsDto catchupsDto, SelectedCatchupDto selectedCatchupDto, PersistentList categories) {
        // Only the model is checked here. A null model is reported under the label "model", not
        // the parameter's own name.
        Intrinsics.checkNotNullParameter(catchupModel, "model");
        Catchup selectedCatchup = catchupModel.getSelectedCatchup();
        Long selectedDateForCurrentCatchup = catchupModel.getSelectedDateForCurrentCatchup();
        CatchupProgramme selectedProgramme = catchupModel.getSelectedProgramme();
        CatchupModel.GlobalCatchupModelState globalState = catchupModel.getGlobalState();
        // The selected category is reached through the channel model. If it is null, the
        // CatchupUiModel constructor rejects it.
        TvCategory selectedCategory = catchupModel.getChannelModel().getSelectedCategory();
        // The arguments follow the constructor's order, with the category first and the categories
        // list last.
        return new CatchupUiModel(selectedCategory, selectedCatchup, globalState, selectedProgramme, catchupsDto, selectedCatchupDto, selectedDateForCurrentCatchup, categories);
    }
}
