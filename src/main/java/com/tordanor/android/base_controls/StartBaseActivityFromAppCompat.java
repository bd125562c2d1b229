/*
 * Same start-screen setup as the framework-based base activity, but built on AppCompat. It hides
 * the support action bar, sets the waiting background on TV boxes and applies fixed system UI
 * visibility flags in onCreate. It reapplies those flags whenever a TV box window regains focus.
 */
package com.tordanor.android.base_controls;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tordanor.android.utils.DrawableUtils;

import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

public class StartBaseActivityFromAppCompat extends AppCompatActivity {
    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        if (DrawableUtils.isDeviseTVBox(applicationContext)) {
            getWindow().setBackgroundDrawableResource(R.drawable.pls_wait_screen_svg);
        }
        // Set on every device, while the refocus path below only touches TV boxes.
        getWindow().getDecorView().setSystemUiVisibility(6146);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only when focus is gained, and only on TV boxes, is 6146 set again; other devices keep
        // what onCreate set.
        if (hasFocus) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            if (DrawableUtils.isDeviseTVBox(applicationContext)) {
                getWindow().getDecorView().setSystemUiVisibility(6146);
            }
        }
    }
}
