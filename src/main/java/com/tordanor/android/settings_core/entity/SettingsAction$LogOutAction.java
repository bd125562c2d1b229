/*
 * Data-free EpgAction; with no equals override, two separately built instances never compare
 * equal, while reusing INSTANCE does.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

public final class SettingsAction$LogOutAction extends EpgAction {
    public static final SettingsAction$LogOutAction INSTANCE = new SettingsAction$LogOutAction();

    public SettingsAction$LogOutAction() {
        super(4);
    }
}
