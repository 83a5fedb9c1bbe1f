/*
 * Runs TextDiffActivity's compare, share and copy buttons. compare reads both inputs as line lists
 * and matches normalized lines with an LCS table. It walks the table back into EQUAL/DELETE/INSERT
 * entries, renders rows (pairing runs of deletions with the insertions that follow and marking
 * differing characters through inline), and writes the stats bar. Share and copy both use
 * exportReport and only show a toast when it is empty.
 */
package diff;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.textdiff.TextDiffActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/** TextDiffActivity's buttons: 0 开始对比 (line LCS, inline char highlights, rows, stats), 1 导出报告 (shares it), 2 复制 (the report). */
public final class ButtonClickListener implements View.OnClickListener {
    private final TextDiffActivity a;
    private final int n;

    public ButtonClickListener(TextDiffActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            compare(a);
            return;
        }
        String report = a.exportReport();
        // An empty report means no comparison has produced results yet.
        if (report.isEmpty()) {
            Toast.makeText(a, "暂无对比结果", Toast.LENGTH_SHORT).show();
        } else if (n == 1) {
            a.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, report), "导出报告"));
        } else {
            ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("diff", report));
            Toast.makeText(a, "已复制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty input gives no lines, whereas split would yield one empty line. Limit -1 keeps
     * trailing empty lines, so "a\n" gives [a, ""]. ignoreBlankLines drops whitespace-only lines.
     */
    static List<String> lines(TextDiffActivity a, EditText input) {
        List<String> out = new ArrayList<>();
        String text = input.getText().toString();
        if (text.isEmpty()) return out;
        for (String line : text.split("\n", -1)) {
            if (!a.ignoreBlankLines || !line.trim().isEmpty()) out.add(line);
        }
        return out;
    }

    static void compare(TextDiffActivity a) {
        List<String> oldLines = lines(a, a.inputOriginal), newLines = lines(a, a.inputNew);
        int n = oldLines.size(), m = newLines.size(), w = m + 1;
        String[] ok = new String[n], nk = new String[m];
        // Lines are matched on normalized keys, while the rows below show the unnormalized lines.
        for (int i = 0; i < n; i++) ok[i] = a.normalize(oldLines.get(i));
        for (int j = 0; j < m; j++) nk[j] = a.normalize(newLines.get(j));
        // lcs[gridIndex(i, w, j)]: LCS length of the first i+1 old lines and the first j new lines.
        int[] lcs = new int[(n + 1) * w];
        // A match extends the diagonal cell by one; otherwise the cell keeps the larger of the
        // cells without the old line or without the new one. By the indexing above, row i-1 = -1
        // stands for no old lines.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                lcs[TextDiffActivity.gridIndex(i, w, j + 1)] = ok[i].equals(nk[j]) ? lcs[TextDiffActivity.gridIndex(i - 1, w, j)] + 1
                        : Math.max(lcs[TextDiffActivity.gridIndex(i - 1, w, j + 1)], lcs[TextDiffActivity.gridIndex(i, w, j)]);
            }
        }
        LinkedList<LineStyle> items = new LinkedList<>();
        // Walks back from both ends, and addFirst leaves the entries in forward order. On a tie
        // the walk takes the insertion, which puts deletions ahead of insertions inside a change,
        // the shape the grouping loop reads.
        int i = n - 1, j = m - 1, equal = 0;
        while (i >= 0 || j >= 0) {
            if (i >= 0 && j >= 0 && ok[i].equals(nk[j])) {
                items.addFirst(new LineStyle(BenefitRow.EQUAL, i--, j--));
                equal++;
            } else if (j >= 0 && (i < 0 || lcs[TextDiffActivity.gridIndex(i, w, j)] >= lcs[TextDiffActivity.gridIndex(i - 1, w, j + 1)])) {
                items.addFirst(new LineStyle(BenefitRow.INSERT, -1, j--));
            } else {
                items.addFirst(new LineStyle(BenefitRow.DELETE, i--, -1));
            }
        }
        a.diffItems = new ArrayList<>(items);
        a.oldLines = oldLines;
        a.newLines = newLines;
        a.resultContainer.removeAllViews();
        // Entries are empty only when both line lists are empty, including all-blank input with
        // ignoreBlankLines.
        if (items.isEmpty()) a.resultContainer.addView(a.createEmptyHint());
        List<LineStyle> list = (List<LineStyle>) a.diffItems;
        for (int k = 0; k < list.size(); ) {
            LineStyle item = list.get(k);
            if (item.type == BenefitRow.EQUAL) {
                a.resultContainer.addView(a.createDiffRow(DiffKind.EQUAL, oldLines.get(item.oldIndex), newLines.get(item.newIndex), item.oldIndex + 1, item.newIndex + 1, null, null));
                k++;
                continue;
            }
            List<LineStyle> dels = new ArrayList<>(), ins = new ArrayList<>();
            for (; k < list.size() && list.get(k).type == BenefitRow.DELETE; k++) dels.add(list.get(k));
            for (; k < list.size() && list.get(k).type == BenefitRow.INSERT; k++) ins.add(list.get(k));
            for (int p = 0; p < Math.max(dels.size(), ins.size()); p++) {
                LineStyle d = p < dels.size() ? dels.get(p) : null, s = p < ins.size() ? ins.get(p) : null;
                String oldText = d == null ? "" : oldLines.get(d.oldIndex), newText = s == null ? "" : newLines.get(s.newIndex);
                // Character highlights apply only when both sides exist; otherwise both spans are
                // null.
                SpannableStringBuilder[] spans = d != null && s != null ? inline(oldText, newText) : new SpannableStringBuilder[2];
                DiffKind kind = d == null ? DiffKind.INS_ONLY : s == null ? DiffKind.DEL_ONLY : DiffKind.CHANGED;
                a.resultContainer.addView(a.createDiffRow(kind, oldText, newText, d == null ? 0 : d.oldIndex + 1, s == null ? 0 : s.newIndex + 1, spans[0], spans[1]));
            }
        }
        // Similarity is 2·equal/(n+m) as a percentage: 4 old and 6 new lines with 3 equal give
        // 60.0%, 3 added and 1 removed. No lines at all gives -- instead of dividing by zero, and
        // Locale.ROOT keeps the decimal point.
        int added = m - equal, removed = n - equal;
        String similarity = n + m == 0 ? "--" : String.format(Locale.ROOT, "%.1f%%", 200.0 * equal / (n + m));
        a.statsBar.setText("相同 " + equal + " · 新增 " + added + " · 删除 " + removed + " · 相似度 " + similarity);
    }

    /** Character LCS of a changed pair: the characters outside it are highlighted on each side (none past 400 chars). */
    static SpannableStringBuilder[] inline(String oldText, String newText) {
        List x = TextDiffActivity.splitChars(oldText), y = TextDiffActivity.splitChars(newText);
        // An empty side leaves nothing to highlight, so both results are null.
        if (x.isEmpty() || y.isEmpty()) return new SpannableStringBuilder[2];
        int w = y.size() + 1;
        int[] lcs = new int[(x.size() + 1) * w];
        for (int i = 0; i < x.size(); i++) {
            for (int j = 0; j < y.size(); j++) {
                lcs[TextDiffActivity.matrixIndex(i, w, j + 1)] = x.get(i).equals(y.get(j)) ? lcs[TextDiffActivity.matrixIndex(i - 1, w, j)] + 1
                        : Math.max(lcs[TextDiffActivity.matrixIndex(i - 1, w, j + 1)], lcs[TextDiffActivity.matrixIndex(i, w, j)]);
            }
        }
        SpannableStringBuilder oldSpans = new SpannableStringBuilder(oldText), newSpans = new SpannableStringBuilder(newText);
        // The same backward walk as the line diff, but only unmatched positions are marked: extra
        // new-side positions get the insertion colour and extra old-side positions get the
        // deletion colour.
        int i = x.size() - 1, j = y.size() - 1;
        while (i >= 0 || j >= 0) {
            if (i >= 0 && j >= 0 && x.get(i).equals(y.get(j))) {
                i--;
                j--;
            } else if (j >= 0 && (i < 0 || lcs[TextDiffActivity.matrixIndex(i, w, j)] >= lcs[TextDiffActivity.matrixIndex(i - 1, w, j + 1)])) {
                newSpans.setSpan(new BackgroundColorSpan(0x5500B42A), j, j + 1, 0);
                j--;
            } else {
                oldSpans.setSpan(new BackgroundColorSpan(0x55F53F3F), i, i + 1, 0);
                i--;
            }
        }
        return new SpannableStringBuilder[]{oldSpans, newSpans};
    }
}
