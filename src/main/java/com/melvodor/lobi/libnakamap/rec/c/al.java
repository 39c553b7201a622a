package com.melvodor.lobi.libnakamap.rec.c;

/**
 * Web addresses of the service.
 */
final class al {
    /** Base URL of the user's web page. */
    static String d() {
        // There is no trailing "?" or "/", because u appends "?" and the query.
        return "https://rec.service.example/user";
    }
}
