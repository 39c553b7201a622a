// Stand-in for the recording SDK core's assertions (not to be had here): a failed one throws.
package com.melvodor.lobi.libnakamap.utils;

public class DebugAssert {
    public static void assertNotNull(Object object) {
        if (object == null) throw new AssertionError("null");
    }
}
