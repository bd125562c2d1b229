package com.tordanor.android.di

/**
 * The stateless modules (error and announcement observers, finger print data, TrueID login): their
 * providers build from nothing but their index.
 */
class ObserverModule
