/*
 * A Runnable that reads the image chosen in the Intent through the activity's ContentResolver and
 * decodes only its bounds to check that it is a bitmap. It then passes the bytes and their aspect
 * ratio to DocType.openRoom with the "lineart" type. Either failure posts a MonthData(a, 7,
 * message) to the UI thread and stops.
 */
package category;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import java.io.InputStream;

import paintkit.DocType;
import runnables.MonthData;

/** 18: uploads the picked line art as a new "lineart" paint room's picture and shows its waiting room. */
public final class Category implements Runnable {
    private final PaintActivity a;
    private final Intent data;

    public Category(PaintActivity a, int kind, Intent data) {
        this.a = a;
        this.data = data;
    }

    @Override
    public void run() {
        byte[] bytes;
        // Try-with-resources closes the stream. A null stream makes readAllBytes throw, and that
        // lands in the same catch as a read error.
        try (InputStream in = a.getContentResolver().openInputStream(data.getData())) {
            bytes = in.readAllBytes();
        } catch (Exception e) {
            a.runOnUiThread(new MonthData(a, 7, "读取图片失败"));
            return;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds, decoding fills only outWidth and outHeight and allocates no
        // pixels. Bytes that are not an image leave those two values non-positive.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            a.runOnUiThread(new MonthData(a, 7, "读取图片失败"));
            return;
        }
        // The ratio is width over height, so a 1200 × 800 picture gives 1.5.
        DocType.openRoom(a, "lineart", bytes, o.outWidth / (float) o.outHeight);
    }
}
