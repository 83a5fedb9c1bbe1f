package results;

import android.net.Uri;

import com.dorvitra.master.ui.tools.someday.SomedayCreateActivity;

import java.io.File;

import E8.DimenUtils;
import E8.ToastType;

/** Activity results by case: 20 SomedayCreateActivity's picked cover is copied locally and previewed;
 * 23 VideoFormatConverterActivity's picked videos join its list with their names and lengths. */
public final class ResultCallback implements e.ResultListener {
    private final int n;
    private final Object target;

    public ResultCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    public ResultCallback(Object target, int n) {
        this(n, target);
    }

    @Override
    public void onResult(Object result) {
        switch (n) {
            case 23: {
                com.dorvitra.master.ui.tools.videoformatconverter.VideoFormatConverterActivity a = (com.dorvitra.master.ui.tools.videoformatconverter.VideoFormatConverterActivity) target;
                for (Object o : (java.util.List) result) {
                    Uri uri = (Uri) o;
                    String name = uri.getLastPathSegment();
                    try (android.database.Cursor c = a.getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                        if (c != null && c.moveToFirst() && c.getString(0) != null) name = c.getString(0);
                    }
                    long seconds = 0;
                    try (android.media.MediaMetadataRetriever r = new android.media.MediaMetadataRetriever()) {
                        r.setDataSource(a, uri);
                        String ms = r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (ms != null) seconds = Long.parseLong(ms) / 1000;
                    } catch (Exception ignored) {
                    }
                    a.pendingFiles.add(new converter.SourceItem(uri, name, seconds));
                }
                a.refreshContent();
                break;
            }
            case 20: {
                SomedayCreateActivity a = (SomedayCreateActivity) target;
                if (result == null) return;
                File copy = DimenUtils.copyUriToFile(a, (Uri) result, "someday_cover_" + System.currentTimeMillis() + ".jpg");
                if (copy == null) {
                    DimenUtils.showToast(a, "读取图片失败", ToastType.ERROR);
                    return;
                }
                a.localImagePath = copy.getPath();
                a.refreshCoverPreview();
                break;
            }
        }
    }
}
