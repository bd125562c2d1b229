/*
 * Declares a presenter type that adds no members to MediaDataHolder, which it extends.
 */
package com.tordanor.media_core;

import com.tordanor.android.base_core.domain.media.MediaDataHolder;

public interface MediaExternalPresenter extends MediaDataHolder {
}
