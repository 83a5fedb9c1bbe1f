package com.dorvitra.master.ui.tools.chmreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** src/test/data/chm: book.chm and plain.chm were made with chmcmd (Free Pascal), their pages LZX-compressed. */
@RunWith(RobolectricTestRunner.class)
public class ChmReaderActivityTest {
    private static Uri book(String name) throws Exception {
        return Uri.fromFile(new File("src/test/data/chm", name).getAbsoluteFile());
    }

    private static ChmReaderActivity pick(Uri uri, int result) throws Exception {
        ChmReaderActivity screen = Screens.openFromLauncher(ChmReaderActivity.class);
        // Asserts that the request is an open-document request before answering it, so a test
        // fails early if the screen starts a different picker.
        Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        Shadows.shadowOf(screen).receiveResult(request, result, new Intent().setData(uri));
        return screen;
    }

    private static List<String> shown(ChmReaderActivity screen) throws Exception {
        // Ends on either outcome, loaded book or error text, so the same helper serves both good
        // and bad files.
        Stubs.waitFor(() -> screen.document != null || Screens.findText(screen.getWindow().getDecorView(), "无法打开这个 CHM 文件") != null);
        return Screens.texts(screen.getWindow().getDecorView());
    }

    private static ShadowWebView.LoadDataWithBaseURL waitForPage(ChmReaderActivity screen) throws Exception {
        // The WebView only exists once a page is opened, so both it and its last
        // loadDataWithBaseURL call are null-checked inside the poll.
        Stubs.waitFor(() -> screen.webView != null && Shadows.shadowOf(screen.webView).getLastLoadDataWithBaseURL() != null);
        return Shadows.shadowOf(screen.webView).getLastLoadDataWithBaseURL();
    }

    @Test
    public void pickedBookShowsItsContentsExpandsAPartAndOpensItsChapter() throws Exception {
        ChmReaderActivity screen = pick(book("book.chm"), Activity.RESULT_OK);
        List<String> toc = shown(screen);
        assertEquals("Sample Book", screen.titleView.getText().toString());
        assertTrue(toc.toString(), toc.containsAll(List.of("目录", "Start", "Part A", "打开首页")));
        // Children of "Part A" stay hidden until that node is expanded.
        assertFalse(toc.contains("第一章"));

        Screens.click(screen, "Part A");
        Screens.click(screen, "第一章");
        ShadowWebView.LoadDataWithBaseURL page = waitForPage(screen);
        assertEquals("chm://book/html/chapter one.htm", page.baseUrl);
        assertTrue(page.data, page.data.contains("Chapter one text"));

        screen.onBackPressed();
        // Back from a page returns to the contents list, with "Part A" still showing, and does not
        // close the screen.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("Part A"));
    }

    @Test
    public void viewIntentOpensTheHomePageWhoseFilesAndLinksTheBookServes() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, book("book.chm"));
        ChmReaderActivity screen = Robolectric.buildActivity(ChmReaderActivity.class, view).setup().get();
        shown(screen);
        Screens.click(screen, "打开首页");
        assertTrue(waitForPage(screen).data.contains("Welcome home"));

        // Resource requests are handled by the client's shouldInterceptRequest; 0x89 is the first
        // byte of every PNG file.
        WebResourceResponse image = Shadows.shadowOf(screen.webView).getWebViewClient().shouldInterceptRequest(screen.webView, request("chm://book/html/dot.png"));
        assertEquals("image/png", image.getMimeType());
        assertEquals(0x89, image.getData().read());
        // findPage decodes %20 to a space. When the folder does not match, it falls back to the
        // file name alone, ignoring case, so "elsewhere/INDEX.HTM" finds "html/index.htm".
        assertEquals("html/chapter one.htm", screen.findPage("html/chapter%20one.htm").path);
        assertEquals("html/index.htm", screen.findPage("elsewhere/INDEX.HTM").path);

        // search: the toolbar's first button
        ((ViewGroup) screen.rootView.findViewWithTag("searchBtn")).getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView()).setText("chapter");
        // Search results show the title and path on two lines; tapping one closes the dialog and
        // opens that page.
        Screens.findText(dialog.getWindow().getDecorView(), "第一章\nhtml/chapter one.htm").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        Stubs.waitFor(() -> Shadows.shadowOf(screen.webView).getLastLoadDataWithBaseURL().data.contains("Chapter one text"));
        assertEquals("html/chapter one.htm", screen.currentPath);
    }

    @Test
    public void aBookWithoutContentsListsEveryPageSortedAndOtherFilesShowAnError() throws Exception {
        List<String> pages = shown(pick(book("plain.chm"), Activity.RESULT_OK));
        assertTrue(pages.toString(), pages.contains("本书无目录，以下为全部页面："));
        // With no contents file, every page is listed in sorted order, and there is no
        // open-home-page entry.
        assertTrue(pages.indexOf("a.htm") >= 0 && pages.indexOf("a.htm") < pages.indexOf("b.htm"));
        assertFalse(pages.contains("打开首页"));

        File text = File.createTempFile("notes", ".chm");
        Files.writeString(text.toPath(), "not a help file");
        assertTrue(shown(pick(Uri.fromFile(text), Activity.RESULT_OK)).contains("无法打开这个 CHM 文件"));
        // A cancelled pick with no data makes the screen finish.
        assertTrue(pick(null, Activity.RESULT_CANCELED).isFinishing());
    }

    @Test
    public void theFirstContentsRowGetsTheWiderTopMarginAndLaterRowsTheNarrowerOne() throws Exception {
        ChmReaderActivity screen = pick(book("book.chm"), Activity.RESULT_OK);
        shown(screen);
        // The first contents row gets dp(8) top margin and later rows dp(6); rows are found as the
        // parent of their title text.
        assertEquals(screen.dp(8), topMargin(screen, "Start"));
        assertEquals(screen.dp(6), topMargin(screen, "Part A"));
    }

    private static int topMargin(ChmReaderActivity screen, String title) {
        android.view.View row = (android.view.View) Screens.findText(screen.getWindow().getDecorView(), title).getParent();
        return ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin;
    }

    private static EditText find(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Only getUrl matters to the client here; the other methods return fixed values for a plain
     * GET with no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
