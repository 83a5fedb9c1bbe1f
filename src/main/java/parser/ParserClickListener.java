/*
 * Handles VideoParserActivity's bottom-bar buttons by case number and runs a parse. parse() reads
 * the link, marks the activity as parsing and calls ParserUtils.parse on a new thread. It then
 * posts back to the UI thread to clear the flag. Finally it either toasts the error, or installs
 * the new result, resets selection, quality and multi-select, and redraws.
 */
package parser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.dorvitra.master.ui.tools.video_parser.VideoParserActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import toast.Toasts;

/** VideoParserActivity's bottom bar: 0 download the selected items, 1 choose the parse API, 2 paste (or clear) the link, 3 parse it. */
public final class ParserClickListener implements View.OnClickListener {
    private final VideoParserActivity a;
    private final int n;

    public ParserClickListener(VideoParserActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0: {
                List<Integer> chosen = new ArrayList<>(a.selectedItems);
                // Sorting sends the chosen items to enqueueSelected in ascending index order,
                // whatever order they were picked in.
                Collections.sort(chosen);
                a.enqueueSelected(chosen);
                break;
            }
            case 1:
                a.panelHolder[0] = new widget.Panel(a);
                a.panelHolder[0].show();
                break;
            case 2: {
                // While the field holds text, this button clears it. Only an empty field triggers
                // a paste.
                if (a.urlInput.length() > 0) {
                    a.urlInput.setText("");
                    break;
                }
                ClipData clip = ((ClipboardManager) a.getSystemService("clipboard")).getPrimaryClip();
                // Only the clipboard's first item is used. A missing clip, an empty clip, or a
                // first item whose text is null or empty all lead to the empty-clipboard toast.
                CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
                if (text == null || text.length() == 0) Toasts.show(a, "剪贴板为空", 1500L);
                else a.urlInput.setText(text);
                break;
            }
            case 3:
                parse();
                break;
        }
    }

    /** Sends the link to the selected API on a worker thread; the result replaces the shown one. */
    private void parse() {
        String link = a.urlInput.getText().toString().trim();
        if (link.isEmpty()) {
            Toasts.show(a, "请先粘贴链接", 1500L);
            return;
        }
        // findSelectedApi may return null. ParserUtils.parse then throws, and that ends as the
        // error toast.
        ParseConfig api = a.findSelectedApi();
        // The flag is set and the button refreshed before the thread starts. Both are undone on
        // the UI thread whatever the outcome.
        a.parsing = true;
        a.updateParseButton();
        new Thread(() -> {
            ParseResult result = null;
            String error = null;
            try {
                result = ParserUtils.parse(a.taskQueue, api, link);
            } catch (Exception e) {
                error = "解析失败：" + e.getMessage();
            }
            // These copies are effectively final, so the UI-thread lambda can capture them.
            ParseResult parsed = result;
            String shown = error;
            a.runOnUiThread(() -> {
                a.parsing = false;
                a.updateParseButton();
                // ParserUtils.parse either returns a result or throws, so a null result always
                // comes with an error text.
                if (parsed == null) {
                    Toasts.show(a, shown, 1500L);
                    return;
                }
                a.parseResult = parsed;
                a.selectedItems.clear();
                // Quality returns to 0, the first of the new videoUrls, because the old index may
                // not exist in the new result.
                a.selectedQuality = 0;
                a.multiSelectMode = false;
                // The multi-select button is hidden when the new result yields no items.
                a.multiBtn.setVisibility(a.buildItems().isEmpty() ? View.GONE : View.VISIBLE);
                a.renderContent();
                a.updateSelectionUi();
            });
        }).start();
    }
}
