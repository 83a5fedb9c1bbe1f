/*
 * Drives two buttons of the video-to-live-photo screen: n 0 opens the video picker, and any other
 * n saves a motion photo. onClick snapshots the activity's frame, video and seek position and runs
 * save on a new thread. That thread's message goes back to the UI thread, which clears the saving
 * flag and restores the button.
 */
package listener;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.videotolive.VideoToLiveActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/** VideoToLiveActivity's buttons: 0 picks a video, 1 saves the key frame with the whole video as a motion photo to the gallery. */
public final class ClickListener implements View.OnClickListener {
    private final VideoToLiveActivity a;
    private final int n;

    public ClickListener(VideoToLiveActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.pickVideoLauncher.launch("video/*");
            return;
        }
        // Ignores taps while a save runs; the flag is cleared only on the UI thread after the
        // worker ends.
        if (a.saving) return;
        if (a.keyFrameBitmap == null || a.videoUri == null) {
            Toast.makeText(a, "请先选择视频并截取关键帧", Toast.LENGTH_SHORT).show();
            return;
        }
        a.saving = true;
        a.saveButton.setText("保存中…");
        Bitmap frame = a.keyFrameBitmap;
        Uri video = a.videoUri;
        // Milliseconds become microseconds for the XMP timestamp, e.g. 2500 ms gives 2500000.
        long frameUs = a.seekPositionMs * 1000;
        new Thread(() -> {
            String message;
            try {
                message = save(frame, video, frameUs);
            } catch (Exception e) {
                message = "保存失败：" + e.getMessage();
            }
            String shown = message;
            a.runOnUiThread(() -> {
                a.saving = false;
                a.saveButton.setText("保存到相册");
                Toast.makeText(a, shown, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    /** The JPEG gets a motion-photo XMP block (Google Camera's container) and the MP4 is appended after it. */
    private String save(Bitmap frame, Uri video, long frameUs) throws Exception {
        File copy = new File(a.getCacheDir(), "live_video.mp4");
        // The returned length is written as the video's Item:Length, so it must match the bytes
        // later appended from copy.
        long videoLength = a.copyUriToFile(video, copy);
        byte[] head = VideoToLiveActivity.readHeader(copy);
        // An MP4 has type ftyp in bytes 4 to 7 of its first box; other files are refused before
        // any gallery row exists.
        if (head.length < 8 || !"ftyp".equals(new String(head, 4, 4, StandardCharsets.ISO_8859_1))) return "仅支持 MP4 视频";
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        byte[] image = jpeg.toByteArray();
        String xmp = String.format(Locale.US, "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" xmlns:Container=\"http://ns.google.com/photos/1.0/container/\""
                + " xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\" GCamera:MotionPhoto=\"1\" GCamera:MotionPhotoVersion=\"1\""
                + " GCamera:MotionPhotoPresentationTimestampUs=\"%d\"><Container:Directory><rdf:Seq>"
                + "<rdf:li rdf:parseType=\"Resource\"><Container:Item Item:Mime=\"image/jpeg\" Item:Semantic=\"Primary\" Item:Length=\"0\" Item:Padding=\"0\"/></rdf:li>"
                + "<rdf:li rdf:parseType=\"Resource\"><Container:Item Item:Mime=\"video/mp4\" Item:Semantic=\"MotionPhoto\" Item:Length=\"%d\" Item:Padding=\"0\"/></rdf:li>"
                + "</rdf:Seq></Container:Directory></rdf:Description></rdf:RDF></x:xmpmeta>", frameUs, videoLength);
        // The APP1 payload is the XMP namespace identifier with its NUL terminator, followed by
        // the XMP text.
        byte[] app1 = ("http://ns.adobe.com/xap/1.0/\0" + xmp).getBytes(StandardCharsets.UTF_8);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "MVIMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri target = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (target == null) return "保存失败";
        try (OutputStream out = a.getContentResolver().openOutputStream(target)) {
            // The order is the JPEG's two start bytes, the new APP1 segment, the rest of the JPEG,
            // then the MP4. The MP4 must come last, since readers find the video by counting
            // Item:Length bytes back from the end.
            out.write(image, 0, 2);
            // The big-endian 16-bit length counts its own two bytes: a 1000-byte payload gives
            // 1002, written 0x03 0xEA, so the payload must stay under 65534 bytes.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xE1, (byte) ((app1.length + 2) >> 8), (byte) (app1.length + 2)});
            out.write(app1);
            out.write(image, 2, image.length - 2);
            Files.copy(copy.toPath(), out);
        } catch (Exception e) {
            // A failed write drops the half-written gallery entry and the cache copy, then
            // rethrows to onClick's thread.
            a.getContentResolver().delete(target, null, null);
            copy.delete();
            throw e;
        }
        copy.delete();
        return "已保存到相册";
    }
}
