/*
 * Models one capture session and the files it writes under a single directory. CaptureInfo holds
 * the directory, the capture and business types, a CaptureVideoInfo and a CapturePictureInfo. Its
 * Creator restores instances from a Parcel and also builds the timestamped file paths those parts
 * use, since their constructors call CaptureInfo.CREATOR. Segments are recorded in order:
 * appendSegment opens one where the previous ended, setLastSegmentEnd closes it, and
 * removeLastSegment drops it along with its file. Parceling writes and reads the fields in one
 * fixed order.
 */
package com.quasato.lorrenia.capturelib.capture.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class CaptureInfo implements Parcelable {
    /**
     * The single Creator instance, used for Parcel restoring and also as the entry point for path
     * building and segment editing by CaptureVideoInfo and callers.
     */
    public static final Creator CREATOR = new Creator();
    private int businessType;
    private int captureType;
    private String filesDir;
    private CapturePictureInfo pictureInfo;
    private CaptureVideoInfo videoInfo;

    public static final class Creator implements android.os.Parcelable.Creator {
        private Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public CaptureInfo parseParcel(Parcel parcel) {
            // Throws on a null parcel before any read is attempted.
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new CaptureInfo(parcel);
        }

        public CaptureInfo[] createArray(int size) {
            return new CaptureInfo[size];
        }

        /**
         * Returns false for a null or empty dir, true when it already names a directory, and
         * otherwise whatever FileUtils.makeDirs returns; a path naming an existing plain file also
         * goes to makeDirs.
         */
        private final boolean ensureDirectory(String dir) {
            boolean result;
            if (dir == null || dir.length() == 0) {
                result = true;
            } else {
                result = false;
            }
            if (result) {
                return false;
            }
            File dirFile = new File(dir);
            if (dirFile.exists() && dirFile.isDirectory()) {
                return true;
            }
            return FileUtils.makeDirs(dirFile);
        }

        /**
         * businessType 1 gives a .wav name and 2 an .aac name; any other value, or a directory
         * that can't be ensured, gives null. Example: dir "/d", type 2 at millisecond 1000 gives
         * "/d/audio_1000_origin.aac".
         */
        public final String createAudioPath(String filesDir, int businessType) {
            if (!ensureDirectory(filesDir)) {
                return null;
            }
            if (businessType == 1) {
                return new File(filesDir, "audio_" + System.currentTimeMillis() + "_origin.wav").getAbsolutePath();
            } else if (businessType != 2) {
                return null;
            } else {
                return new File(filesDir, "audio_" + System.currentTimeMillis() + "_origin.aac").getAbsolutePath();
            }
        }

        /**
         * Like the other create*Path methods, this names the file by the current millisecond and
         * returns null when the directory can't be ensured; the file itself is not created.
         */
        public final String createVideoOriginPath(String filesDir) {
            if (ensureDirectory(filesDir)) {
                return new File(filesDir, "video_" + System.currentTimeMillis() + "_origin.mp4").getAbsolutePath();
            }
            return null;
        }

        public final String createVideoPath(String filesDir) {
            if (ensureDirectory(filesDir)) {
                return new File(filesDir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            }
            return null;
        }

        public final String createPictureOriginPath(String filesDir) {
            if (ensureDirectory(filesDir)) {
                return new File(filesDir, "picture_" + System.currentTimeMillis() + "_origin.jpg").getAbsolutePath();
            }
            return null;
        }

        public final String createPicturePath(String filesDir) {
            if (ensureDirectory(filesDir)) {
                return new File(filesDir, "picture_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            }
            return null;
        }

        public final void appendSegment(CaptureInfo captureInfo) {
            Intrinsics.checkParameterIsNotNull(captureInfo, "captureInfo");
            // filesDir must be non-null here, since new File(String) throws NullPointerException
            // on null; when it doesn't name an existing directory, no segment is added.
            File dirFile = new File(captureInfo.getFilesDir());
            if (dirFile.exists() && dirFile.isDirectory()) {
                // The new segment starts at the previous segment's endTimeMs, or at 0 for the
                // first; e.g. a last segment ending at 3200 makes the next one start at 3200.
                long startTimeMs = captureInfo.getVideoInfo().getSegments().isEmpty() ? 0 : ((CaptureSegmentInfo) CollectionsKt.last(captureInfo.getVideoInfo().getSegments())).endTimeMs;
                String fileName = "segment_" + System.currentTimeMillis() + ".mp4";
                String absolutePath = new File(dirFile, fileName).getAbsolutePath();
                Intrinsics.checkExpressionValueIsNotNull(absolutePath, "File(dirFile, outputFileName).absolutePath");
                // Mask 4 selects the default endTimeMs of 0, and the segment stays open until
                // setLastSegmentEnd gives it an end.
                CaptureSegmentInfo captureSegmentInfo = new CaptureSegmentInfo(absolutePath, startTimeMs, 0, 4, null);
                captureInfo.getVideoInfo().getSegments().add(captureSegmentInfo);
            }
        }

        public final void addPictureItem(CaptureInfo captureInfo, boolean needClear) {
            Intrinsics.checkParameterIsNotNull(captureInfo, "captureInfo");
            // With needClear set, the list ends up holding only the new item.
            if (needClear) {
                captureInfo.getPictureInfo().getItems().clear();
            }
            // Either path is null when filesDir can't be ensured, and the item accepts that.
            captureInfo.getPictureInfo().getItems().add(new CapturePictureItemInfo(createPictureOriginPath(captureInfo.getFilesDir()), createPicturePath(captureInfo.getFilesDir())));
        }

        public final void setLastSegmentEnd(CaptureInfo captureInfo, long endTimeMs) {
            Intrinsics.checkParameterIsNotNull(captureInfo, "captureInfo");
            // Does nothing on an empty list; only the last segment is touched.
            if (!captureInfo.getVideoInfo().getSegments().isEmpty()) {
                ((CaptureSegmentInfo) CollectionsKt.last(captureInfo.getVideoInfo().getSegments())).endTimeMs = endTimeMs;
            }
        }

        public final void removeLastSegment(CaptureInfo captureInfo) {
            Intrinsics.checkParameterIsNotNull(captureInfo, "captureInfo");
            if (!com.lorrenia.framework.utils.extensions.CollectionsKt.isNullOrEmpty(captureInfo.getVideoInfo().getSegments())) {
                CaptureSegmentInfo lastSegmentInfo = (CaptureSegmentInfo) CollectionsKt.last(captureInfo.getVideoInfo().getSegments());
                // The file is deleted only when the path is non-empty and the file exists; the
                // segment is removed from the list either way.
                if (lastSegmentInfo.videoOutputPath.length() > 0 && FileUtils.isFileExist(lastSegmentInfo.videoOutputPath)) {
                    FileUtils.deleteFile(lastSegmentInfo.videoOutputPath);
                }
                captureInfo.getVideoInfo().getSegments().remove(lastSegmentInfo);
            }
        }
    }

    public CaptureInfo() {
        // Mask 7 selects all three defaults: a null filesDir, captureType 1 and businessType 1.
        // With a null directory, every generated path is null.
        this(null, 0, 0, 7, null);
    }

    public CaptureInfo(String filesDir, int captureType, int businessType) {
        this.filesDir = filesDir;
        this.captureType = captureType;
        this.businessType = businessType;
        // Both parts are built from the current filesDir, so their paths are fixed here;
        // setFilesDir later changes only this field.
        this.videoInfo = new CaptureVideoInfo(this.filesDir, this.businessType);
        this.pictureInfo = new CapturePictureInfo(this.filesDir);
    }

    // Default-argument constructor: each set bit of defaultsMask selects the default value.
    public CaptureInfo(String filesDir, int captureType, int businessType, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : filesDir, (defaultsMask & 2) != 0 ? 1 : captureType, (defaultsMask & 4) != 0 ? 1 : businessType);
    }

    public final void setCaptureType(int captureType) {
        this.captureType = captureType;
    }

    public final void setFilesDir(String filesDir) {
        this.filesDir = filesDir;
    }

    public final String getFilesDir() {
        return this.filesDir;
    }

    public final int getCaptureType() {
        return this.captureType;
    }

    public final int getBusinessType() {
        return this.businessType;
    }

    public final CaptureVideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    public final CapturePictureInfo getPictureInfo() {
        return this.pictureInfo;
    }

    public CaptureInfo(Parcel parcel) {
        // Arguments are evaluated left to right, so filesDir, captureType and businessType are
        // read in the order writeToParcel writes them. The delegated constructor builds fresh
        // parts, possibly calling FileUtils.makeDirs, which the next lines replace with the
        // parceled ones.
        this(parcel.readString(), parcel.readInt(), parcel.readInt());
        Parcelable readParcelable = parcel.readParcelable(CaptureVideoInfo.class.getClassLoader());
        // Throws if the parcel holds a null video part.
        Intrinsics.checkExpressionValueIsNotNull(readParcelable, "parcel.readParcelable(Ca…::class.java.classLoader)");
        this.videoInfo = (CaptureVideoInfo) readParcelable;
        readParcelable = parcel.readParcelable(CapturePictureInfo.class.getClassLoader());
        Intrinsics.checkExpressionValueIsNotNull(readParcelable, "parcel.readParcelable(Ca…::class.java.classLoader)");
        this.pictureInfo = (CapturePictureInfo) readParcelable;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This order must match the Parcel constructor: one string, two ints, the video part, then
        // the picture part.
        parcel.writeString(this.filesDir);
        parcel.writeInt(this.captureType);
        parcel.writeInt(this.businessType);
        parcel.writeParcelable(this.videoInfo, flags);
        parcel.writeParcelable(this.pictureInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final List<String> getSegmentPaths() {
        List segments = this.videoInfo.getSegments();
        // Presizes the list to the segment count; the output keeps segment order.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(segments, 10));
        for (Object item : segments) {
            arrayList.add(((CaptureSegmentInfo) item).videoOutputPath);
        }
        return (List) arrayList;
    }

    public final long sumSegmentHashes() {
        // Maps each segment to its path hash and adds the hashes pairwise, with the first one
        // seeding the sum; e.g. hashes 5, -3 and 10 give 12. The result matches
        // CaptureVideoInfo.getSegmentHash before that method turns it into text.
        Iterator iterator = SequencesKt.map(CollectionsKt.asSequence(this.videoInfo.getSegments()), PathHashFunction.INSTANCE).iterator();
        // An empty segment list sums to 0.
        if (!iterator.hasNext()) {
            return 0L;
        }
        Object accumulator = iterator.next();
        while (iterator.hasNext()) {
            long value = ((Number) iterator.next()).longValue();
            long current = ((Number) accumulator).longValue();
            accumulator = value + current;
        }
        return ((Number) accumulator).longValue();
    }
}
