// Stand-in for the recording SDK core's account store (not to be had here): the signed-in user, or
// null.
package com.melvodor.lobi.libnakamap.datastore;

import com.melvodor.lobi.libnakamap.value.UserValue;

public class AccountDatastore {
    private static volatile UserValue currentUser;

    public static UserValue getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserValue user) {
        currentUser = user;
    }
}
