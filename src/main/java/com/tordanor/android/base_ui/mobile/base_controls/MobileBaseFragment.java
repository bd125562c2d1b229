/*
 * Base fragment whose onCreate runs super.onCreate and then the subclass's injectComponents.
 * Injection therefore happens once per fragment creation, before the fragment builds its view.
 */
package com.tordanor.android.base_ui.mobile.base_controls;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class MobileBaseFragment extends Fragment {
    public ViewModelProvider.Factory viewModelFactory;

    public abstract void injectComponents();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectComponents();
    }
}
