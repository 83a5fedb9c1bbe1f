package callbacks;

import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import com.dorvitra.master.ui.settings.SettingsActivity;
import com.dorvitra.master.ui.settings.WallpaperSettingsActivity;

import java.io.IOException;

import e.ActivityResult;
import e.ResultListener;
import theme.ThemeUtils;

/**
 * Dispatcher: 2 bottom tab bar insets (PreMarketValuationActivity) → bottom padding of the navigation bar;
 * 4 SettingsActivity's account switch came back done (RESULT_OK) → close settings;
 * 5 WallpaperSettingsActivity's picked image → the custom background, then the screen is rebuilt;
 * 6 CountdownDayActivity's picked image → copied into the app's files as the widget background;
 * 7 GiteeImageHostActivity's picked image → uploaded by its upload page.
 */
public final class ResultCallback implements View.OnApplyWindowInsetsListener, ResultListener {
    private final Object target;
    private final int n;

    public ResultCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    public ResultCallback(int n, Object target) {
        this(target, n);
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (n) {
            case 2:
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                        insets.getInsets(WindowInsets.Type.systemBars()).bottom);
                break;
            case 24: { // MovieBoxOfficeActivity: status bar height and bottom inset, then the layout again
                com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity a = (com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity) target;
                android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
                if (a.statusBarHeight != bars.top || a.bottomInset != bars.bottom) {
                    a.statusBarHeight = bars.top;
                    a.bottomInset = bars.bottom;
                    a.buildLayout();
                }
                break;
            }
            case 14: { // ResumeMakerActivity: status and navigation bar heights, then its top bar and page padding again
                com.dorvitra.master.ui.tools.resumemaker.ResumeMakerActivity a = (com.dorvitra.master.ui.tools.resumemaker.ResumeMakerActivity) target;
                android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
                if (a.topInset != bars.top || a.bottomInset != bars.bottom) {
                    a.topInset = bars.top;
                    a.bottomInset = bars.bottom;
                    a.buildTopBar();
                    a.updatePadding();
                }
                break;
            }
            case 26: // ImageCropCorrectionActivity's bottom bar keeps its own padding above the navigation bar
                A.InsetsListener.pad(v, insets, false, true);
                break;
        }
        return insets;
    }

    /** The picked file's size in bytes from its provider, 0 when it does not say. */
    private static long size(android.content.Context context, android.net.Uri uri) {
        try (android.database.Cursor c = context.getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.SIZE}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) return c.getLong(0);
        } catch (Exception ignored) {
        }
        return 0L;
    }

    @Override
    public void onResult(Object result) {
        switch (n) {
            case 16: { // VideoParserActivity: the notification permission was answered; the parked downloads run either way
                com.dorvitra.master.ui.tools.video_parser.VideoParserActivity a = (com.dorvitra.master.ui.tools.video_parser.VideoParserActivity) target;
                if (a.pendingTask != null) a.pendingTask.invoke();
                a.pendingTask = null;
                break;
            }
            case 11: { // HotNewsTodayActivity pulled to refresh: load the first page again
                com.dorvitra.master.ui.tools.hotnews.HotNewsTodayActivity a = (com.dorvitra.master.ui.tools.hotnews.HotNewsTodayActivity) target;
                a.firstLoad = true;
                a.startLoading();
                break;
            }
            case 4:
                if (((ActivityResult) result).resultCode == -1) {
                    ((SettingsActivity) target).finish();
                }
                break;
            case 20: { // VideoCompressActivity's picked videos join the list with their names and sizes
                com.dorvitra.master.ui.tools.videocompress.VideoCompressActivity a = (com.dorvitra.master.ui.tools.videocompress.VideoCompressActivity) target;
                for (Object uri : (java.util.List<?>) result) {
                    a.selectedUris.add(uri);
                    a.selectedFileNames.add(actions.CompressClickListener.displayName(a.getContentResolver(), (android.net.Uri) uri));
                    a.selectedFileSizes.add(size(a, (android.net.Uri) uri));
                }
                a.refreshContent();
                break;
            }
            case 6: {
                com.dorvitra.master.ui.tools.countdown.CountdownDayActivity a = (com.dorvitra.master.ui.tools.countdown.CountdownDayActivity) target;
                if (result == null) break;
                java.io.File file = new java.io.File(a.getFilesDir(), "countdown_background_" + System.currentTimeMillis() + ".jpg");
                try (java.io.InputStream in = a.getContentResolver().openInputStream((android.net.Uri) result);
                     java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                    io.IoUtils.copy(in, out);
                } catch (Exception e) {
                    Toast.makeText(a, "图片读取失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                String old = settings.ChmBook.getBackgroundImage(a);
                if (!old.isEmpty()) new java.io.File(old).delete();
                settings.ChmBook.setBackgroundImage(a, file.getAbsolutePath());
                a.refreshAll();
                break;
            }
            case 5: {
                ActivityResult picked = (ActivityResult) result;
                WallpaperSettingsActivity activity = (WallpaperSettingsActivity) target;
                if (picked.resultCode == -1 && picked.data != null && picked.data.getData() != null) {
                    try {
                        ThemeUtils.setCustomBackground(activity, picked.data.getData());
                        activity.recreate();
                    } catch (IOException e) {
                        Toast.makeText(activity, "图片读取失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 7: // GiteeImageHostActivity's picked image → uploaded by its upload page
                ((com.dorvitra.master.ui.tools.giteeimagehost.GiteeImageHostActivity) target).uploadPage.upload((android.net.Uri) result);
                break;
        }
    }
}
