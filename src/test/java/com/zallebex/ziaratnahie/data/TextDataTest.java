/*
 * Unit checks on the text handling beneath the screens: decoding a counted string from a byte
 * stream, loading text that cannot be read, stripping Arabic marks, and the private subtitle line
 * splitter, reached through reflection.
 */
package com.zallebex.ziaratnahie.data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/** BinaryStringReader's format, TextAssetLoader's failure, SubtitleRenderer's text rules. */
@RunWith(RobolectricTestRunner.class)
public class TextDataTest {

    @Test
    public void readsLittleEndianCountAndShiftedCharacters() throws Exception {
        // The first four bytes hold the count 3, low byte first, and each character then takes two
        // bytes, low byte first; the 'a' + 14, 0 pair shows a character stored 14 above its value.
        byte[] data = {3, 0, 0, 0, 'a' + 14, 0, 0x1A, 0x20, 0x36, 0x06};
        String text = BinaryStringReader.readString(new DataInputStream(new ByteArrayInputStream(data))).toString();

        assertEquals("a \u0628", text);
    }

    @Test
    public void truncatedFileGivesEmptyText() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        // The loader gives an empty string rather than throwing when reading fails.
        assertEquals("", TextAssetLoader.loadText(activity, 99));
    }

    @Test
    public void stripHarakatDropsOnlyTheMarks() {
        String marks = "\u064b\u064c\u064d\u064e\u064f\u0650\u0651\u0652";

        // The eight code points U+064B to U+0652 are removed wherever they sit, while U+0670 and
        // the space stay.
        assertEquals("\u0633\u0644\u0627\u0645 \u0670", SubtitleRenderer.stripHarakat("\u0633" + marks + "\u0644\u0627\u0645 \u0670"));
    }

    @Test
    public void subtitleSplitsLinesOf45CharsOrMoreAtAWord() {
        String[] shortLine = split("word0 word1");
        assertEquals("word0 word1", shortLine[0]);
        assertEquals(null, shortLine[1]);

        // This 59-character input is broken at a space into a 41-character first line and the
        // rest, while the 11-character input above keeps a null second line.
        String[] longLine = split("word0 word1 word2 word3 word4 word5 word6 word7 word8 word9");
        assertEquals("word0 word1 word2 word3 word4 word5 word6", longLine[0]);
        assertEquals("word7 word8 word9", longLine[1]);
    }

    /**
     * splitIntoLines is private and static, so it is called through ReflectionHelpers; its result
     * is read as an array of two lines.
     */
    private static String[] split(String text) {
        return ReflectionHelpers.callStaticMethod(SubtitleRenderer.class, "splitIntoLines",
                ReflectionHelpers.ClassParameter.from(String.class, text));
    }
}
