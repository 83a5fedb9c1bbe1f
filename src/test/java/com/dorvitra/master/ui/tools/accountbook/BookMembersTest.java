/*
 * Robolectric tests for the account book members screen, run against the test server that Stubs
 * signs in to. The shared helpers are reused by the other account book tests: createBook makes a
 * book straight on the server, open launches BookMembersActivity for that book, and switches
 * gathers the toggles in a view tree. Each test signs in the second account first and the acting
 * account last, so the stored token belongs to the actor. The owner test sets a permission,
 * invites and then withdraws. The guest test checks that an invitee sees no admin controls and can
 * leave.
 */
package com.dorvitra.master.ui.tools.accountbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class BookMembersTest {
    /** The book the signed-in user creates (the book list screen is not joined yet, so straight on the server). */
    static String createBook(String name, String type) throws Exception {
        // The token stored by the latest sign-in decides which user owns the new book.
        String token = PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
        // The new book's id is read from data.id of the server reply and passed as the book_id
        // extra to the screens under test.
        return ApiClient.post("/account-books", token, new JSONObject().put("name", name).put("type", type)).getJSONObject("data").getString("id");
    }

    /**
     * setup() runs the activity through its start-up steps, but the member list loads
     * asynchronously, so the method waits until at least one member (the creator) has arrived.
     */
    static BookMembersActivity open(String bookId, String mode) throws Exception {
        BookMembersActivity a = Robolectric.buildActivity(BookMembersActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookMembersActivity.class)
                .putExtra("book_id", bookId).putExtra("book_name", "我们的账本").putExtra("book_mode", mode)).setup().get();
        Stubs.waitFor(() -> !a.members.isEmpty());
        return a;
    }

    /**
     * Walks the tree depth first and appends each Switch in layout order, so an index into the
     * list depends on the order in which the screen adds its toggles.
     */
    static void switches(View v, List<Switch> into) {
        if (v instanceof Switch) into.add((Switch) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) switches(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void ownerSetsPermissionsInvitesAndWithdraws() throws Exception {
        // The friend signs in first so the account can be invited later; the owner signs in last
        // and becomes the acting user.
        Stubs.signIn("books3friend", "pw");
        Stubs.signIn("books3owner", "pw");
        BookMembersActivity a = open(createBook("我们的账本", "couple"), "couple");
        // A new book has only its creator, so the summary reads one member and zero pending.
        assertTrue(Screens.texts(a.listWrap).containsAll(java.util.Arrays.asList("成员权限", "1 位成员 · 0 位待接受", "创建者")));

        List<Switch> toggles = new ArrayList<>();
        switches(a.listWrap, toggles);
        // The test relies on the third switch in tree order being the one bound to
        // canManageBudget; the change goes to the server, so the flag is awaited.
        toggles.get(2).performClick();
        Stubs.waitFor(() -> a.canManageBudget);
        assertTrue(a.canManageBudget);

        Screens.click(a, "邀请恋人加入");
        // Types the friend's account into the invite dialog and confirms it; the invite shows up
        // as a second, pending member.
        CategoryManageTest.answer("books3friend");
        Stubs.waitFor(() -> a.members.size() == 2);
        assertTrue(Screens.texts(a.listWrap).containsAll(java.util.Arrays.asList("1 位成员 · 1 位待接受", "待接受")));

        Screens.click(a, "撤回");
        // Passing null confirms the withdraw prompt without typing anything, and the member count
        // drops back to one.
        CategoryManageTest.answer(null);
        Stubs.waitFor(() -> a.members.size() == 1);
        assertFalse(Screens.texts(a.listWrap).contains("待接受"));
    }

    @Test
    public void anInvitedMemberSeesNoAdminPartsAndCanLeave() throws Exception {
        Stubs.signIn("books3guest", "pw");
        // The host signs in last, so the host creates the book and invites the guest.
        Stubs.signIn("books3host", "pw");
        String id = createBook("合租", "general");
        BookMembersActivity host = open(id, "general");
        Screens.click(host, "邀请好友加入");
        CategoryManageTest.answer("books3guest");
        Stubs.waitFor(() -> host.members.size() == 2);

        // Signing in again switches the stored token to the guest, so the second screen instance
        // acts as the invitee.
        Stubs.signIn("books3guest", "pw");
        BookMembersActivity guest = open(id, "general");
        Stubs.waitFor(() -> guest.members.size() == 2);
        List<String> shown = Screens.texts(guest.listWrap);
        // A plain member gets neither the permission section nor the remove buttons.
        assertFalse(shown.contains("成员权限"));
        assertFalse(shown.contains("移除"));
        Screens.click(guest, "退出账本");
        CategoryManageTest.answer(null);
        // Confirming the leave prompt makes the screen finish itself once the server call returns.
        Stubs.waitFor(guest::isFinishing);
        assertTrue(guest.isFinishing());
    }
}
