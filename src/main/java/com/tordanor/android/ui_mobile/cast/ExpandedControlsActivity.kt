package com.tordanor.android.ui_mobile.cast

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The Cast expanded controller that the notification and the mini controller open.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
