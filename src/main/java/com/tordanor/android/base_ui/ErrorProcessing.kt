package com.tordanor.android.base_ui

/**
 * The application-wide error observer that the graph hands to the settings presenter.
 */
class ErrorProcessing
