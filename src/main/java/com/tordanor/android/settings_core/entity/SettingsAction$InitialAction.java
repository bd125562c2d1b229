/*
 * Carries no data and keeps Object identity equality, so only the same object, such as INSTANCE,
 * compares equal to it.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.epg_core.entity.EpgAction;

public final class SettingsAction$InitialAction extends EpgAction {
    public static final SettingsAction$InitialAction INSTANCE = new SettingsAction$InitialAction();

    public SettingsAction$InitialAction() {
        super(4);
    }
}
