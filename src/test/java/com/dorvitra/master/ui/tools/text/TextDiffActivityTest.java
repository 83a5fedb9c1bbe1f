/*
 * Checks the text diff screen end to end. compare fills both inputs and presses the compare
 * button. The tests then read the stats bar, the per-line result rows and the copied hunk report,
 * and exercise the swap, clear and file-load controls. copiedReport copies the report and keeps
 * only what follows its first "=\n", so hunks can be compared exactly.
 */
package com.dorvitra.master.ui.tools.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.textdiff.TextDiffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextDiffActivityTest {
    private static TextDiffActivity compare(String original, String changed) {
        TextDiffActivity screen = Screens.openFromLauncher(TextDiffActivity.class);
        screen.inputOriginal.setText(original);
        screen.inputNew.setText(changed);
        Screens.click(screen, "开始对比");
        return screen;
    }

    private static String copiedReport(TextDiffActivity screen) {
        Screens.click(screen, "复制");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String report = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // indexOf finds the start of the first "=\n" and adding 2 skips both characters. If there
        // is no "=\n", indexOf gives -1 and the report is returned from index 1.
        return report.substring(report.indexOf("=\n") + 2);
    }

    @Test
    public void comparesLinesWithInlineHighlightsAndStats() {
        // Lines a and c match, "hello world" becomes "hello word", and d is appended. That gives 2
        // same, 2 added ("hello word" and d) and 1 deleted. The 57.1% agrees with 2 × 2 / (3 + 4)
        // = 4/7.
        TextDiffActivity screen = compare("a\nhello world\nc", "a\nhello word\nc\nd");
        assertEquals("相同 2 · 新增 2 · 删除 1 · 相似度 57.1%", screen.statsBar.getText().toString());
        // There are four rows: a, the changed pair, c, and the added d. So the changed pair is
        // child 1 and d is child 3.
        assertEquals(4, screen.resultContainer.getChildCount());
        ViewGroup changed = (ViewGroup) screen.resultContainer.getChildAt(1);
        // Inside the changed row, child 0 holds the old line, and its child 1 is the text view
        // that carries the inline highlight spans.
        Spanned old = (Spanned) ((TextView) ((ViewGroup) changed.getChildAt(0)).getChildAt(1)).getText();
        BackgroundColorSpan[] marks = old.getSpans(0, old.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        // "hello world" and "hello word" share the nine-character prefix "hello wor". So the
        // single highlight on the old line starts at index 9, the removed "l".
        assertEquals(9, old.getSpanStart(marks[0]));
        assertTrue(Screens.texts(screen.resultContainer.getChildAt(3)).contains("d"));
    }

    @Test
    public void reportKeepsTwoContextRowsAndSplitsLongGaps() {
        TextDiffActivity screen = compare("1\n2\n3\n4\n5\n6\n7\n8\n9\n10", "1\nX\n3\n4\n5\n6\n7\n8\nY\n10");
        assertEquals("@@ 原文行 1 新文行 1 @@\n  1\n- 2\n+ X\n  3\n  4\n\n"
                + "@@ 原文行 7 新文行 7 @@\n  7\n  8\n- 9\n+ Y\n  10\n\n", copiedReport(screen));
        screen = compare("1\n2\n3\n4\n5\n6", "1\nX\n3\n4\n5\nY");
        assertEquals("@@ 原文行 1 新文行 1 @@\n  1\n- 2\n+ X\n  3\n  4\n  5\n- 6\n+ Y\n\n", copiedReport(screen));
    }

    @Test
    public void optionsIgnoreCaseWhitespaceAndBlankLines() {
        TextDiffActivity screen = Screens.openFromLauncher(TextDiffActivity.class);
        // The options container is the grandparent of the "忽略大小写" label.
        ViewGroup options = (ViewGroup) Screens.findText(screen.getWindow().getDecorView(), "忽略大小写").getParent().getParent();
        // Clicks the second child of rows 0, 2 and 4, turning on the three options that the stats
        // below rely on.
        for (int row = 0; row < 5; row += 2) ((ViewGroup) options.getChildAt(row)).getChildAt(1).performClick();
        screen.inputOriginal.setText("Hello  World\n\nEnd");
        screen.inputNew.setText(" hello world\nEND");
        Screens.click(screen, "开始对比");
        // With case, extra whitespace and the blank line ignored, both sides reduce to the same
        // two lines, so 2 × 2 / (2 + 2) gives 100.0%.
        assertEquals("相同 2 · 新增 0 · 删除 0 · 相似度 100.0%", screen.statsBar.getText().toString());
    }

    @Test
    public void swapsClearsAndLoadsAFile() throws Exception {
        TextDiffActivity screen = compare("old", "new");
        Screens.click(screen, "交换");
        assertEquals("new", screen.inputOriginal.getText().toString());
        assertEquals("old", screen.inputNew.getText().toString());
        Screens.click(screen, "清空");
        assertEquals("", screen.inputOriginal.getText().toString());
        // With both inputs empty there is no ratio to compute, so similarity shows "--".
        assertEquals("相同 0 · 新增 0 · 删除 0 · 相似度 --", screen.statsBar.getText().toString());

        File file = new File(screen.getCacheDir(), "b.txt");
        Files.write(file.toPath(), "第一行\n第二行".getBytes("UTF-8"));
        // The load control for the new text is child 1 of the first child of inputNew's parent.
        TextView load = (TextView) ((ViewGroup) ((ViewGroup) screen.inputNew.getParent()).getChildAt(0)).getChildAt(1);
        load.performClick();
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Returns the file's URI as the picker result. Only the new-text box is filled; the
        // original, emptied by the clear above, stays empty.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("第一行\n第二行", screen.inputNew.getText().toString());
        assertEquals("", screen.inputOriginal.getText().toString());
    }
}
