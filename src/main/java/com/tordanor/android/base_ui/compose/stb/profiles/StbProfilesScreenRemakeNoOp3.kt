/*
 * Defines a Profile callback that does nothing when called.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import com.tordanor.android.base_core.domain.Profile

private class NoOp3 {
    public operator fun invoke(it: Profile) {
    }
}
