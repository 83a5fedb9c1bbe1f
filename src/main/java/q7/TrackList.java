/*
 * Queries MediaStore for music sorted by title, then on the UI thread does one of two things. If
 * nothing is found, it shows a retry message. Otherwise it replaces PlaybackState's tracks and
 * rebuilds the activity's list with one tappable row per track. scan blocks on the query, so it
 * must run off the main thread; show touches views, so it must run on it.
 */
package q7;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

import E8.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/** The starfield player's scan of the device's music and the rows it shows for it. */
public final class TrackList {
    private TrackList() {
    }

    /** Runs off the main thread: reads MediaStore's music, then shows it on the screen. */
    public static void scan(StarfieldPlayerActivity act) {
        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        List<Track> found = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 id, 1 title, 2 artist, 3
        // duration. Only rows whose IS_MUSIC is non-zero are kept.
        try (Cursor c = act.getContentResolver().query(base, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            // A null cursor leaves the list empty, which show reports as no music found.
            while (c != null && c.moveToNext()) {
                found.add(new Track(c.getString(1), c.getString(2), c.getLong(3), ContentUris.withAppendedId(base, c.getLong(0))));
            }
        }
        act.runOnUiThread(() -> show(act, found));
    }

    private static void show(StarfieldPlayerActivity act, List<Track> found) {
        // An empty scan leaves the current playlist and player untouched.
        if (found.isEmpty()) {
            act.showMessage("没有找到音乐，点击重新扫描", () -> {
                act.scanTracks();
                return null;
            });
            return;
        }
        // Clearing releases any playing track and resets currentIndex to -1 before the new list
        // replaces the old one.
        PlaybackState.clear();
        PlaybackState.tracks = found;
        // -2 equals no track index and not currentIndex's -1 either.
        act.lastTrackIndex = -2;
        act.clearButton.setVisibility(View.VISIBLE);
        // Old rows are removed so repeated scans don't stack lists.
        act.listWrap.removeAllViews();
        TextView header = new TextView(act);
        header.setText("共 " + found.size() + " 首");
        header.setTextSize(12.0f);
        header.setTextColor(act.colorSecondary);
        header.setPadding(0, act.dp(4), 0, act.dp(8));
        act.listWrap.addView(header);
        for (int i = 0; i < found.size(); i++) {
            Track track = found.get(i);
            LinearLayout row = new LinearLayout(act);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, act.dp(10), 0, act.dp(10));
            TextView time = new TextView(act);
            time.setText(StarfieldPlayerActivity.formatTime(track.durationMs));
            time.setTextSize(11.0f);
            time.setTextColor(ColorUtils.argb(1083877316L));
            row.addView(time, new LinearLayout.LayoutParams(act.dp(44), LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(act);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(act);
            title.setText(track.title);
            title.setTextSize(14.0f);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(act.colorPrimary);
            title.setMaxLines(1);
            texts.addView(title);
            TextView artist = new TextView(act);
            artist.setText(track.artist);
            artist.setTextSize(12.0f);
            artist.setTextColor(act.colorSecondary);
            artist.setMaxLines(1);
            texts.addView(artist);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            // The loop index is copied into an effectively final local so each row's lambda plays
            // its own track.
            int index = i;
            row.setOnClickListener(v -> {
                PlaybackState.play(act, index);
                act.refreshPlayback();
            });
            act.listWrap.addView(row);
        }
    }
}
