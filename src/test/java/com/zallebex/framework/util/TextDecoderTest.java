/*
 * Feeds short arrays to the decoder and compares the text it builds. The cases cover the control
 * codes for space, line break and raw copying, the order of digit runs, values above 200, and
 * codes with no letter.
 */
package com.zallebex.framework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextDecoderTest {

    // 175 is the alphabet's first letter (U+0622), 33 + d is the digit d.
    private static String decode(int... codes) {
        // Codes are narrowed to short, so a negative code or a char such as 'H' keeps its value.
        short[] data = new short[codes.length];
        for (int i = 0; i < codes.length; i++)
            data[i] = (short) codes[i];
        return TextDecoder.decode(data).toString();
    }

    @Test
    public void spaceAndLineBreak() {
        // -2 gives a space and -4 gives CR LF.
        assertEquals("\u0622 \u0622\r\n\u0622", decode(175, -2, 175, -4, 175));
    }

    @Test
    public void rawModeCopiesCodesAsCharacters() {
        // -5 toggles raw mode. Inside it, 'H' and 'i' pass through and -2 is copied as the char
        // 0xFFFE instead of becoming a space. The second -5 ends raw mode, so 175 decodes again.
        assertEquals("Hi\uFFFE\u0622", decode(-5, 'H', 'i', -2, -5, 175));
    }

    @Test
    public void digitRunIsWrittenReversedBeforeTheNextLetter() {
        // The digits 1, 2, 3 are held and written as "321" when the letter arrives. A run at the
        // end, such as 2 then 1, is still flushed reversed as "12".
        assertEquals("321\u0622", decode(34, 35, 36, 175));
        assertEquals("\u0622" + "12", decode(175, 35, 34));
    }

    @Test
    public void valuesAbove200AreReducedOnce() {
        // 375 - 200 = 175, so both decode to the same letter.
        assertEquals(decode(175), decode(375));
    }

    @Test
    public void unknownCodeGivesTheFirstLetter() {
        assertEquals("\u0622", decode(180));
    }
}
