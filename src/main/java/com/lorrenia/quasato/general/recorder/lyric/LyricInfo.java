package com.lorrenia.quasato.general.recorder.lyric;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A song's timed lyrics, read from an LRC file: "[ti:...]" and "[ar:...]" give the song and artist,
 * and each "[mm:ss.xx]text" line (several time tags may share one text) starts at its time and
 * lasts until the next line starts; the last one lasts {@link #LAST_LINE_MILLIS}. For display a
 * line is cut into words of at most {@link #setMaxLineLength maxLineLength} characters, each with
 * its share of the line's time.
 */
public class LyricInfo {

    static final int LAST_LINE_MILLIS = 5000;
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private static final Pattern INFO_TAG = Pattern.compile("^\\[(ti|ar):(.*)]\\s*$");

    public String songName;
    public String artistName;
    /** The lyric file's text, handed on to the audio engine. */
    public Object lyricData;
    public List<LyricLine> lines = new ArrayList<>();
    private int maxLineLength;

    /** Reads the LRC file at this path; null when it cannot be read or holds no timed line. */
    public static LyricInfo parse(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        LyricInfo info = parseText(text.toString());
        if (info != null) {
            info.lyricData = text.toString();
        }
        return info;
    }

    /** Parses LRC text; null when it holds no timed line. */
    static LyricInfo parseText(String lrc) {
        LyricInfo info = new LyricInfo();
        List<LyricLine> lines = new ArrayList<>();
        for (String raw : lrc.split("\r?\n")) {
            Matcher tagMatcher = INFO_TAG.matcher(raw.trim());
            if (tagMatcher.matches()) {
                if ("ti".equals(tagMatcher.group(1))) {
                    info.songName = tagMatcher.group(2).trim();
                } else {
                    info.artistName = tagMatcher.group(2).trim();
                }
                continue;
            }
            Matcher m = TIME_TAG.matcher(raw);
            List<Integer> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                int millis = Integer.parseInt(m.group(1)) * 60000 + Integer.parseInt(m.group(2)) * 1000;
                String fraction = m.group(3);
                if (fraction != null) {
                    millis += Integer.parseInt((fraction + "00").substring(0, 3));
                }
                times.add(millis);
                end = m.end();
            }
            String text = raw.substring(end).trim();
            for (int time : times) {
                lines.add(new LyricLine(time, text));
            }
        }
        if (lines.isEmpty()) {
            return null;
        }
        Collections.sort(lines, (a, b) -> Integer.compare(a.startTime, b.startTime));
        for (int i = 0; i < lines.size(); i++) {
            LyricLine line = lines.get(i);
            line.duration = i + 1 < lines.size() ? lines.get(i + 1).startTime - line.startTime : LAST_LINE_MILLIS;
        }
        info.lines = lines;
        info.setMaxLineLength(0);
        return info;
    }

    /** Cuts every line into words of at most this many characters, at its last space within them where there is one; 0 or less keeps lines whole. */
    public void setMaxLineLength(int maxLineLength) {
        this.maxLineLength = maxLineLength;
        for (LyricLine line : lines) {
            line.split(maxLineLength);
        }
    }

    /** A line of the lyrics, with where it was last drawn. */
    public static class LyricLine {
        public int startTime;
        public int duration;
        private final String text;
        private final List<LyricWord> subLines = new ArrayList<>();
        private int top;
        private int bottom;

        public LyricLine(int startTime, String text) {
            this.startTime = startTime;
            this.text = text == null ? "" : text;
        }

        public String getText() {
            return text;
        }

        public List<LyricWord> getSubLines() {
            return subLines;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        /** A line without text (a break) has nothing to highlight. */
        public boolean isHighlightDisabled() {
            return text.isEmpty();
        }

        /** Clears how far each word has been sung. */
        public void refresh() {
            for (LyricWord word : subLines) {
                word.setPercent(-1);
            }
        }

        void split(int maxLength) {
            subLines.clear();
            int length = text.length();
            int step = maxLength > 0 ? maxLength : Math.max(length, 1);
            for (int from = 0, to; from < Math.max(length, 1); from = Math.max(from + 1, to < length && text.charAt(to) == ' ' ? to + 1 : to)) {
                to = Math.min(length, from + step);
                // a word that would run past the row goes whole to the next one
                to = to < length && text.lastIndexOf(' ', to) > from ? text.lastIndexOf(' ', to) : to;
                int start = startTime + (length == 0 ? 0 : (int) ((long) duration * from / length));
                int stop = startTime + (length == 0 ? duration : (int) ((long) duration * to / length));
                subLines.add(new LyricWord(text.substring(from, to), start, stop - start));
            }
        }
    }

    /** A piece of a line as it is drawn: its text, its time and how far it has been sung. */
    public static class LyricWord {
        private final String text;
        private final int startTime;
        private final int duration;
        private float percent = -1;
        private float left;
        private float top;
        private float width;
        private float height;

        public LyricWord(String text, int startTime, int duration) {
            this.text = text;
            this.startTime = startTime;
            this.duration = duration;
        }

        public String getText() {
            return text;
        }

        /** How far into the word the time is, from 0 to 1, or -1 outside it. */
        public float computePercent(long time) {
            if (duration <= 0 || time < startTime || time >= startTime + duration) {
                return -1;
            }
            percent = (time - startTime) / (float) duration;
            return percent;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        /** Where the word is drawn: its left, its baseline, and its size. */
        public void setBounds(float left, float top, float width, float height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public void draw(Canvas canvas, Paint paint) {
            canvas.drawText(text, left, top, paint);
        }

        /** Draws the word, and over it its first highlightWidth pixels in the highlight paint. */
        public void draw(Canvas canvas, Paint paint, Paint highlight, int highlightWidth) {
            canvas.drawText(text, left, top, paint);
            canvas.save();
            canvas.clipRect(left, top - height, left + highlightWidth, top + height);
            canvas.drawText(text, left, top, highlight);
            canvas.restore();
        }
    }
}
