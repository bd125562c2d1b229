/*
 * Empty marker interface that declares no members for implementers.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_lazy_column

interface MinaColumnScope
