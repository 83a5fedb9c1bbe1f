/*
 * Runs one of SomedayEventDetailActivity's button actions, chosen by the case number given at
 * construction, against the activity's current eventDraft. Any other number does nothing, and
 * every case returns null.
 */
package events;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorvitra.master.ui.tools.someday.SomedayCreateActivity;
import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

import E8.DimenUtils;
import E8.GallerySaver;
import E8.ToastType;
import functions.Callback;

/** SomedayEventDetailActivity's buttons: 1 编辑事件 (the editor, request 2001), 2 保存相册 (the header as a picture), 3 拒绝, 4 接受邀请. */
public final class Category implements Callback {
    private final SomedayEventDetailActivity a;
    private final int n;

    public Category(SomedayEventDetailActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        EventDraft d = a.eventDraft;
        switch (n) {
            case 1:
                // Copies every editable field into the editor's extras. is_anniversary is true
                // only when type is 1. Request code 2001 lets the activity recognise the editor's
                // result.
                a.startActivityForResult(new Intent(a, SomedayCreateActivity.class).putExtra("event_id", d.eventId).putExtra("edit_title", d.title)
                        .putExtra("edit_date", d.date).putExtra("edit_note", d.note).putExtra("edit_image", d.imageUrl)
                        .putExtra("edit_repeat_type", d.repeat).putExtra("edit_repeat_interval", d.repeatInterval)
                        .putExtra("is_anniversary", d.type == 1), 2001);
                break;
            case 2: {
                View header = a.headerLayout;
                // createBitmap throws on a zero size, so a header not yet laid out (0×0) yields a
                // 1×1 picture instead.
                Bitmap picture = Bitmap.createBitmap(Math.max(1, header.getWidth()), Math.max(1, header.getHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(picture);
                // Fills the background first so the header's transparent areas keep the screen's
                // colour in the saved PNG.
                canvas.drawColor(a.getBackgroundColor());
                header.draw(canvas);
                boolean saved = GallerySaver.savePng(a, picture, "someday");
                DimenUtils.showToast(a, saved ? "已保存到相册" : "保存失败", saved ? ToastType.SUCCESS : ToastType.ERROR);
                break;
            }
            case 3:
            case 4:
                // Case 4 accepts (true) and case 3 refuses (false) the invite.
                a.respondToInvite(n == 4);
                break;
        }
        return null;
    }
}
