/*
 * Serves three buttons of MediaInfoActivity, chosen by n. Case 0 closes the screen. Case 1 opens
 * the system document picker for audio or video, and its result returns to the activity under
 * request code 4001. Case 2 joins the infoItems rows into text and copies it with a success toast.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.mediainfo.MediaInfoActivity;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.Pair;

/** Click dispatcher of MediaInfoActivity: 0 back, 1 pick an audio or video file (request 4001), 2 copy all rows. */
public final class MediaInfoClickListener implements View.OnClickListener {
    private final MediaInfoActivity a;
    private final int n;

    public MediaInfoClickListener(MediaInfoActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"audio/*", "video/*"});
                a.startActivityForResult(pick, 4001);
                break;
            case 2:
                StringBuilder sb = new StringBuilder();
                for (Pair row : a.infoItems) {
                    // Each row becomes "first: second" on its own line, so ("时长", "3:05") gives
                    // "时长: 3:05"; the final trim drops the last newline.
                    sb.append(row.getFirst()).append(": ").append(row.getSecond()).append('\n');
                }
                ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("media info", sb.toString().trim()));
                DimenUtils.showToast(a, "已复制全部信息", ToastType.SUCCESS);
                break;
        }
    }
}
