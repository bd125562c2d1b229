package com.tordanor.android.base_ui.global_search

/** Gives the screens the global search use case (GlobalSearchPresenterImpl holds it). */
interface GlobalSearchPresenter
