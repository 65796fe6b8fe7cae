package com.lorrenia.quasato.player;

import com.lorrenia.quasato.general.bean.Recordings;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the player goes through, in order, and which one is current.
 */
public class PlayList implements EventReporter {
    private final List<MediaSrc> items = new ArrayList<>();
    private final PlayerExtras.EventType type;
    private final String id;
    private final String name;
    private int currentIndex = -1;

    public PlayList() {
        this(PlayerExtras.EventType.NORMAL, null, null);
    }

    public PlayList(PlayerExtras.EventType type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public PlayerExtras.EventType getType() {
        return type;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The live list: removing from it removes from the play list.
     */
    public List<MediaSrc> getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    public void add(MediaSrc src) {
        src.setIndex(items.size());
        items.add(src);
    }

    public MediaSrc get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void remove(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            for (int i = index; i < items.size(); i++) {
                items.get(i).setIndex(i);
            }
        }
    }

    public void clear() {
        items.clear();
        currentIndex = -1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public MediaSrc getCurrent() {
        return get(currentIndex);
    }

    public boolean hasNext() {
        return currentIndex + 1 < items.size();
    }

    public boolean hasPrevious() {
        return currentIndex > 0 && !items.isEmpty();
    }

    /**
     * The index of the item with this recording's id, or -1.
     */
    public int indexOf(Recordings recordings) {
        String id = recordings == null || recordings.recording == null ? null : recordings.recording.id;
        return indexOf(id);
    }

    public int indexOf(String recordingId) {
        if (recordingId == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSameRecording(recordingId)) {
                return i;
            }
        }
        return -1;
    }
}
