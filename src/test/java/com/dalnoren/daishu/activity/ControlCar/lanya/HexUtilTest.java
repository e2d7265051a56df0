/*
 * Checks that HexUtil reads a frame string of space-separated hex pairs, with or without a leading
 * 0x, into bytes, and writes bytes back as upper-case pairs joined by single spaces.
 */
package com.dalnoren.daishu.activity.ControlCar.lanya;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class HexUtilTest {
    @Test
    public void readsAndWritesTheCodesFrames() {
        assertArrayEquals(new byte[]{(byte) 0x82, 0x02, 0x40, 0x00, 0x3B}, HexUtil.hexStringToBytes("0x82 02 40 00 3B"));
        assertArrayEquals(new byte[]{(byte) 0xAA}, HexUtil.hexStringToBytes("AA"));
        // The 0x read in does not come back out.
        assertEquals("82 02 40 00 3B", HexUtil.bytesToHexString(HexUtil.hexStringToBytes("0x82 02 40 00 3B")));
        assertEquals("AA 02 55 0A F4", HexUtil.bytesToHexString(HexUtil.hexStringToBytes("AA 02 55 0A F4")));
    }
}
