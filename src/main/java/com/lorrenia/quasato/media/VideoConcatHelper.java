package com.lorrenia.quasato.media;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins a capture's video segments into one MP4: a concat list file names the segments in order,
 * one "file '&lt;path&gt;'" line each; their video tracks, and their sound tracks, play one after
 * another in the output.
 */
public final class VideoConcatHelper {
    private static final VideoConcatHelper INSTANCE = new VideoConcatHelper();

    private VideoConcatHelper() {
    }

    public static VideoConcatHelper getInstance() {
        return INSTANCE;
    }

    /** Writes the list of the segments into dir; null when it can't be written. */
    public String createConcatListFile(String dir, List<?> videoPaths) {
        File list = new File(dir, "concat_list.txt");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(list), StandardCharsets.UTF_8)) {
            for (Object path : videoPaths) {
                out.write("file '" + path + "'\n");
            }
        } catch (IOException e) {
            return null;
        }
        return list.getPath();
    }

    /** Joins the listed segments into outputPath; false when one can't be read or written. */
    public boolean concat(String outputPath, String listPath) {
        if (listPath == null) {
            return false;
        }
        List<Track> video = new ArrayList<>();
        List<Track> sound = new ArrayList<>();
        List<FileDataSourceImpl> sources = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(listPath), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith("file '") && line.endsWith("'")) {
                    FileDataSourceImpl source = new FileDataSourceImpl(line.substring(6, line.length() - 1));
                    sources.add(source);
                    for (Track track : MovieCreator.build(source).getTracks()) {
                        if ("vide".equals(track.getHandler())) {
                            video.add(track);
                        } else if ("soun".equals(track.getHandler())) {
                            sound.add(track);
                        }
                    }
                }
            }
            Movie movie = new Movie();
            if (!video.isEmpty()) {
                movie.addTrack(new AppendTrack(video.toArray(new Track[0])));
            }
            if (!sound.isEmpty()) {
                movie.addTrack(new AppendTrack(sound.toArray(new Track[0])));
            }
            if (movie.getTracks().isEmpty()) {
                return false;
            }
            Container container = new DefaultMp4Builder().build(movie);
            try (FileOutputStream out = new FileOutputStream(outputPath)) {
                container.writeContainer(out.getChannel());
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            for (FileDataSourceImpl source : sources) {
                try {
                    source.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
