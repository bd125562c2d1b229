/*
 * Base FragmentActivity that applies the configured language and theme to its context before any
 * resources are used. On creation it shows a waiting background and hides the navigation bar in
 * sticky immersive mode, and it reapplies those flags each time the window regains focus. Key
 * presses accepted by the number-keyboard check are consumed on both down and up, so the
 * framework's default key handling never sees them.
 */
package com.tordanor.android.ui_stb.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tordanor.android.base_ui.compose.stb.NumberKeyboardKeysKt;

import com.tordanor.android.base_core.domain.AppConfig;
import com.tordanor.android.base_core.domain.AppConfigProvider;
import com.tordanor.android.base_core.domain.AppTheme;
import com.tordanor.android.base_core.qa.SPlog;
import com.thundernettvgo.android.R;

import java.util.Locale;

public class StbBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.pls_wait_screen_svg);
        // Immersive sticky lets the hidden navigation bar reappear briefly on a swipe and then
        // hide again, without the activity having to react.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        getWindow().setBackgroundDrawableResource(R.drawable.pls_wait_screen_svg);
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public final void attachBaseContext(Context base) {
        AppConfig config = AppConfigProvider.INSTANCE.getConfig();

        Locale locale = config.getSelectedLanguageLocale();
        AppTheme appTheme = config.getSelectedAppTheme();

        // Works on a copy so the base context's own Configuration object is not modified.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        // This also changes the process-wide default locale, which affects formatting done outside
        // this context.
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        Context configurationContext = base.createConfigurationContext(configuration);
        int themeRes;
        // Any value not listed here, including the light default, maps to ATBLightDefaultTheme.
        switch (appTheme) {
            case ATB_DARK_THEME:
                themeRes = R.style.ATBDefaultDarkTheme;
                break;
            case ATB_SUNSET_SAPPHIRE_THEME:
                themeRes = R.style.ATBSunsetSapphireTheme;
                break;
            case ATB_MIDNIGHT_MOUNTAIN_THEME:
                themeRes = R.style.ATBMidnightMountainTheme;
                break;
            case ATB_MIDDAY_MOUNTAIN_THEME:
                themeRes = R.style.ATBMiddayMountainTheme;
                break;
            case ATB_FOREST_DARK:
                themeRes = R.style.ATBForestDark;
                break;
            case ATB_FOREST_LIGHT:
                themeRes = R.style.ATBForestLight;
                break;
            case ATB_TWILIGHT_SERPENTINE:
                themeRes = R.style.ATBTwilightSerpentineTheme;
                break;
            default:
                themeRes = R.style.ATBLightDefaultTheme;
                break;
        }
        configurationContext.setTheme(themeRes);

        super.attachBaseContext(configurationContext);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event. A null event, or a key that fails the check, goes to
        // the superclass handling.
        if (event != null && NumberKeyboardKeysKt.isValidKeyForNumberKeyboard(event.getKeyCode())) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown so both halves of a consumed key press are swallowed together.
        if (event != null && NumberKeyboardKeysKt.isValidKeyForNumberKeyboard(event.getKeyCode())) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        SPlog.INSTANCE.d("FundStbActivity", getLocalClassName() + "onWindowFocusChanged +  hasFocus= " + hasFocus);
        super.onWindowFocusChanged(hasFocus);

        // Flags are reapplied only on gaining focus; losing focus leaves them untouched.
        if (hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
