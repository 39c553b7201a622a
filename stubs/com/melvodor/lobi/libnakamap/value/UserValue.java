// Stand-in for the recording SDK core's user (not to be had here): its ID and session token.
package com.melvodor.lobi.libnakamap.value;

public class UserValue {
    private final String uid;
    private final String token;

    public UserValue(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
