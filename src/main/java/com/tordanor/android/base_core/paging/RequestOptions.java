/*
 * Common request settings: thread count, request type and identity key.
 */
package com.tordanor.android.base_core.paging;

public interface RequestOptions {

    int getThreads();

    PagingRequestType getPagingRequestType();

    String getIdentityKey();
}
