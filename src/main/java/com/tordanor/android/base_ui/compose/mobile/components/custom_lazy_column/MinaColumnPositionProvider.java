package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column;

import com.tordanor.android.base_ui.compose.minabox.MinaBoxPositionProvider;

/**
 * Adds no members and narrows MinaBoxPositionProvider to a type for this column.
 */
public interface MinaColumnPositionProvider extends MinaBoxPositionProvider {
}
