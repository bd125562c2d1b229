/*
 * Base activity that hides the framework action bar, shows a waiting background on TV boxes and
 * applies a fixed system UI visibility value. It applies that value in onCreate and applies it
 * again whenever a TV box window regains focus; onCreate is final, so subclasses cannot replace
 * this setup.
 */
package com.tordanor.android.base_controls;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.tordanor.android.utils.DrawableUtils;

import com.thundernettvgo.android.R;

import kotlin.jvm.internal.Intrinsics;

public class StartBaseActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Only TV boxes get the waiting drawable as the window background; other devices keep the
        // theme's background.
        if (DrawableUtils.isDeviseTVBox(applicationContext)) {
            getWindow().setBackgroundDrawableResource(R.drawable.pls_wait_screen_svg);
        }
        // Set on every device, unlike the refocus path below.
        getWindow().getDecorView().setSystemUiVisibility(6146);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when focus is gained and only on TV boxes; other devices keep whatever flags
        // they have after onCreate.
        if (hasFocus) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            if (DrawableUtils.isDeviseTVBox(applicationContext)) {
                getWindow().getDecorView().setSystemUiVisibility(6146);
            }
        }
    }
}
