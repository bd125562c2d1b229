/*
 * Builds TLS trust material for sockets. A certificate read from an AppCertificateProvider is
 * loaded into a fresh in-memory key store, and a trust manager factory is built over it.
 * getTrustManager then pulls out the factory's single X509TrustManager. That manager, or the one
 * from getTrustAllManager, is passed to getSslSocketFactory to get a socket factory. Failures
 * while building are printed and become null internally, while getTrustManager turns them into an
 * IllegalStateException.
 */
package com.tordanor.android.base_core.ssl

import android.annotation.SuppressLint

import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Returns null rather than throwing: a KeyManagementException is printed first, and any other
 * Throwable is swallowed by the outer catch.
 */
fun getSslSocketFactory(trustManager: TrustManager): SSLSocketFactory? {
    try {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            // With no key managers, no client certificate is offered; the null random source
            // leaves the platform default in use.
            sslContext.init(null, arrayOf(trustManager), null)
            return sslContext.socketFactory
        } catch (e: KeyManagementException) {
            e.printStackTrace()
            return null
        }
    } catch (throwable: Throwable) {
        // any other failure yields no socket factory
    }
    return null
}

fun getTrustAllManager(): X509TrustManager {
    return object : X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        @Throws(CertificateException::class)
        override fun checkServerTrusted(
            chain: Array<X509Certificate?>?,
            authType: String?,
        ) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Throws(CertificateException::class)
        override fun checkClientTrusted(
            chain: Array<X509Certificate?>?,
            authType: String?,
        ) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }
}

private fun applyCertificates(app: AppCertificateProvider): TrustManagerFactory? {
    var trustManagerFactory: TrustManagerFactory? = null

    try {
        val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
        // use closes the provider's stream even when parsing fails, and generateCertificate reads
        // one X.509 certificate from it.
        val certificate: Certificate = app.getCertificate().use { certificateFactory.generateCertificate(it) }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with a null stream creates an empty store, which must happen before any entry
        // can be set.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("ca", certificate)
        val keyAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val factory = TrustManagerFactory.getInstance(keyAlgorithm)
        // The factory takes its trust anchors from this store, which holds just the app
        // certificate under alias ca.
        factory.init(keyStore)
        trustManagerFactory = factory
    } catch (e: CertificateException) {
        e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    } catch (e: KeyStoreException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return trustManagerFactory
}

fun getTrustManager(app: AppCertificateProvider): X509TrustManager {
    val trustManagerFactory = applyCertificates(app)
    if (trustManagerFactory == null) {
        throw IllegalStateException("Trust manager could not be created from the app certificate")
    } else {
        val trustManagers = trustManagerFactory.trustManagers
        // Only a lone X509TrustManager is returned; zero managers, several, or another type fall
        // through to the exception that lists them.
        if (trustManagers.size == 1) {
            val trustManager = trustManagers[0]
            if (trustManager is X509TrustManager) {
                return trustManager
            }
        }

        throw IllegalStateException(
            "Unexpected default trust managers: " + java.util.Arrays.toString(
                trustManagers
            )
        )
    }
}
