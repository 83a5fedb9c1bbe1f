/*
 * Does blocking CHM reads on the calling thread and applies every result on the UI thread. Case 25
 * opens a book and replaces the activity's document, home page, title and expanded outline state.
 * Any other case reads a page from the current document and swaps in a fresh WebView whose client
 * serves chm: requests from that same document, so the page must belong to the book held in
 * document. Both paths show a placeholder message in the content area on failure.
 */
package tasks;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvitra.master.ui.tools.chmreader.ChmReaderActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import chm.BenefitRow;
import chm.ChmBook;

/**
 * CHM reader work on a worker thread: 25 reads the book at a uri and shows its contents (or an error);
 * 22 reads a page and shows it in a new WebView that serves the book's files at chm://book/.
 */
public final class ReadDocumentTask implements Runnable {
    private final ChmReaderActivity activity;
    private final int n;
    private final Object arg;

    public ReadDocumentTask(ChmReaderActivity activity, int n, Object arg) {
        this.activity = activity;
        this.n = n;
        this.arg = arg;
    }

    @Override
    public void run() {
        ChmReaderActivity a = activity;
        if (n == 25) {
            Uri uri = (Uri) arg;
            try (InputStream in = a.getContentResolver().openInputStream(uri)) {
                // The whole file is read into memory before ChmBook parses it.
                ChmBook book = new ChmBook(in.readAllBytes());
                String name = B2.MembershipStore.displayName(a, uri);
                a.runOnUiThread(() -> {
                    a.document = book;
                    a.homePage = book.homePage();
                    // The book's own title is used when it is present and non-empty; otherwise the
                    // uri's display name is used.
                    a.title = book.title() != null && !book.title().isEmpty() ? book.title() : name;
                    a.titleView.setText(a.title);
                    // Outline expansion from a previously opened book is cleared before the new
                    // contents are shown.
                    a.expandedPaths.clear();
                    a.showToc();
                });
            } catch (Exception e) {
                // Open, read and parse failures share one placeholder, and the previously loaded
                // document stays in place.
                show(a, "无法打开这个 CHM 文件");
            }
            return;
        }
        BenefitRow page = (BenefitRow) arg;
        byte[] bytes;
        try {
            // Only the page's own bytes are read here; linked files are read later, when the
            // WebView requests them.
            bytes = a.document.read(page);
        } catch (Exception e) {
            show(a, "页面读取失败");
            return;
        }
        a.runOnUiThread(() -> {
            // The old WebView is destroyed before being replaced, so only one is kept in webView
            // and the content area.
            if (a.webView != null) a.webView.destroy();
            WebView web = new WebView(a);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    Uri url = request.getUrl();
                    // Only chm-scheme URLs are looked up, by path. Other schemes and unknown paths
                    // return null, and the WebView handles them itself.
                    BenefitRow file = "chm".equals(url.getScheme()) ? a.findPage(url.getPath()) : null;
                    if (file == null) return null;
                    try {
                        return new WebResourceResponse(ChmReaderActivity.mimeTypeFor(a, file.path), null, new ByteArrayInputStream(a.document.read(file)));
                    } catch (Exception e) {
                        // A failed read is answered like an unknown file, with null.
                        return null;
                    }
                }
            });
            a.webView = web;
            a.currentPath = page.path;
            // Title is the text after the last slash. For a path with no slash, lastIndexOf gives
            // -1 and substring(0) keeps the whole path.
            a.currentTitle = page.path.substring(page.path.lastIndexOf('/') + 1);
            a.contentArea.removeAllViews();
            // -1, -1 is MATCH_PARENT for width and height.
            a.contentArea.addView(web, -1, -1);
            web.loadDataWithBaseURL("chm://book/" + page.path, ChmBook.text(bytes), "text/html", "utf-8", null);
        });
    }

    /**
     * Shared failure path that replaces the content area's views with a placeholder carrying the
     * message, always on the UI thread.
     */
    private static void show(ChmReaderActivity a, String message) {
        a.runOnUiThread(() -> {
            a.contentArea.removeAllViews();
            a.contentArea.addView(a.createPlaceholder(message));
        });
    }
}
