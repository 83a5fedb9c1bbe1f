/*
 * Exercises the paint screen's drawing tools, layers, saving, drafts and shared rooms. draft opens
 * the free-draw board. stroke lays the canvas out at 720 by 720 and sends a down, a midpoint move
 * and an up with one timestamp. shown reads a pixel from the canvas's composite bitmap, so colour
 * checks compare against palette entries, with -1 as opaque white. Room tests sign in against the
 * stub server and act as the other user through ApiClient with a token made on the stub's user
 * store.
 */
package com.dorvitra.master.ui.tools.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import api.ApiClient;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintActivityTest {
    private static PaintActivity draft() {
        PaintActivity screen = Screens.openFromLauncher(PaintActivity.class);
        Screens.click(screen, "自由画板");
        return screen;
    }

    /** A touch from (x0, y0) to (x1, y1) on the canvas. */
    private static void stroke(PaintActivity screen, float x0, float y0, float x1, float y1) {
        // Laid out 720 x 720, the draft's canvas maps one to one.
        screen.canvas.layout(0, 0, 720, 720);
        long t = SystemClock.uptimeMillis();
        // Down, move and up all share down time and event time t with no meta state. A stroke from
        // (100, 100) to (300, 100) therefore passes through (200, 100).
        screen.canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        screen.canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        screen.canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static int shown(PaintActivity screen, int x, int y) {
        // Reads the pixel from the composite of all layers, so hidden or merged layers show up
        // here.
        return screen.canvas.composite().getPixel(x, y);
    }

    @Test
    public void drawsInThePickedColourErasesAndUndoes() {
        PaintActivity screen = draft();
        // Colour index 1 is picked before drawing, and the midpoint of the stroke must then hold
        // palette[1].
        screen.colorRow.getChildAt(1).performClick();
        stroke(screen, 100, 100, 300, 100);
        assertEquals(PaintActivity.palette[1], shown(screen, 200, 100));
        Screens.click(screen, "橡皮");
        // A vertical eraser stroke at x 200 crosses the line at (200, 100), turning it white. The
        // pixel at x 120 keeps the colour.
        stroke(screen, 200, 50, 200, 150);
        assertEquals(-1, shown(screen, 200, 100));
        assertEquals(PaintActivity.palette[1], shown(screen, 120, 100));
        Screens.click(screen, "撤销");
        // One undo takes back only the eraser stroke, so the erased pixel has its colour again.
        assertEquals(PaintActivity.palette[1], shown(screen, 200, 100));
    }

    @Test
    public void fillStopsAtLinesAndPickerTakesTheColour() {
        PaintActivity screen = draft();
        // A full-height line at x 360 splits the canvas into left and right regions.
        stroke(screen, 360, 0, 360, 719);
        screen.colorRow.getChildAt(2).performClick();
        Screens.click(screen, "填色");
        // A zero-length stroke acts as a tap at (100, 100) in fill mode. The left region's far
        // point (100, 600) takes palette[2], while (600, 100) on the right stays white, so the
        // fill stops at the line.
        stroke(screen, 100, 100, 100, 100);
        assertEquals(PaintActivity.palette[2], shown(screen, 100, 600));
        assertEquals(-1, shown(screen, 600, 100));
        Screens.click(screen, "吸管");
        // A picker tap at (50, 50) in the filled left region makes palette[2] the selected colour.
        stroke(screen, 50, 50, 50, 50);
        assertEquals(PaintActivity.palette[2], screen.selectedColor);
    }

    @Test
    public void layersHideMergeAndDelete() {
        PaintActivity screen = draft();
        Screens.click(screen, "图层");
        Screens.click(screen, "＋ 新建图层");
        // Layer list changes are posted, so the looper is idled before counting layers.
        ShadowLooper.idleMainLooper();
        assertEquals(2, screen.canvas.getLayers().size());
        stroke(screen, 100, 100, 300, 100);
        // Clicking 显 hides the new layer that holds the stroke, so its pixel reads white. 隐 shows
        // it again before 并 merges.
        Screens.click(screen, "显");
        assertEquals(-1, shown(screen, 200, 100));
        Screens.click(screen, "隐");
        Screens.click(screen, "并");
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.canvas.getLayers().size());
        // After the merge one layer is left, and the stroke keeps the default palette[0] colour.
        assertEquals(PaintActivity.palette[0], shown(screen, 200, 100));
    }

    @Test
    public void savesToTheAlbum() {
        PaintActivity screen = draft();
        stroke(screen, 100, 100, 300, 100);
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The album write is captured by registering a stream at the image URI ending in /1, where
        // the shadow resolver puts the first inserted image.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        Screens.click(screen, "保存");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The saved bytes are decoded and must still hold the stroke's colour at (200, 100).
        assertEquals(PaintActivity.palette[0], BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size()).getPixel(200, 100));
    }

    /** Legacy graphics: the first commit's startDraft reads the draft with BitmapFactory.decodeFile. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void backSavesTheDraftThatTheMenuContinues() throws Exception {
        PaintActivity screen = draft();
        stroke(screen, 100, 100, 300, 100);
        // Back writes the draft to paint_draft.jpg in the files directory. The write is polled
        // until the file is non-empty.
        screen.onBackPressed();
        File draft = new File(screen.getFilesDir(), "paint_draft.jpg");
        Stubs.waitFor(() -> draft.length() > 0);
        PaintActivity again = Screens.openFromLauncher(PaintActivity.class);
        Screens.click(again, "继续上次草稿");
        // 继续上次草稿 must load that same file path and set roomMode to 'draft'.
        assertEquals(draft.getAbsolutePath(), again.imagePath);
        assertEquals("draft", again.roomMode);
        assertNotNull(again.canvas);
    }

    @Test
    public void blankRoomWaitsThenDrawsWithTheGuestAndRelaysStrokes() throws Exception {
        StubServer server = Stubs.start();
        Stubs.signIn("painter", "pw123456");
        // The live connection may still be the one of an earlier test's user, closing: wait for this user's own.
        Stubs.awaitLive();
        PaintActivity screen = Screens.openFromLauncher(PaintActivity.class);
        Screens.click(screen, "空白画板");
        // roomState 1 goes with the 'room created, waiting' banner checked below. It becomes 2
        // once the guest joins.
        Stubs.waitFor(() -> screen.roomState == 1);
        assertNotNull(Screens.findText(screen.getWindow().getDecorView(), "房间已创建 · 等待好友加入"));
        // The guest's token is made directly on the stub server, not through the app.
        String guest = server.users.newToken(server.users.signIn("guest", "pw123456"));
        // Joining as the guest through the API must return the room in state 2.
        JSONObject joined = ApiClient.post("/paint/rooms/" + screen.roomId + "/join", guest, new JSONObject());
        assertEquals(2, joined.getJSONObject("data").getJSONObject("room").getInt("state"));
        Stubs.waitFor(() -> screen.roomState == 2);
        stroke(screen, 100, 100, 300, 100);
        // The stroke must reach the guest as one room event; polling covers the relay delay.
        Stubs.waitFor(() -> ApiClient.request(0, "/paint/rooms/" + screen.roomId, guest).optJSONObject("data").optJSONArray("events").length() == 1);
        JSONObject event = ApiClient.request(0, "/paint/rooms/" + screen.roomId, guest).getJSONObject("data").getJSONArray("events").getJSONObject(0);
        assertEquals("op", event.getString("kind"));
        // The event is of kind 'op' and carries the stroke's colour, palette[0].
        assertEquals(PaintActivity.palette[0], event.getJSONObject("data").getInt("color"));
    }

    @Test
    public void roomIdExtraJoinsAsGuest() throws Exception {
        StubServer server = Stubs.start();
        String owner = server.users.newToken(server.users.signIn("host", "pw123456"));
        // The owner creates a blank room with ratio 1.0 through the API before the app user signs
        // in.
        long id = ApiClient.post("/paint/rooms", owner, new JSONObject().put("mode", "blank").put("ratio", 1.0)).getJSONObject("data").getLong("id");
        Stubs.signIn("visitor", "pw123456");
        // Opening with a 'room_id' long extra joins that room as the signed-in visitor.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PaintActivity.class).putExtra("room_id", id);
        PaintActivity screen = Robolectric.buildActivity(PaintActivity.class, open).setup().get();
        Stubs.waitFor(() -> screen.roomState == 2);
        assertEquals(id, screen.roomId);
        assertEquals("visitor", screen.room.guest.name);
        // The owner's view of the room must also show state 2 after the visitor joins.
        assertEquals(2, ApiClient.request(0, "/paint/rooms/" + id, owner).getJSONObject("data").getJSONObject("room").getInt("state"));
    }

    @Test
    public void missingRoomSaysSoAndLeavesTheMenu() throws Exception {
        Stubs.signIn("painter2", "pw123456");
        PaintActivity screen = Screens.openFromLauncher(PaintActivity.class);
        // Room 999 does not exist. The toast must say so, and canvas stays null, so the menu is
        // left as it was.
        screen.joinRoom(999, true);
        ShadowLooper.idleMainLooper();
        assertEquals("房间不存在或已解散", ShadowToast.getTextOfLatestToast());
        assertNull(screen.canvas);
    }
}
