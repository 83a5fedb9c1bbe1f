/*
 * Builds a screen that takes video files and remuxes them into MP4 without re-encoding, along with
 * the static MediaExtractor and MediaMuxer helpers that do the copying. onCreate builds the
 * toolbar, the scroll area and the bottom button. refreshContent then redraws the list, merge
 * option, progress card and results from the fields pendingFiles, merging, converting, progress,
 * statusText and convertedNames, and finishes with updateActionButton. transcodeFiles walks the
 * sources in order with one extractor open at a time and finds a video and an audio track, falling
 * back to selectTracksByScan. It sets up the muxer from the first source and streams each track
 * through writeTrackSamples with shifted timestamps. readFirstSampleTime, buildAacFormat and
 * writeTrackSamples unselect the track they selected in a finally block, so they can run one after
 * another on the same extractor.
 */
package com.dorvitra.master.ui.tools.videoformatconverter;

import base.BaseActivity;

import E8.ColorUtils;

import converter.ConverterAction;
import converter.ConverterClickListener;
import converter.ProgressReporter;
import converter.SourceItem;
import converter.TrackSelection;

import drawables.DrawableBuilder;

import t.StringFormatter;

import A.LayoutHelper;

import lambdas.StyleAction;

import results.ResultCallback;

import io.IoUtils;

import styling.TextStyler;

import common.ButtonStyler;

import C2.LayoutUtils;

import theme.ThemeUtils;

import drawables.DrawableUtils;

import dialogs.DialogUtils;
import widget.ItemListView;
import widgets.ProgressCallback;
import widgets.ToastUtils;
import widget.ToolbarView;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import e.ActivityResultLauncherImpl;

import f.ActivityResultContract;

import f0.InsetsControllerApi30;
import f0.InsetsControllerApi26;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class VideoFormatConverterActivity extends BaseActivity {
    /**
     * 4 MiB is the size of the direct buffer that holds one sample, both when reading first
     * timestamps and when copying samples.
     */
    private static final int INITIAL_LARGE_BUFFER = 4194304;
    /**
     * 256 KiB is the most that selectTracksByScan reads from the start of the file when it looks
     * for NAL start codes.
     */
    private static final int INITIAL_SCAN_BUFFER = 262144;
    /**
     * These are the only two video mimes transcodeFiles accepts. Any other video mime ends the job
     * with an error message naming the codec.
     */
    private static final String MIME_H264 = "video/avc";
    private static final String MIME_H265 = "video/hevc";
    /**
     * Set once in onCreate. Every color choice on the screen branches on it, so it must be set
     * before any view is built.
     */
    public boolean darkMode;
    /**
     * Decides how refreshContent draws the merge row's check square: filled with the accent color
     * when true, neutral with an outline when false.
     */
    public boolean merging;
    /**
     * While true, refreshContent adds the progress card and disables the merge row,
     * updateActionButton disables the bottom button and shows the percentage, and back presses are
     * refused.
     */
    public boolean converting;
    /**
     * Declared volatile so that a write from one thread is seen by a reader on another thread
     * without locking.
     */
    public volatile boolean cancelled;
    /**
     * A percentage in 0..100. It is the bar value against a max of 100, and it appears in the
     * button text and the percent label.
     */
    public int progress;
    public LinearLayout contentLayout;
    public TextView actionButton;
    public final int accentColor = ColorUtils.argb(4279922431L);
    public final int onAccentColor = ColorUtils.argb(4293017690L);
    public final int doneColor = ColorUtils.argb(4282303119L);
    /**
     * The sources bound to the item list. The merge label states that segments are joined in list
     * order.
     */
    public final ArrayList<SourceItem> pendingFiles = new ArrayList<>();
    /**
     * When empty, the progress card shows its default preparing text instead.
     */
    public String statusText = "";
    /**
     * Output names for the done card. All of them count toward the card's title, but only the
     * first 20 get a row.
     */
    public final ArrayList<String> convertedNames = new ArrayList<>();
    public final ActivityResultLauncherImpl filePicker;

    public VideoFormatConverterActivity() {
        ActivityResultContract contract = new ActivityResultContract(3);
        // The launcher is set up at construction time and kept in the final field. Nothing else in
        // this class assigns it.
        filePicker = (ActivityResultLauncherImpl) j(new ResultCallback(this, 23), contract);
    }

    /**
     * Selecting only the given track for one read makes readSampleData and getSampleTime refer to
     * that track. transcodeFiles calls this for both video and audio to find where a source's
     * timeline begins.
     */
    public static long readFirstSampleTime(MediaExtractor extractor, int track) {
        long sampleTime = -1L;
        try {
            extractor.selectTrack(track);
            // This seeks to the first sync sample. The result is -1 when no sample can be read,
            // including a first sample larger than the 4 MiB buffer. The track is always
            // unselected afterwards, so the extractor is left with no track selected.
            extractor.seekTo(0L, 2);
            if (extractor.readSampleData(ByteBuffer.allocateDirect(INITIAL_LARGE_BUFFER), 0) >= 0) {
                sampleTime = extractor.getSampleTime();
            }
        } catch (Exception ignored) {
        } finally {
            try {
                extractor.unselectTrack(track);
            } catch (Throwable ignored) {
            }
        }
        return sampleTime;
    }

    public static String formatFileSize(long bytes) {
        // Zero and negative sizes both give the fixed unknown-size text rather than a number.
        if (bytes <= 0) {
            return "未知大小";
        }
        // Uses binary units: bytes are divided by 1024 twice to get MiB.
        double megabytes = (bytes / 1024.0) / 1024.0;
        // Below 1024 MiB the result has one decimal in MB, e.g. 1,572,864 bytes gives 1.5 MB. From
        // 1024 MiB on it has two decimals in GB, e.g. 3,221,225,472 bytes is 3072 MiB, printed as
        // 3.00 GB. Locale.US keeps the decimal separator a dot.
        if (megabytes < 1024.0) {
            return String.format(Locale.US, "%.1f MB", Arrays.copyOf(new Object[]{Double.valueOf(megabytes)}, 1));
        }
        return String.format(Locale.US, "%.2f GB", Arrays.copyOf(new Object[]{Double.valueOf(megabytes / 1024)}, 1));
    }

    // Rewrites the first "hev1" sample entry after an "stsd" box to "hvc1", probing the tail first, then the head.
    public static void patchHevcToHvc1(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            long length = raf.length();
            long tailStart = length - 4194304L;
            // There are two probes: first the last 4 MiB, then the first 128 KiB. For a file
            // shorter than 4 MiB the negative start is clamped to 0, so the first probe reads the
            // whole file. A 10 MiB file is read at 6 MiB for 4 MiB and then at 0 for 128 KiB. A 1
            // MiB file is read whole and then its head again.
            long[] offsets = {tailStart < 0L ? 0L : tailStart, 0L};
            int[] sizes = {4194304, 131072};
            probes:
            for (int probe = 0; probe < offsets.length; probe++) {
                long offset = offsets[probe];
                int size = (int) Math.min(sizes[probe], length - offset);
                // Windows of 32 bytes or less are skipped. This also covers an empty file, where
                // the size is 0.
                if (size > 32) {
                    byte[] buffer = new byte[size];
                    raf.seek(offset);
                    raf.readFully(buffer);
                    int from = 0;
                    while (true) {
                        byte[] stsd = "stsd".getBytes(StandardCharsets.UTF_8);
                        int found = -1;
                        // Plain byte search for the box type, starting at from. found stays -1
                        // when no match remains in the window.
                        for (int start = from; start <= size - stsd.length; start++) {
                            int matched = 0;
                            while (matched < stsd.length && buffer[start + matched] == stsd[matched]) {
                                matched++;
                            }
                            if (matched == stsd.length) {
                                found = start;
                                break;
                            }
                        }
                        if (found < 0) {
                            break;
                        }
                        // Counting from the first byte of "stsd", the box has 4 bytes of type, 4
                        // of version and flags, 4 of entry count and 4 of the first entry's size.
                        // The entry's type therefore sits 16 bytes on. Requiring found + 20 to fit
                        // keeps the 4-byte read inside the buffer.
                        int typePos = found + 16;
                        if (found + 20 <= size
                                && new String(buffer, typePos, 4, StandardCharsets.UTF_8).equals("hev1")) {
                            // The new type has the same length and is written in place at the
                            // matching file offset, so no other offset in the file moves. The
                            // labeled break ends both the search and any remaining probe after a
                            // single rewrite.
                            raf.seek(offset + typePos);
                            raf.write("hvc1".getBytes(StandardCharsets.UTF_8));
                            break probes;
                        }
                        // A match whose entry is not hev1 resumes the search just past that match,
                        // so later stsd occurrences in the same window are still tried.
                        from = found + 4;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    // Guesses the codec from raw NAL units when the extractor reports no video track.
    public static TrackSelection selectTracksByScan(MediaExtractor extractor, FileDescriptor inFd) {
        byte[] buffer = new byte[INITIAL_SCAN_BUFFER];
        byte[] scanBuf;
        try (FileInputStream fis = new FileInputStream(inFd)) {
            int totalRead = 0;
            // The loop repeats until 256 KiB are gathered or the stream ends, because a single
            // read may return fewer bytes than requested.
            while (totalRead < INITIAL_SCAN_BUFFER) {
                int read = fis.read(buffer, totalRead, INITIAL_SCAN_BUFFER - totalRead);
                if (read < 0) {
                    break;
                }
                totalRead += read;
            }
            if (totalRead > 0) {
                scanBuf = Arrays.copyOf(buffer, totalRead);
            } else {
                scanBuf = new byte[0];
            }
        } catch (Exception e) {
            // A read failure leaves an empty buffer. An empty buffer matches no NAL type, so the
            // method then returns null.
            scanBuf = new byte[0];
        }
        // The HEVC byte set is tested first, so a buffer holding both patterns is treated as
        // H.265.
        boolean hevc = containsNalType(scanBuf, new int[]{64, 66, 68});
        boolean avc = containsNalType(scanBuf, new int[]{103, 101, 97});
        if (hevc || avc) {
            String mime;
            if (hevc) {
                mime = MIME_H265;
            } else {
                mime = MIME_H264;
            }
            // Even with a guessed codec, the extractor's own tracks supply the indices and
            // formats. This pass takes the first non-audio track whose mime looks like video or a
            // transport stream, plus the first audio track.
            int trackCount = extractor.getTrackCount();
            int videoTrack = -1;
            MediaFormat videoFormat = null;
            MediaFormat audioFormat = null;
            int audioTrack = -1;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String string = trackFormat.getString("mime");
                String trackMime = string == null ? "" : string;
                // For example, a track with mime video/mp2t is accepted here. A track with no mime
                // becomes the empty string, matches nothing here, and can still be taken by the
                // next pass.
                boolean videoLike = !trackMime.startsWith("audio/") && (trackMime.contains("video")
                        || trackMime.contains("mpeg") || trackMime.contains("mp2t") || trackMime.contains("hevc")
                        || trackMime.contains("avc"));
                if (videoTrack < 0 && videoLike) {
                    videoFormat = buildVideoFormat(trackFormat, mime);
                    videoTrack = i;
                } else if (audioTrack < 0 && trackMime.startsWith("audio/")) {
                    audioTrack = i;
                    audioFormat = trackFormat;
                }
            }
            // Fallback when no mime looked video-like: the first track whose mime does not start
            // with audio/, including one with no mime at all, is used as video with the guessed
            // codec.
            if (videoTrack < 0) {
                int trackCount2 = extractor.getTrackCount();
                for (int i = 0; i < trackCount2; i++) {
                    String string = extractor.getTrackFormat(i).getString("mime");
                    if (string == null) {
                        string = "";
                    }
                    if (!string.startsWith("audio/")) {
                        MediaFormat trackFormat = extractor.getTrackFormat(i);
                        videoFormat = buildVideoFormat(trackFormat, mime);
                        videoTrack = i;
                        break;
                    }
                }
            }
            // Audio is searched again only if it is still missing, skipping the chosen video
            // track. With no audio found, the result carries audioTrack -1 and a null audioFormat.
            if (videoTrack >= 0 && videoFormat != null) {
                if (audioTrack < 0) {
                    int trackCount3 = extractor.getTrackCount();
                    for (int i = 0; i < trackCount3; i++) {
                        if (i != videoTrack) {
                            String string = extractor.getTrackFormat(i).getString("mime");
                            if (string == null) {
                                string = "";
                            }
                            if (string.startsWith("audio/")) {
                                audioFormat = extractor.getTrackFormat(i);
                                audioTrack = i;
                                break;
                            }
                        }
                    }
                }
                return new TrackSelection(videoTrack, videoFormat, audioTrack, audioFormat);
            }
            // Null tells transcodeFiles that no track could be used even though a start code was
            // found.
            return null;
        }
        // Null when neither byte pattern appears in the scanned head of the file.
        return null;
    }

    /**
     * Makes a new video format carrying the guessed mime, so the muxer sees H.264 or H.265 rather
     * than the container's own mime. Size and the listed keys are carried over from the source
     * track.
     */
    public static MediaFormat buildVideoFormat(MediaFormat source, String mime) {
        try {
            int width;
            try {
                // Each dimension falls back to 0 on its own when it is missing or not an integer.
                width = source.getInteger("width");
            } catch (Throwable ignored) {
                width = 0;
            }
            int height;
            try {
                height = source.getInteger("height");
            } catch (Throwable ignored) {
                height = 0;
            }
            MediaFormat videoFormat;
            // A missing or non-positive width or height makes the format 1920x1080.
            if (width > 0 && height > 0) {
                videoFormat = MediaFormat.createVideoFormat(mime, width, height);
            } else {
                videoFormat = MediaFormat.createVideoFormat(mime, 1920, 1080);
            }
            // Only keys present on the source are copied. A key that cannot be read as an integer
            // is skipped without affecting the others.
            for (String key : new String[]{"frame-rate", "profile", "level", "color-standard", "color-transfer",
                    "color-range"}) {
                if (source.containsKey(key)) {
                    try {
                        videoFormat.setInteger(key, source.getInteger(key));
                    } catch (Throwable ignored) {
                    }
                }
            }
            // Codec-specific data buffers are carried over when present and non-null.
            for (String key : new String[]{"csd-0", "csd-1", "csd-2"}) {
                if (source.containsKey(key)) {
                    try {
                        ByteBuffer byteBuffer = source.getByteBuffer(key);
                        if (byteBuffer != null) {
                            videoFormat.setByteBuffer(key, byteBuffer);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            return videoFormat;
        } catch (Exception e) {
            // If building fails, the source format is returned unchanged, and the caller then sees
            // the container's mime.
            return source;
        }
    }

    public static MediaFormat buildAacFormat(MediaExtractor extractor, int track, MediaFormat audio) {
        String string = audio.getString("mime");
        if (string == null) {
            string = "";
        }
        // Only AAC audio with an LATM or ADTS mime and no csd-0 is rebuilt. Every other format is
        // returned as given.
        if (!audio.containsKey("csd-0") && (string.equals("audio/mp4a-latm") || string.equals("audio/aac-adts"))) {
            byte[] config = null;
            try {
                extractor.selectTrack(track);
                extractor.seekTo(0L, 2);
                ByteBuffer buffer = ByteBuffer.allocateDirect(8192);
                int sampleSize = extractor.readSampleData(buffer, 0);
                // The sample must have at least 7 bytes, the length of an ADTS header without CRC,
                // which holds every field read below.
                if (sampleSize >= 7) {
                    byte[] sample = new byte[sampleSize];
                    ((Buffer) buffer).position(0);
                    buffer.get(sample);
                    // ADTS sync word; rebuild the two-byte AudioSpecificConfig from the frame header
                    if ((sample[0] & 0xff) == 255 && (sample[1] & 0xf0) == 240) {
                        byte header = sample[2];
                        int frequencyBits = header & 0x3c;
                        // Packs a 5-bit object type, the 4-bit frequency index and the 3-bit
                        // channel configuration. The object type is the 2-bit profile plus 1. The
                        // channel configuration is split across the third and fourth bytes.
                        // Example: header byte 0x50 with a fourth byte starting 0b10 gives object
                        // type 2, index 4 and 2 channels, so the config bytes are 0x12 0x10.
                        config = new byte[]{(byte) (((header & 0xc0) >>> 6) + 1 << 3 | frequencyBits >>> 3),
                                (byte) (((sample[3] & 0xc0) >>> 6 | (header & 1) << 2) << 3
                                        | (frequencyBits >>> 2 & 1) << 7)};
                    }
                }
            } catch (Exception ignored) {
            } finally {
                try {
                    extractor.unselectTrack(track);
                } catch (Throwable ignored) {
                }
            }
            // The new format takes the AAC mime with the source's sample rate and channel count.
            // If either is missing, getInteger throws and the source format is returned instead.
            if (config != null) {
                try {
                    MediaFormat aacFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                            audio.getInteger("sample-rate"), audio.getInteger("channel-count"));
                    aacFormat.setByteBuffer("csd-0", ByteBuffer.wrap(config));
                    // Profile and bitrate are copied when present; each is skipped on its own if
                    // it cannot be read.
                    for (String key : new String[]{"profile", "bitrate"}) {
                        if (audio.containsKey(key)) {
                            try {
                                aacFormat.setInteger(key, audio.getInteger(key));
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    return aacFormat;
                } catch (Throwable ignored) {
                    return audio;
                }
            }
        }
        return audio;
    }

    public static MediaFormat copyVideoFormat(MediaFormat source) {
        String string = source.getString("mime");
        // Builds a format with only the mime, size, csd buffers and a few integer keys, so other
        // extractor keys never reach the muxer. Unlike buildVideoFormat, width and height are read
        // directly, so a format without them throws to the caller.
        MediaFormat videoFormat = MediaFormat.createVideoFormat(string == null ? "" : string,
                source.getInteger("width"), source.getInteger("height"));
        for (String key : new String[]{"csd-0", "csd-1", "csd-2"}) {
            if (source.containsKey(key)) {
                try {
                    ByteBuffer byteBuffer = source.getByteBuffer(key);
                    if (byteBuffer != null) {
                        videoFormat.setByteBuffer(key, byteBuffer);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        for (String key : new String[]{"profile", "level", "frame-rate", "color-standard", "color-transfer",
                "color-range"}) {
            if (source.containsKey(key)) {
                try {
                    videoFormat.setInteger(key, source.getInteger(key));
                } catch (Throwable ignored) {
                }
            }
        }
        return videoFormat;
    }

    // True if one of the given NAL header bytes follows a 00 00 01 start code.
    public static boolean containsNalType(byte[] bytes, int[] types) {
        // At least 5 bytes are needed. Starting at index 3 lets the three preceding bytes be read.
        // Example: 00 00 00 01 67 matches 103 at index 4 because the three bytes before it are 00
        // 00 01, so four-byte start codes are found too.
        if (bytes.length >= 5) {
            int length = bytes.length;
            for (int i = 3; i < length; i++) {
                int value = bytes[i] & 0xff;
                boolean listed = false;
                for (int type : types) {
                    if (type == value) {
                        listed = true;
                        break;
                    }
                }
                if (listed && (bytes[i - 1] & 0xff) == 1 && (bytes[i - 2] & 0xff) == 0
                        && (bytes[i - 3] & 0xff) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String writeTrackSamples(MediaExtractor extractor, int track, MediaMuxer muxer, int muxerTrack,
            long timeOffsetUs, long minStepUs, boolean reportProgress, long fallbackDurationUs,
            ConverterAction isCancelled, Function2 onProgress) {
        // Selecting and seeking happen before the try, so an exception from them reaches the
        // caller instead of becoming a returned message. The seek starts copying at the sync
        // sample chosen for time 0.
        extractor.selectTrack(track);
        extractor.seekTo(0L, 2);
        long durationUs;
        try {
            // The track's duration is used only for progress. When it is absent or not positive,
            // fallbackDurationUs takes its place.
            durationUs = extractor.getTrackFormat(track).getLong("durationUs");
        } catch (Throwable ignored) {
            durationUs = 0L;
        }
        if (durationUs <= 0L) {
            durationUs = fallbackDurationUs;
        }
        // A single 4 MiB direct buffer is reused for every sample.
        ByteBuffer buffer = ByteBuffer.allocateDirect(INITIAL_LARGE_BUFFER);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long lastTimeUs = -1L;
        try {
            // Returns null both at end of stream and when isCancelled reports true, so null alone
            // does not say whether the track was finished.
            while (!(Boolean) isCancelled.invoke()) {
                int sampleSize = extractor.readSampleData(buffer, 0);
                if (sampleSize < 0) {
                    return null;
                }
                int sampleFlags = extractor.getSampleFlags();
                // Only the extractor's sync flag carries over, as the muxer's key-frame flag (both
                // have the value 1). All other sample flags are dropped.
                int flags = 1;
                if ((sampleFlags & 1) == 0) {
                    flags = 0;
                }
                long timeUs = extractor.getSampleTime() + timeOffsetUs;
                // Timestamps that the offset pushes below zero are clamped to 0.
                if (timeUs < 0L) {
                    timeUs = 0L;
                }
                // keep timestamps strictly increasing
                if (lastTimeUs >= 0L && timeUs <= lastTimeUs) {
                    // For example, with the video step of 33000, a sample at 100,000 following one
                    // written at 100,000 goes out at 133,000. Several samples clamped to 0 at the
                    // start are spread out the same way.
                    timeUs = lastTimeUs + minStepUs;
                }
                info.set(0, sampleSize, timeUs, flags);
                ((Buffer) buffer).position(0);
                ((Buffer) buffer).limit(sampleSize);
                // The position and limit set just before this call make the muxer take exactly the
                // bytes read for this sample.
                muxer.writeSampleData(muxerTrack, buffer, info);
                if (reportProgress) {
                    // Progress receives the written timestamp and the duration, both in
                    // microseconds.
                    onProgress.invoke(timeUs, durationUs);
                }
                extractor.advance();
                // Updated only after a successful write, so it always holds the last timestamp
                // placed in the output.
                lastTimeUs = timeUs;
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // Any failure while reading, writing or advancing becomes this message, falling back
            // to the exception's class name when it has no message.
            return "读取数据失败：" + (message == null ? e.getClass().getSimpleName() : message);
        } finally {
            try {
                extractor.unselectTrack(track);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public final int getPrimaryTextColor() {
        return ColorUtils.argb(darkMode ? 4293125094L : 4280230697L);
    }

    public final int dp(int value) {
        // Truncates toward zero: at density 2.75, dp(18) is 49.5, which gives 49 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the whole content column from the current fields on every call, so callers change
     * state first and then call this. The merge row, progress card and done card are each added
     * only when their condition holds.
     */
    public final void refreshContent() {
        contentLayout.removeAllViews();
        ArrayList<SourceItem> files = pendingFiles;
        LinearLayout listLayout;
        // With no files, the column shows only the empty state, whose button starts picking files.
        if (files.isEmpty()) {
            ConverterAction onPick = new ConverterAction(this, 0);
            listLayout = DialogUtils.emptyState(this, this.accentColor,
                    "支持 TS / MKV / MOV / M4V，只换封装不重编码，画质与声音零损失", "选择视频", "＋ 选择文件", onPick, 32);
        } else {
            ItemListView itemList = new ItemListView(this);
            itemList.setWithCard(true);
            itemList.setRowsAsCards(false);
            itemList.setShowHeader(true);
            itemList.setTitlePrefix("待转换");
            itemList.setAddTextMore("＋ 继续添加");
            itemList.setOnAddClick(new ConverterAction(this, 3));
            itemList.setCanDrag(new ConverterAction(this, 4));
            DrawableBuilder iconBuilder = new DrawableBuilder(2);
            DrawableBuilder thumbnailBuilder = new DrawableBuilder(this, 3);
            ConverterAction onChanged = new ConverterAction(this, 5);
            listLayout = itemList;
            // Binds the current pendingFiles list to the item list. The add, drag and change
            // callbacks are ConverterAction instances bound to this activity, told apart by their
            // integer.
            ItemListView.bind(itemList, files, iconBuilder, "ts", thumbnailBuilder, null, onChanged, null, 80);
        }
        contentLayout.addView(listLayout);
        int size = files.size();
        int accent = this.accentColor;
        // The merge option appears only with two or more files.
        if (size > 1) {
            contentLayout.addView(createSpacer(12));
            LinearLayout mergeRow = new LinearLayout(this);
            mergeRow.setOrientation(LinearLayout.HORIZONTAL);
            mergeRow.setGravity(Gravity.CENTER_VERTICAL);
            mergeRow.setPadding(dp(14), dp(12), dp(14), dp(12));
            mergeRow.setBackground(roundedBackground(getCardColor(), 12, darkMode ? 352321535 : 301989888));
            // Disabled while converting, so clicks on the row are ignored during a job.
            mergeRow.setEnabled(!converting);
            mergeRow.setOnClickListener(new ConverterClickListener(this, 1));
            View checkBox = new View(this);
            GradientDrawable checkShape = LayoutHelper.createShape(0);
            checkShape.setCornerRadius(dp(5));
            // The check square is filled with the accent color when merging. Otherwise it gets a
            // neutral fill and a 1 dp outline in the secondary text color.
            checkShape.setColor(merging ? accent
                    : darkMode ? ColorUtils.argb(4280296492L) : ColorUtils.argb(4293980918L));
            if (!merging) {
                checkShape.setStroke(dp(1), getSecondaryTextColor());
            }
            checkBox.setBackground(checkShape);
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(dp(18), dp(18)));
            mergeRow.addView(checkBox);
            TextView mergeLabel = new TextView(this);
            mergeLabel.setText("合并成一个 MP4（行车记录仪分段续接，顺序按列表）");
            mergeLabel.setTextSize(13.0f);
            mergeLabel.setTextColor(getPrimaryTextColor());
            mergeLabel.setPadding(dp(10), 0, 0, 0);
            LayoutHelper.applyLayout(0, -2, 1.0f, mergeLabel);
            mergeRow.addView(mergeLabel);
            contentLayout.addView(mergeRow);
        }
        // The progress card appears only while converting. It shows statusText, the bar, the
        // percentage and a cancel button.
        if (converting) {
            contentLayout.addView(createSpacer(12));
            LinearLayout progressCard = new LinearLayout(this);
            progressCard.setOrientation(LinearLayout.VERTICAL);
            progressCard.setPadding(dp(14), dp(14), dp(14), dp(14));
            progressCard.setBackground(roundedBackground(getCardColor(), 12, darkMode ? 352321535 : 301989888));
            TextView statusView = new TextView(this);
            String status = this.statusText;
            statusView.setText(status.length() == 0 ? "正在准备…" : status);
            statusView.setTextSize(13.0f);
            statusView.setTextColor(getPrimaryTextColor());
            progressCard.addView(statusView);
            progressCard.addView(createSpacer(10));
            ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            // The bar's max is 100, so progress is read as a percentage.
            progressBar.setProgress(this.progress);
            Drawable progressDrawable = progressBar.getProgressDrawable();
            if (progressDrawable != null) {
                progressDrawable.setTint(accent);
            }
            progressCard.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(6)));
            progressCard.addView(createSpacer(8));
            TextView percentView = new TextView(this);
            percentView.setText(this.progress + "% · 点下面按钮可取消");
            percentView.setTextSize(12.0f);
            percentView.setTextColor(getSecondaryTextColor());
            progressCard.addView(percentView);
            progressCard.addView(createSpacer(12));
            TextView cancelButton = new TextView(this);
            ButtonStyler.style(14.0f, 17, cancelButton, "取消转换");
            cancelButton.setTextColor(onAccentColor);
            cancelButton.setPadding(0, dp(11), 0, dp(11));
            cancelButton.setBackground(roundedBackground(
                    darkMode ? ColorUtils.argb(4280296492L) : ColorUtils.argb(4293980918L), 10, 0));
            // The cancel button uses the same listener class as the merge row and the start
            // button, told apart by the integer 0.
            cancelButton.setOnClickListener(new ConverterClickListener(this, 0));
            progressCard.addView(cancelButton);
            contentLayout.addView(progressCard);
        }
        ArrayList<String> doneNames = this.convertedNames;
        if (!doneNames.isEmpty()) {
            contentLayout.addView(createSpacer(12));
            LinearLayout doneCard = new LinearLayout(this);
            doneCard.setOrientation(LinearLayout.VERTICAL);
            doneCard.setPadding(dp(14), dp(14), dp(14), dp(14));
            doneCard.setBackground(roundedBackground(getCardColor(), 12, darkMode ? 352321535 : 301989888));
            TextView doneTitle = new TextView(this);
            // The title counts every finished name, even those not listed below.
            LayoutUtils.setCountText(14.0f, doneNames.size(), doneTitle, "✓ 转换完成（", " 个）");
            doneTitle.setTypeface(Typeface.DEFAULT_BOLD);
            doneTitle.setTextColor(doneColor);
            doneCard.addView(doneTitle);
            // At most 20 names are listed. For example, 25 conversions show 25 in the title and 20
            // rows.
            for (String name : doneNames.subList(0, Math.min(20, doneNames.size()))) {
                TextView nameView = new TextView(this);
                nameView.setText(name);
                nameView.setTextSize(12.0f);
                nameView.setTextColor(getSecondaryTextColor());
                nameView.setPadding(0, dp(6), 0, 0);
                doneCard.addView(nameView);
            }
            doneCard.addView(createSpacer(8));
            TextView savedHint = new TextView(this);
            savedHint.setText("已保存到系统相册 → DCIM/视频处理");
            savedHint.setTextSize(12.0f);
            savedHint.setTextColor(getSecondaryTextColor());
            doneCard.addView(savedHint);
            contentLayout.addView(doneCard);
        }
        // Called last so the bottom button reflects the same state as the content just drawn.
        updateActionButton();
    }

    /**
     * The radius is given in dp and converted with dp. A stroke color of 0 means no outline; any
     * other value draws a 1 dp outline.
     */
    public final GradientDrawable roundedBackground(int color, int radius, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(radius));
        gradientDrawable.setColor(color);
        if (strokeColor != 0) {
            gradientDrawable.setStroke(dp(1), strokeColor);
        }
        return gradientDrawable;
    }

    public final View createSpacer(int height) {
        View view = new View(this);
        // The spacer is 1 px wide; only its height, given in dp, matters in the vertical column.
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(height)));
        return view;
    }

    public final int getSecondaryTextColor() {
        return ColorUtils.argb(darkMode ? 4287271843L : 4287600030L);
    }

    public final void updateActionButton() {
        // Guards calls made before onCreate has stored the bottom button.
        if (actionButton == null) {
            return;
        }
        // The button is enabled only when there is at least one file and no job is running.
        // Disabled, it is also dimmed to 55% alpha and given a neutral background.
        boolean enabled = !pendingFiles.isEmpty() && !converting;
        actionButton.setText(converting ? StringFormatter.format(progress, "转换中 ", "%") : "开始转换");
        actionButton.setEnabled(enabled);
        actionButton.setAlpha(enabled ? 1.0f : 0.55f);
        int background;
        if (enabled) {
            background = accentColor;
        } else {
            background = ColorUtils.argb(darkMode ? 4280953905L : 4291415508L);
        }
        actionButton.setBackground(roundedBackground(background, 12, 0));
    }

    @Override
    public final void onBackPressed() {
        // Back is refused with a short toast while converting, so the screen is not left mid-job.
        if (converting) {
            ToastUtils.show(this, "转换中，请先取消", 1500L);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before any color is computed below, because every color getter branches on
        // it.
        darkMode = ThemeUtils.isDarkMode(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(darkMode ? ColorUtils.argb(4279177493L) : -1));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        a1.SoftwareKeyboardControllerCompat keyboardController = new a1.SoftwareKeyboardControllerCompat(decorView);
        // Picks a window insets controller by SDK level (30 and up, 26 to 29, or older) and asks
        // for light status bar icons only when not in dark mode.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 30 ? new InsetsControllerApi30(window, keyboardController, 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, keyboardController, 0)
                        : new InsetsControllerApi30(window, keyboardController, 0)).setAppearanceLightStatusBars(!darkMode);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(darkMode ? ColorUtils.argb(4279177493L) : -1);
        ToolbarView toolbarView = new ToolbarView(this);
        toolbarView.setBackgroundColor(darkMode ? ColorUtils.argb(4279177493L) : -1);
        toolbarView.setTitle("视频格式转换");
        toolbarView.setSubtitle(getSecondaryTextColor(), "TS转MP4 · 原画质无损");
        toolbarView.setTitleColor(getPrimaryTextColor());
        toolbarView.setIconColor(getPrimaryTextColor());
        toolbarView.onBackClick = new ConverterAction(this, 2);
        rootLayout.addView(toolbarView);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(6), dp(16), dp(28));
        // Stored before refreshContent runs at the end of onCreate, which clears and fills this
        // layout.
        contentLayout = content;
        rootLayout.addView(scrollView, LayoutHelper.scrollParams(1.0f, -1, 0, content, scrollView));
        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getCardColor());
        bottomBar.setBackground(gradientDrawable);
        bottomBar.setPadding(dp(16), dp(10), dp(16), dp(12));
        TextView startButton = new TextView(this);
        startButton.setText("开始转换");
        startButton.setTextSize(15.0f);
        DrawableUtils.applyTextStyle(startButton, Typeface.DEFAULT_BOLD, -1, 17);
        startButton.setPadding(0, dp(15), 0, dp(15));
        startButton.setOnClickListener(new ConverterClickListener(this, 2));
        startButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
        // Stored before updateActionButton is called, so the button's text, enabled state and
        // colors are set before the first draw.
        actionButton = startButton;
        bottomBar.addView(startButton);
        f0.ViewCompat.requestApplyInsets(bottomBar);
        f0.ViewCompat.addInsetPadding(bottomBar, dp(4));
        bottomBar.requestApplyInsets();
        updateActionButton();
        rootLayout.addView(bottomBar);
        setContentView(rootLayout);
        // Runs last so the content is built with darkMode, contentLayout and actionButton already
        // set.
        refreshContent();
    }

    public final int getCardColor() {
        if (darkMode) {
            return ColorUtils.argb(4279704096L);
        }
        // In light mode the card color is -1, all bits set, which is opaque white.
        return -1;
    }

    // Remuxes every source into one MP4 without re-encoding; returns an error message, or "" on success or cancel.
    public final String transcodeFiles(List sources, File outputFile, ProgressReporter progressReporter,
            ConverterAction isCancelled) {
        // wroteAny and lastVideoTimeUs are handed to the video progress callback. This method
        // never writes them after setup, so the empty-output check and later segment offsets
        // depend on that callback.
        kotlin.jvm.internal.Ref.BooleanRef wroteAny = new kotlin.jvm.internal.Ref.BooleanRef();
        Ref.LongRef lastVideoTimeUs = new Ref.LongRef();
        // Set from the first source and shared by every later one, so all segments are measured
        // against one origin.
        long baseTimeUs = -1L;
        lastVideoTimeUs.element = -1L;
        MediaMuxer muxer = null;
        MediaExtractor extractor = null;
        ParcelFileDescriptor descriptor = null;
        try {
            String firstKey = "";
            int videoMuxerTrack = -1;
            int audioMuxerTrack = -1;
            long segmentOffsetUs = 0L;
            int index = 0;
            for (Object item : sources) {
                int position = index + 1;
                SourceItem source = (SourceItem) item;
                if ((Boolean) isCancelled.invoke()) {
                    return "";
                }
                // The previous source's extractor and descriptor are released before the next is
                // opened, so at most one of each is open. The muxer stays open across sources.
                if (extractor != null) {
                    try {
                        extractor.release();
                    } catch (Throwable ignored) {
                    }
                }
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (Throwable ignored) {
                    }
                }
                extractor = null;
                descriptor = getContentResolver().openFileDescriptor(source.uri, "r");
                // A null descriptor ends the whole job with a message naming the file.
                if (descriptor == null) {
                    return "无法读取：" + source.name + "（文件可能已被移动或删除）";
                }
                extractor = new MediaExtractor();
                extractor.setDataSource(descriptor.getFileDescriptor());
                ArrayList<String> mimes = new ArrayList<>();
                int trackCount = extractor.getTrackCount();
                MediaFormat audioFormat = null;
                MediaFormat videoFormat = null;
                int audioTrack = -1;
                int videoTrack = -1;
                // Takes the first track whose mime starts with video/ and the first with audio/.
                // Every mime, or a placeholder for a missing one, is collected for the error
                // message.
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat trackFormat = extractor.getTrackFormat(i);
                    String string = trackFormat.getString("mime");
                    mimes.add(string == null ? "<空>" : string);
                    if (string != null && videoTrack < 0 && string.startsWith("video/")) {
                        videoTrack = i;
                        videoFormat = trackFormat;
                    } else if (string != null && audioTrack < 0 && string.startsWith("audio/")) {
                        audioTrack = i;
                        audioFormat = trackFormat;
                    }
                }
                // With no track labeled video, the file's head is scanned for H.264 or H.265 start
                // codes. Any track choice from the scan replaces the audio choice as well.
                if (videoTrack < 0) {
                    FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                    TrackSelection selection = selectTracksByScan(extractor, fileDescriptor);
                    if (selection != null) {
                        videoTrack = selection.videoTrack;
                        videoFormat = selection.videoFormat;
                        audioTrack = selection.audioTrack;
                        audioFormat = selection.audioFormat;
                    }
                }
                // A missing video track ends the job, and the message lists the mimes that were
                // found.
                if (videoTrack < 0 || videoFormat == null) {
                    return "找不到视频轨：" + source.name
                            + " 可能是加密/私有格式（部分 4G 记录仪）或文件损坏，无法转换（识别到的轨道："
                            + TextUtils.join(", ", mimes) + "）";
                }
                String videoMime = videoFormat.getString("mime");
                if (videoMime == null) {
                    videoMime = "";
                }
                // Only AVC and HEVC pass. For example, a video/mp4v-es track stops the job and the
                // message names mp4v-es, the part after the last slash.
                if (!videoMime.equals(MIME_H264) && !videoMime.equals(MIME_H265)) {
                    return "视频编码是 " + videoMime.substring(videoMime.lastIndexOf('/') + 1)
                            + "，无法无损封装进 MP4（需要转码，暂不支持）";
                }
                // A key such as video/avc|1920x1080. Later sources must produce the same key as
                // the first or the job stops.
                String key = videoMime + "|" + videoFormat.getInteger("width") + "x"
                        + videoFormat.getInteger("height");
                if (index == 0) {
                    // Output format 0 is MPEG-4. The rotation hint and every track must be set
                    // before start, as MediaMuxer requires, so all of this happens only for the
                    // first source.
                    muxer = new MediaMuxer(outputFile.getAbsolutePath(), 0);
                    try {
                        if (videoFormat.containsKey("rotation-degrees")) {
                            muxer.setOrientationHint(videoFormat.getInteger("rotation-degrees"));
                        }
                    } catch (Throwable ignored) {
                    }
                    videoMuxerTrack = muxer.addTrack(copyVideoFormat(videoFormat));
                    if (audioFormat != null) {
                        // The audio muxer track exists only if the first source has audio, built
                        // through buildAacFormat so AAC gets its codec-specific data.
                        audioMuxerTrack = muxer.addTrack(buildAacFormat(extractor, audioTrack, audioFormat));
                    }
                    muxer.start();
                    // The base is the earlier of the first video and first audio sample times. For
                    // example, video at 1,400,000 and audio at 1,380,000 give a base of 1,380,000,
                    // so video starts at 20,000 and audio at 0.
                    baseTimeUs = readFirstSampleTime(extractor, videoTrack);
                    long audioStartUs;
                    if (audioFormat != null) {
                        audioStartUs = readFirstSampleTime(extractor, audioTrack);
                    } else {
                        audioStartUs = Long.MAX_VALUE;
                    }
                    if (audioStartUs != Long.MAX_VALUE) {
                        baseTimeUs = Math.min(baseTimeUs, audioStartUs);
                    }
                    // A -1 from readFirstSampleTime wins the min and is clamped here, so the base
                    // becomes 0.
                    if (baseTimeUs < 0L) {
                        baseTimeUs = 0L;
                    }
                    firstKey = key;
                } else if (!key.equals(firstKey)) {
                    return "第 " + position + " 个（" + source.name
                            + "）编码参数与第一个不一致，合并会产出坏文件；请关掉「合并」开关分别转换";
                }
                long firstVideoTimeUs = readFirstSampleTime(extractor, videoTrack);
                // continue each later segment one frame after the last written video sample
                if (index > 0) {
                    // Example: with a base of 1,000,000, a last written video time of 59,967,000
                    // and the next file's first video sample at 2,000,000, segmentOffsetUs is
                    // 59,000,000. timeOffsetUs is then 58,000,000, so that first sample is written
                    // at 60,000,000.
                    segmentOffsetUs = lastVideoTimeUs.element + 33000L - (firstVideoTimeUs - baseTimeUs);
                }
                // For the first source segmentOffsetUs is 0, so its samples are simply shifted
                // back by the base.
                long timeOffsetUs = -baseTimeUs + segmentOffsetUs;
                // Used only when the track reports no positive duration of its own.
                long fallbackDurationUs = source.durationSeconds * 1000000L; // slip mended: seconds to µs is ×1,000,000, not ×1000
                // Video uses a 33000 µs minimum step and reports progress. Audio below reuses the
                // same offset so the two stay aligned, with a 1000 µs step and no progress.
                String error = writeTrackSamples(extractor, videoTrack, muxer, videoMuxerTrack, timeOffsetUs, 33000L,
                        true, fallbackDurationUs, isCancelled,
                        new ProgressCallback(wroteAny, lastVideoTimeUs, progressReporter, 7));
                if (error == null) {
                    // Audio is skipped when the muxer has no audio track or this source has none;
                    // that source then contributes video only.
                    if (audioMuxerTrack < 0 || audioTrack < 0) {
                        index = position;
                        continue;
                    }
                    error = writeTrackSamples(extractor, audioTrack, muxer, audioMuxerTrack, timeOffsetUs, 1000L,
                            false, fallbackDurationUs, isCancelled, new StyleAction(5));
                    if (error == null) {
                        index = position;
                        continue;
                    }
                }
                // Any error from either track ends the whole job, and later sources are not read.
                return error;
            }
            // A cancel returns the same empty string as success, without stopping the muxer. The
            // caller must check cancellation itself to tell the two apart.
            if ((Boolean) isCancelled.invoke()) {
                return "";
            }
            // Fails when nothing was reported as written, for example when every source ended
            // before its first sample.
            if (!wroteAny.element) {
                return "没有读出任何数据：文件可能为空或已损坏";
            }
            if (muxer != null) {
                // stop is reached only on this success path. Every path releases the muxer in the
                // finally block.
                muxer.stop();
            }
            return "";
        } catch (Exception e) {
            String message = e.getMessage();
            // Failures to open, set up or stop become this message, falling back to the
            // exception's class name when there is no message.
            return "转换失败：" + (message == null ? e.getClass().getSimpleName() : message);
        } finally {
            // Releases run on every return, each in its own try, so one failing release does not
            // skip the others.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Throwable ignored) {
                }
            }
            if (extractor != null) {
                try {
                    extractor.release();
                } catch (Throwable ignored) {
                }
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public final File copyUriToCache(Uri uri) throws IOException {
        // The cache file name combines the given prefix and suffix with the current time in
        // milliseconds.
        File outFile = new File(getCacheDir(),
                TextStyler.buildName("ts_transcode_", ".ts", System.currentTimeMillis()));
        // When the resolver returns no stream, nothing is copied and the path of a file that was
        // never written is returned.
        InputStream input = getContentResolver().openInputStream(uri);
        if (input != null) {
            // Both streams are closed even when the copy throws, and the IOException then reaches
            // the caller.
            try (InputStream in = input; FileOutputStream out = new FileOutputStream(outFile)) {
                IoUtils.copy(in, out);
            }
        }
        return outFile;
    }
}
