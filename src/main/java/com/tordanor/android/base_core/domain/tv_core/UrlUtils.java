/*
 * Fills placeholders in a URL with app details: the app's label, a store link for the app and a
 * package value. checkParamsForReplace builds the link and the package value, using the Amazon
 * store form on devices that isAmazon reports and the Google Play form otherwise. It then runs
 * replaceParam once per placeholder, each pass on the previous result.
 */
package com.tordanor.android.base_core.domain.tv_core;

import android.content.Context;
import android.net.Uri;

import com.tordanor.android.base_core.MagicDevicesUtils;

import java.net.URLEncoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UrlUtils {
    public static final UrlUtils INSTANCE = new UrlUtils();

    private UrlUtils() {
    }

    public final String checkParamsForReplace(Context context, String url) {
        String storeUrl;
        Intrinsics.checkNotNullParameter(context, "context");
        // Null or blank URLs come back unchanged, before any Context lookup is made.
        if (url == null || StringsKt.isBlank(url)) {
            return url;
        }
        String packageName = context.getApplicationContext().getPackageName();
        String packageParam = packageName;
        if (MagicDevicesUtils.INSTANCE.isAmazon()) {
            // For this one package name, a fixed store link and a fixed package value replace the
            // ones built from the package name.
            if (Intrinsics.areEqual(packageName, "com.example.player")) {
                String uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?asin=YOUR_ASIN").toString();
                Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                packageParam = "YOUR_ASIN";
                storeUrl = uri;
            } else {
                String uri2 = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName).toString();
                Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                storeUrl = uri2;
            }
        } else {
            String uri3 = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName).toString();
            Intrinsics.checkNotNullExpressionValue(uri3, "toString(...)");
            storeUrl = uri3;
        }
        String withAppName = replaceParam(url, "[AV_APPNAME]", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        String withStoreUrl = replaceParam(withAppName, "[AV_APPSTOREURL]", storeUrl);
        Intrinsics.checkNotNull(packageParam);
        return replaceParam(withStoreUrl, "[AV_APPPKGNAME]", packageParam);
    }

    private final String replaceParam(String source, String param, String value) {
        try {
            // The URL-encoded placeholder is tried first, e.g. "[AV_APPNAME]" becomes
            // "%5BAV_APPNAME%5D", then the raw form. The inserted value is URL-encoded either way,
            // so spaces become "+". Every occurrence of the matched form is replaced, and when the
            // encoded form is present, raw occurrences are left as they are.
            String encodedParam = URLEncoder.encode(param, "UTF-8");
            String encodedValue = URLEncoder.encode(value, "UTF-8");
            Intrinsics.checkNotNull(encodedParam);
            if (StringsKt.contains((CharSequence) source, (CharSequence) encodedParam, true)) {
                Intrinsics.checkNotNull(encodedValue);
                source = StringsKt.replace(source, encodedParam, encodedValue, false);
            } else if (StringsKt.contains((CharSequence) source, (CharSequence) param, true)) {
                Intrinsics.checkNotNull(encodedValue);
                return StringsKt.replace(source, param, encodedValue, false);
            }
            return source;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
