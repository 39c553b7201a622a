package com.melvodor.lobi.libnakamap.rec.c;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;

import java.io.File;

/**
 * Reads the current user and the record's file, and hands them with the record's length to a j.
 */
final class i implements Runnable {
    final h a;

    i(h record) {
        this.a = record;
    }

    @Override
    public void run() {
        // The user is read when run() runs, on that thread. a.e is narrowed to int, so only values
        // up to 2147483647 pass unchanged.
        new j(this, AccountDatastore.getCurrentUser(), new File(a.d)).a((int) a.e);
    }
}
