package com.tordanor.android.base_core.domain

/** What a use case reports back to the screens; navItem names the screen it is for, if any. */
interface Event {
    val navItem: NavigationItems?
}
