/*
 * Tests the milestone timeline and its manage screen. `addMilestone` opens the timeline and
 * captures the intent its publish button starts. It builds the manage activity from that intent,
 * then drives the add dialog, the date picker and the form. `field` searches a view tree
 * depth-first for the `EditText` with an exact hint. The tests check what the owner and a visitor
 * see, the unpublish and delete actions, and that a title is required.
 */
package com.dorvitra.master.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MilestoneActivityTest {
    private static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static EditText field(View root, String hint) {
        // Returns the first match in depth-first order, or null when no `EditText` in the tree has
        // this hint.
        if (root instanceof EditText && hint.contentEquals(((EditText) root).getHint())) return (EditText) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText e = field(((ViewGroup) root).getChildAt(i), hint);
            if (e != null) return e;
        }
        return null;
    }

    /** From the timeline's 发布, the owner adds a milestone through the manage screen's dialog. */
    private static MilestoneManageActivity addMilestone(String title, boolean draft, int year) throws Exception {
        MilestoneActivity timeline = Screens.openFromLauncher(MilestoneActivity.class);
        Screens.click(timeline, "发布");
        // Robolectric records started activities without launching them, so the manage screen is
        // built from the captured intent.
        Intent next = Shadows.shadowOf(timeline).getNextStartedActivity();
        MilestoneManageActivity manage = Robolectric.buildActivity(MilestoneManageActivity.class, next).setup().get();
        Screens.click(manage, "新增");
        Screens.findText(dialogRoot(), "选择日期").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePicker` months are zero-based, so 4 here is displayed as month 05.
        picker.updateDate(year, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the picker closes, the form is the second-to-last shown dialog, because the picker
        // itself was shown last.
        Dialog form = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        View root = form.getWindow().getDecorView();
        field(root, "标题，如 1.0 正式发布").setText(title);
        // The published toggle starts on, so clicking it saves the milestone as a draft.
        if (draft) Screens.findText(root, "已发布").performClick();
        Screens.findText(root, "发布").performClick();
        // Saving is asynchronous; the title appearing in the manage list marks completion.
        Stubs.waitFor(() -> Screens.texts(manage.listHost).contains(title));
        return manage;
    }

    @Test
    public void ownerPublishesAndEveryoneSeesTheTimeline() throws Exception {
        Stubs.signIn("admin", "pw");
        MilestoneManageActivity manage = addMilestone("1.0 正式发布", false, 2024);
        addMilestone("草稿一条", true, 2024);
        assertTrue(Screens.texts(manage.listHost).contains("2024-05-20"));
        Stubs.signIn("visitor", "pw");
        MilestoneActivity timeline = Screens.openFromLauncher(MilestoneActivity.class);
        Stubs.waitFor(() -> Screens.texts(timeline.getWindow().getDecorView()).contains("1.0 正式发布"));
        List<String> shown = Screens.texts(timeline.getWindow().getDecorView());
        // Drafts are hidden from other accounts, and the publish entry is not shown to them at
        // all.
        assertFalse(shown.contains("草稿一条"));
        assertFalse(shown.contains("发布"));
    }

    @Test
    public void ownerEditsUnpublishesAndDeletes() throws Exception {
        Stubs.signIn("admin", "pw");
        // The newest date comes first, so this card's actions are the first shown.
        MilestoneManageActivity manage = addMilestone("待删除", false, 2099);
        Screens.click(manage, "取消发布");
        // Unpublishing relabels the card as unpublished instead of removing it.
        Stubs.waitFor(() -> Screens.texts(manage.listHost).contains("未发布"));
        Screens.click(manage, "删除");
        Stubs.waitFor(() -> !Screens.texts(manage.listHost).contains("待删除"));
        assertFalse(Screens.texts(manage.listHost).contains("待删除"));
    }

    @Test
    public void saveNeedsATitle() throws Exception {
        Stubs.signIn("admin", "pw");
        MilestoneActivity timeline = Screens.openFromLauncher(MilestoneActivity.class);
        Screens.click(timeline, "发布");
        MilestoneManageActivity manage = Robolectric.buildActivity(MilestoneManageActivity.class,
                Shadows.shadowOf(timeline).getNextStartedActivity()).setup().get();
        Screens.click(manage, "新增");
        // Submitting with neither date nor title is rejected locally with a toast, before any
        // request.
        Screens.findText(dialogRoot(), "发布").performClick();
        assertEquals("请填写日期和标题", ShadowToast.getTextOfLatestToast());
    }
}
