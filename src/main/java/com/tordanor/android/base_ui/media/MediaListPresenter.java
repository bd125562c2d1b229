/*
 * Declares the favorite and link-event operations a media list presenter offers; the link events
 * come back as a raw SharedFlow with no element type.
 */
package com.tordanor.android.base_ui.media;

import kotlinx.coroutines.flow.SharedFlow;

public interface MediaListPresenter {
    void serviceMediaLibUpdateFavorite();

    boolean isFavoritesPropertyExists();

    boolean serviceIsCurrentItemFavorite();

    SharedFlow serviceLinkEventFlow();
}
