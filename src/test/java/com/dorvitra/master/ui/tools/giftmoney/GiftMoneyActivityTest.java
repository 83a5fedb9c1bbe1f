/*
 * Robolectric tests for the gift-money ledger screen. A launch without sign-in must close the
 * screen with a toast. The signed-in tests create books through the "＋ 新账本" dialog using the
 * `create` helper. That helper chains `dialog()` to get the shown form and `edit()` to find its
 * text field, then waits until `screen.books` reaches the expected size. Records are posted
 * straight to the server with `ApiClient`, so the screen must be reloaded before it shows them.
 * Long-press menus on a book card are then used to set the default, delete and rename, alongside
 * the page buttons and the "n/m" page label.
 */
package com.dorvitra.master.ui.tools.giftmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class GiftMoneyActivityTest {
    /**
     * Idles the main looper first so that a dialog posted to run later is actually shown before
     * the latest one is read.
     */
    static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Depth-first search that returns the first `EditText` in child order, or null when the tree
     * has none; for a view that is not a `ViewGroup` the loop condition fails at once.
     */
    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText found = edit(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * `books` is the expected total number of books after this creation, not an index; the call
     * returns only once the screen's list has that many entries.
     */
    static void create(GiftMoneyActivity screen, String name, int books) throws Exception {
        Screens.click(screen, "＋ 新账本");
        AlertDialog form = dialog();
        edit(form.getWindow().getDecorView()).setText(name);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> screen.books.size() == books);
    }

    @Test
    public void withoutSignInTheShelfCloses() {
        GiftMoneyActivity screen = Screens.openFromLauncher(GiftMoneyActivity.class);
        // Without a stored sign-in the screen finishes during launch and explains why in a toast.
        assertTrue(screen.isFinishing());
        assertEquals("请先登录后使用礼金记账", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void booksAreCreatedShownWithTheirBalanceAndManaged() throws Exception {
        Stubs.signIn("gift-a", "pw");
        GiftMoneyActivity screen = Screens.openFromLauncher(GiftMoneyActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        assertNotNull(Screens.findText(screen.shelfRow, "还没有账本\n点右上角「＋ 新账本」创建一本"));
        create(screen, "婚礼", 1);
        create(screen, "满月酒", 2);
        // The token is read from the preference the sign-in stored, so the two records can be
        // posted directly to the server, bypassing the screen.
        String token = PrefsStore.getString(screen, "flutter.auth_token");
        String path = "/gift/books/" + screen.books.get(0).id + "/records";
        ApiClient.post(path, token, new JSONObject("{\"name\":\"张三\",\"amount\":500,\"type\":\"in\"}"));
        ApiClient.post(path, token, new JSONObject("{\"name\":\"李四\",\"amount\":200,\"type\":\"out\"}"));
        // The records were added behind the screen's back, so the list is reloaded and the wait
        // also checks the new record count.
        screen.loadBooks();
        Stubs.waitFor(() -> !screen.loading && screen.books.get(0).count == 2);
        // The balance is income minus outgoing: 500 in minus 200 out gives ¥300.00.
        assertNotNull(Screens.findText(screen.shelfRow, "¥300.00"));
        assertNotNull(Screens.findText(screen.shelfRow, "收 ¥500.00 · 送 ¥200.00"));
        // With two books the shelf label reads page 1 of 2.
        assertEquals("1/2", screen.pageLabel.getText().toString());
        // The first book created is the default one.
        assertTrue(screen.books.get(0).isDefault);

        // Long-press the second book: set it as the default, then delete the first.
        View card = Screens.findText(screen.shelfRow, "满月酒");
        while (!card.isLongClickable()) card = (View) card.getParent();
        // `findText` returns the text view; the loop above it climbs to the long-clickable card
        // that owns the menu.
        card.performLongClick();
        // Menu position 1 sets the default; position is passed as both position and id.
        dialog().getListView().performItemClick(null, 1, 1);
        Stubs.waitFor(() -> !screen.loading && screen.books.get(1).isDefault);
        card = Screens.findText(screen.shelfRow, "婚礼");
        while (!card.isLongClickable()) card = (View) card.getParent();
        card.performLongClick();
        // Menu position 2 is delete, which asks for confirmation before acting.
        dialog().getListView().performItemClick(null, 2, 2);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first book is gone once the list holds a single entry.
        Stubs.waitFor(() -> !screen.loading && screen.books.size() == 1);
        assertNull(Screens.findText(screen.shelfRow, "婚礼"));
        assertEquals("1/1", screen.pageLabel.getText().toString());
    }

    @Test
    public void theShelfTurnsPagesAndABookIsRenamed() throws Exception {
        Stubs.signIn("gift-b", "pw");
        GiftMoneyActivity screen = Screens.openFromLauncher(GiftMoneyActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        create(screen, "婚礼", 1);
        create(screen, "乔迁", 2);
        // The screen is measured and laid out at display size so the shelf has a real width to
        // scroll by; without a layout a page turn would have no distance to move.
        View decor = screen.getWindow().getDecorView();
        int w = screen.getResources().getDisplayMetrics().widthPixels, h = screen.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        // Robolectric does not draw, so the smooth scroll's last step is run by hand (computeScroll).
        screen.nextBtn.performClick();
        // One second of looper time lets the posted smooth-scroll steps run before the final step
        // is forced.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.shelf.computeScroll();
        assertEquals("2/2", screen.pageLabel.getText().toString());
        screen.prevBtn.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.shelf.computeScroll();
        assertEquals("1/2", screen.pageLabel.getText().toString());

        View card = Screens.findText(screen.shelfRow, "乔迁");
        while (!card.isLongClickable()) card = (View) card.getParent();
        card.performLongClick();
        // Menu position 0 is rename, which opens a second dialog with a text field.
        dialog().getListView().performItemClick(null, 0, 0);
        AlertDialog rename = dialog();
        edit(rename.getWindow().getDecorView()).setText("乔迁之喜");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> !screen.loading && Screens.findText(screen.shelfRow, "乔迁之喜") != null);
        // The wait's condition is asserted again so that a rename that never appeared fails here.
        assertTrue(!screen.loading && Screens.findText(screen.shelfRow, "乔迁之喜") != null);
    }
}
