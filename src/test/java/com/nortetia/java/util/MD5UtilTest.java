/*
 * Checks that MD5Util.MD5 returns the lower-case 32-digit hex digest, with Chinese text hashed as
 * UTF-8, and that the cloud screens' MD5Util gives the same digest.
 */
package com.nortetia.java.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void digestIsLowerCaseHexOfUtf8Bytes() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.MD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.MD5("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5Util.MD5("中文"));
        // the cloud-file screens' MD5Util is the same digest
        assertEquals(MD5Util.MD5("abc"), com.nortetia.faiyuncunchu.ui.MD5Util.MD5("abc"));
    }
}
