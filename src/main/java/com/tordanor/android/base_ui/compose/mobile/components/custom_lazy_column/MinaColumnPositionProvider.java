/*
 * Extends MinaBoxPositionProvider without adding any members.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import eu.wewox.minabox.MinaBoxPositionProvider;

public interface MinaColumnPositionProvider extends MinaBoxPositionProvider {
}
