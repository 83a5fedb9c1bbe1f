/*
 * Drives AddFriendActivity under Robolectric. Helpers reach it from the friend hub, run a search
 * by typing a keyword and firing the search editor action, and open the QR screen from its icon.
 * The tests cover fuzzy search results with each row's state label, sending a request, exact
 * lookup by TT number, the not-found message and the refusal of a blank keyword.
 */
package com.dorvitra.master.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {
    static AddFriendActivity open() throws Exception {
        return FriendSetup.fromHub("加好友", AddFriendActivity.class);
    }

    /**
     * The search is started through the editor action, as the keyboard would start it, not through
     * a button. The helper then polls until the screen's searching flag clears, so the returned
     * texts are the finished result and not a snapshot taken during the request.
     */
    static List<String> search(AddFriendActivity screen, String keyword) throws Exception {
        screen.searchInput.setText(keyword);
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Stubs.waitFor(() -> !screen.searching);
        return Screens.texts(screen.getWindow().getDecorView());
    }

    static FriendQRActivity openQr(AddFriendActivity screen) {
        return FriendSetup.open(screen, FriendSetup.described(screen, "我的二维码"), FriendQRActivity.class);
    }

    @Test
    public void searchesUsersAndSendsARequest() throws Exception {
        Stubs.signIn("lulu", "pw");
        FriendSetup.befriend("luke", false, "lucy");
        AddFriendActivity screen = open();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("支持TT号精确搜索、用户名昵称模糊搜索\n对方可在好友设置中关闭被搜索"));
        // befriend ends with luke signed in, so searching "LU" should list lucy as already added
        // and lulu as addable, and leave out the searcher's own account.
        List<String> shown = search(screen, "LU");
        assertTrue(shown.toString(), shown.containsAll(List.of("lucy", "已添加", "lulu", "添加")) && !shown.contains("luke"));
        Screens.click(screen, "添加");
        Stubs.waitFor(() -> Screens.texts(screen.getWindow().getDecorView()).contains("待处理"));
        assertEquals("已发送好友申请", ShadowToast.getTextOfLatestToast());
        assertTrue(search(screen, "zzzz").contains("未找到相关用户"));
    }

    @Test
    public void findsAUserByTtNumberAndOpensItsRequest() throws Exception {
        FriendSetup.befriend("mona", true, "milo");
        Stubs.signIn("milo", "pw");
        // Runs the server search as milo to read mona's TT number, so the UI search below can use
        // that exact number.
        String ttId = api.ApiClient.request(0, "/friend/search?keyword=mona", FriendSetup.prefs().getString("flutter.auth_token", null))
                .getJSONArray("data").getJSONObject(0).getJSONObject("user").getString("tt_id");
        AddFriendActivity screen = open();
        assertTrue(search(screen, ttId).containsAll(List.of("mona", "TT号 " + ttId, "去处理")));
        FriendSetup.open(screen, "去处理", FriendRequestsActivity.class);
        openQr(screen);
    }

    @Test
    public void refusesAnEmptyKeyword() throws Exception {
        Stubs.signIn("nina", "pw");
        AddFriendActivity screen = open();
        assertTrue(search(screen, "   ").contains("支持TT号精确搜索、用户名昵称模糊搜索\n对方可在好友设置中关闭被搜索"));
        assertEquals("请输入TT号或用户名", ShadowToast.getTextOfLatestToast());
    }
}
