/*
 * ViewModel whose only state is the MainFramePresenter handed to its constructor, kept in a public
 * final field that is never reassigned.
 */
package com.tordanor.android.ui_mobile.pip;

import androidx.lifecycle.ViewModel;

import com.tordanor.android.base_ui.main_frame.MainFramePresenter;

public final class PipMainViewModel extends ViewModel {
    public final MainFramePresenter mainFramePresenter;

    public PipMainViewModel(MainFramePresenter mainFramePresenter) {
        super();
        this.mainFramePresenter = mainFramePresenter;
    }

}
