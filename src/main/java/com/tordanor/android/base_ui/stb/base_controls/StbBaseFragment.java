/*
 * Base Fragment for set-top screens that holds a public ViewModelProvider factory; its constructor
 * sets up a lazy value in LazyThreadSafetyMode.NONE, the Kotlin mode without locking.
 */
package com.tordanor.android.base_ui.stb.base_controls;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider$Factory;
import androidx.window.core.Version$bigInteger$2;

import kotlin.LazyThreadSafetyMode;

import okio.Okio;

public class StbBaseFragment extends Fragment {
    public ViewModelProvider$Factory viewModelFactory;

    public StbBaseFragment() {
        Okio.lazy(LazyThreadSafetyMode.NONE, new Version$bigInteger$2(this, 27));
    }
}
