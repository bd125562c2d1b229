/*
 * Supplies a certificate to the app as an InputStream.
 */
package com.tordanor.android.base_core.ssl;

import java.io.InputStream;

public interface AppCertificateProvider {

    InputStream getCertificate();
}
