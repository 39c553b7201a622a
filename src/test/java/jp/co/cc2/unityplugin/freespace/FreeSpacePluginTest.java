/*
 * Checks the strings FreeSpacePlugin.getMegaByte returns: stats registered for the data directory
 * set the internal free space, and argument 1 gives "-1" when no external storage is registered.
 */
package jp.co.cc2.unityplugin.freespace;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FreeSpacePluginTest {

    @Test
    public void internalSpaceIsFlooredToMegabytesAndNoCardGivesMinusOne() {
        // 250000 available blocks of 4096 bytes: 976.56 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 250000);
        assertEquals("976", FreeSpacePlugin.getMegaByte(0));
        assertEquals("-1", FreeSpacePlugin.getMegaByte(1));
    }
}
