/*
 * Closed set of singleton request kinds; because the class is sealed, a when over them can be
 * exhaustive without an else branch.
 */
package com.tordanor.android.base_core.paging

sealed class PagingRequestType {
    object Default : PagingRequestType()
    object LiveEvent : PagingRequestType()
    object Category : PagingRequestType()
    object Movie : PagingRequestType()
    object TvShow : PagingRequestType()
    object TvShowSeasons : PagingRequestType()
    object TvShowEpisodes : PagingRequestType()
    object BundleItem : PagingRequestType()
}
