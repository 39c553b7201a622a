package com.melvodor.lobi.libnakamap.rec.c;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts between a URI's query and a map of its parameters.
 */
public final class am {
    /**
     * A repeated name keeps only its first value, since getQueryParameter returns the first.
     */
    public static Map<String, String> a(Uri uri) {
        final Map<String, String> query = new HashMap<String, String>();
        for (String name : uri.getQueryParameterNames()) {
            query.put(name, uri.getQueryParameter(name));
        }
        return query;
    }

    /**
     * Encodes the entries as a query string, without the leading "?"; an empty map gives "".
     */
    public static String a(Map<?, ?> params) {
        final Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // Keys and values pass through String.valueOf, so null becomes "null". Values are
            // percent-encoded: "b c" gives "a=b%20c".
            builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        final String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
