/*
 * Walks through binding and unbinding an intimate relationship with a friend. The empty state is
 * shown first, and the 绑定 action opens two list dialogs in turn. After binding, the friend's row
 * shows the chosen relationship type and a 解绑 action, and unbinding returns to the empty state.
 */
package com.dorvitra.master.ui.friend;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntimacyActivityTest {
    static List<String> shown(IntimacyActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void bindsAFriendAndUnbindsIt() throws Exception {
        FriendSetup.befriend("olga", false, "oscar");
        IntimacyActivity screen = FriendSetup.fromHub("亲密关系", IntimacyActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(shown(screen).containsAll(List.of("还没有亲密关系", "点右上角「绑定」发起一段关系")));
        Screens.click(screen, "绑定");
        // Picks the second item of the first list, then waits for the next list dialog and picks
        // its first item. The row must then name oscar with 闺蜜 and not 情侣.
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Stubs.waitFor(() -> ShadowAlertDialog.getLatestDialog().isShowing());
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Stubs.waitFor(() -> shown(screen).contains("oscar"));
        assertTrue(shown(screen).toString(), shown(screen).containsAll(List.of("闺蜜", "oscar", "解绑")) && !shown(screen).contains("情侣"));
        Screens.click(screen, "解绑");
        Stubs.waitFor(() -> shown(screen).contains("还没有亲密关系"));
        assertTrue(shown(screen).contains("还没有亲密关系"));
    }
}
