/*
 * Checks the account-field validators and angle text parsing: email, 11-digit mobile, password
 * length and characters, empty text, and degree-minute-second strings read by Angle.getStringTodu.
 */
package com.nortetia.java.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortetia.java.bean.Angle;

import org.junit.Test;

public class ValidationTest {

    @Test
    public void accountFieldsAcceptOnlyTheirFormats() {
        assertTrue(Validation.checkEmail("survey.team@example.com"));
        assertFalse(Validation.checkEmail("survey.team"));
        // A domain without a dot is refused, and so is a leading space.
        assertFalse(Validation.checkEmail("a@b"));
        assertFalse(Validation.checkEmail(" a@b.com"));

        assertTrue(Validation.isMobileNO("13800138000"));
        // Exactly eleven digits starting with 1; ten digits, twelve digits or a leading 2 fail.
        assertFalse(Validation.isMobileNO("1380013800"));
        assertFalse(Validation.isMobileNO("138001380001"));
        assertFalse(Validation.isMobileNO("23800138000"));

        assertTrue(Validation.checkPassword("abc123"));
        // Lengths from 6 to 18 pass; 5 or 19 characters, or an embedded space, fail.
        assertTrue(Validation.checkPassword("abcdefghi123456789"));
        assertFalse(Validation.checkPassword("abc12"));
        assertFalse(Validation.checkPassword("abcdefghi1234567890"));
        assertFalse(Validation.checkPassword("abc 123"));

        assertTrue(Validation.isEmpty(null));
        assertTrue(Validation.isEmpty(""));
        assertFalse(Validation.isEmpty("0"));
    }

    @Test
    public void angleTextIsReadAsDegreesMinutesSecondsOnlyWithItsMarks() {
        assertTrue(Validation.checkDfm("114°16′30″"));
        assertTrue(Validation.checkDfm("-0°30′"));
        // checkDfm needs the degree mark, so a plain decimal is refused even though getStringTodu
        // below reads it.
        assertFalse(Validation.checkDfm("114.5"));
        assertFalse(Validation.checkDfm("114°x′"));

        // 114 + 16/60 + 30/3600 = 114.275; an apostrophe serves as the minute mark, and either ”
        // or " as the second mark.
        assertEquals(114.275, Angle.getStringTodu("114°16'30”").angle, 1e-9);
        assertEquals(114.275, Angle.getStringTodu("114°16'30\"").angle, 1e-9);
        // A lone 45 seconds is 45/3600 = 0.0125°.
        assertEquals(0.0125, Angle.getStringTodu("45″").angle, 1e-9);
        assertEquals(114.5, Angle.getStringTodu("114.5").angle, 1e-9);
    }
}
