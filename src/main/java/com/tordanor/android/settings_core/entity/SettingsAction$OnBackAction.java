/*
 * Data-free EpgAction passing 4 to its base; equality stays Object identity, so comparisons match
 * only when INSTANCE is reused.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

public final class SettingsAction$OnBackAction extends EpgAction {
    public static final SettingsAction$OnBackAction INSTANCE = new SettingsAction$OnBackAction();

    public SettingsAction$OnBackAction() {
        super(4);
    }
}
