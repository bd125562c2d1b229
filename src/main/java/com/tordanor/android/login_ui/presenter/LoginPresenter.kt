package com.tordanor.android.login_ui.presenter

/**
 * The sign-in screens' presenter; LoginPresenterImpl holds the LoginUseCase that they drive.
 */
interface LoginPresenter
