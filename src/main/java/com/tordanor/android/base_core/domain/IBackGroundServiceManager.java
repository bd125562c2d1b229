/*
 * Empty interface that declares no methods and serves only as a type.
 */
package com.tordanor.android.base_core.domain;

public interface IBackGroundServiceManager {
}
