package com.lorrenia.quasato.general.recorder.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileWriter;

/**
 * Reading an LRC file: tags, times, the length of each line, and the cutting of lines into words.
 */
public class LyricInfoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String text) throws Exception {
        File file = folder.newFile();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void linesAreOrderedByTimeAndLastUntilTheNext() throws Exception {
        LyricInfo info = LyricInfo.parse(write("[ar:Band]\n[00:10.5]chorus\n[00:02.25][00:20.00]verse\n"));
        assertEquals("Band", info.artistName);
        assertEquals(3, info.lines.size());
        assertEquals(2250, info.lines.get(0).startTime);
        assertEquals("verse", info.lines.get(0).getText());
        assertEquals(10500 - 2250, info.lines.get(0).duration);
        assertEquals("chorus", info.lines.get(1).getText());
        assertEquals(20000, info.lines.get(2).startTime);
        assertEquals(LyricInfo.LAST_LINE_MILLIS, info.lines.get(2).duration);
    }

    @Test
    public void aLongLineIsCutIntoWordsThatShareItsTime() throws Exception {
        LyricInfo info = LyricInfo.parse(write("[00:00.00]abcdefghij\n[00:10.00]end\n"));
        info.setMaxLineLength(4);
        LyricInfo.LyricLine line = info.lines.get(0);
        assertEquals(3, line.getSubLines().size());
        assertEquals("ij", line.getSubLines().get(2).getText());
        LyricInfo.LyricWord second = line.getSubLines().get(1);
        assertEquals(-1f, second.computePercent(3999), 0f);
        assertEquals(0.5f, second.computePercent(6000), 0.001f);
        assertEquals(-1f, second.computePercent(8000), 0f);
    }

    @Test
    public void aFileWithoutTimedLinesOrNoFileGivesNothing() throws Exception {
        assertNull(LyricInfo.parse(write("[ti:Only a title]\nno time here\n")));
        assertNull(LyricInfo.parse(new File(folder.getRoot(), "missing.lrc").getAbsolutePath()));
    }
}
