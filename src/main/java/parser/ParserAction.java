/*
 * Runs one of VideoParserActivity's actions, chosen by the case number given at construction. The
 * action arrives either as a view click or as a Kotlin Function0 callback, and both entry points
 * run the same switch in a(). Most cases call the activity's own methods. The download cases build
 * their file list from the activity's current parseResult.
 */
package parser;

import android.view.View;

import com.dorvitra.master.ui.tools.video_parser.VideoParserActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * VideoParserActivity's actions by case: 0 the download listener (progress), 1 and 8 the music, 2 the cover,
 * 3 a grid cell was toggled, 4 back, 5 multi-select (then select all; with all selected, leave it),
 * 6 the video at the chosen quality, 7 save every image.
 */
public final class ParserAction implements View.OnClickListener, Function0<Unit> {
    private final VideoParserActivity a;
    private final int n;

    public ParserAction(VideoParserActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        a();
    }

    @Override
    public Unit invoke() {
        // Kotlin callers expect a Unit, so the null that a() returns is discarded.
        a();
        return Unit.INSTANCE;
    }

    public Object a() {
        // parseResult is read once, before the switch. Cases 2 and 6 dereference it, so a parse
        // must have succeeded before they run.
        ParseResult r = a.parseResult;
        switch (n) {
            case 0:
                a.updateDownloadProgress();
                break;
            case 1:
            case 8:
                a.downloadMusic();
                break;
            case 2:
                // The Triple holds the address, the file name and the MIME type. The name is built
                // by buildFileName with -1 and the title.
                a.enqueueDownloads(r.headers, "视频解析/封面", Collections.singletonList(new kotlin.Triple(r.cover,
                        VideoParserActivity.buildFileName(-1, r.title, "jpg"), "image/jpeg")), "封面已加入下载队列", r.cover);
                break;
            case 3:
                a.renderContent();
                a.updateSelectionUi();
                break;
            case 4:
                a.finish();
                break;
            case 5: {
                // Works in three steps. The first press turns multi-select on. A later press
                // selects every item. A press with all items already chosen leaves the mode.
                int count = a.buildItems().size();
                if (!a.multiSelectMode) {
                    a.multiSelectMode = true;
                } else if (a.selectedItems.size() >= count) {
                    a.multiSelectMode = false;
                    a.selectedItems.clear();
                } else {
                    // Adds every index from 0 to count-1. For example, with 3 items and only item
                    // 1 chosen, the press adds 0, 1 and 2.
                    for (int i = 0; i < count; i++) a.selectedItems.add(i);
                }
                a.renderContent();
                a.updateSelectionUi();
                break;
            }
            case 6: {
                // selectedQuality indexes videoUrls, and it falls back to videoUrl when the list
                // is too short. For example, with three qualities and selectedQuality 2, the third
                // address is downloaded; with an empty list, videoUrl is used.
                String url = r.videoUrls.size() > a.selectedQuality ? r.videoUrls.get(a.selectedQuality) : r.videoUrl;
                a.enqueueDownloads(r.headers, "视频解析/视频解析", Collections.singletonList(new kotlin.Triple(url,
                        VideoParserActivity.buildFileName(-1, r.title, "mp4"), "video/mp4")), "已加入下载队列", r.cover);
                break;
            }
            case 7: {
                List<Integer> all = new ArrayList<>();
                // Passes indices 0 to size-1, in order, so that every item is queued.
                for (int i = 0; i < a.buildItems().size(); i++) all.add(i);
                a.enqueueSelected(all);
                break;
            }
        }
        return null;
    }
}
