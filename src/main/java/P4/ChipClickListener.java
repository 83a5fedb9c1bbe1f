/*
 * Serves as the click handler for five screens. Each constructor stores its own target, and
 * onClick picks the branch by which target field is non-null, checked in the order search, book,
 * cats, prank. The DandelionTextActivity path runs only when all four are null, because the other
 * constructors pass a null activity and dialog through the first one. The n argument is not
 * stored.
 */
package P4;

import android.app.Dialog;
import android.view.View;

import com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity;

/** Case 1: previews a prank voice from the selector. Case 23: BookMembersActivity's 移除/撤回 of a member, after a confirmation. Case 24: a CategoryManageActivity tab (支出分类/收入分类) shows that type. Case 21: an AccountBookSearchActivity category chip filters by it and searches. Case 27: 生成蒲公英 builds the particles from the typed text, closes the dialog (its dismiss listener shows 输入文字). */
public final class ChipClickListener implements View.OnClickListener {
    private final DandelionTextActivity a;
    private final Dialog dialog;
    private com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity prank;
    private P6.VoiceOption voice;
    private com.dorvitra.master.ui.tools.accountbook.CategoryManageActivity cats;
    private String label;
    private com.dorvitra.master.ui.tools.accountbook.BookMembersActivity book;
    private U2.MemberInfo member;

    public ChipClickListener(DandelionTextActivity a, int n, Dialog dialog) {
        this.a = a;
        this.dialog = dialog;
    }

    public ChipClickListener(com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity a, int n, P6.VoiceOption voice) {
        this((DandelionTextActivity) null, n, null);
        this.prank = a;
        this.voice = voice;
    }

    public ChipClickListener(com.dorvitra.master.ui.tools.accountbook.CategoryManageActivity a, int n, String label) {
        this((DandelionTextActivity) null, n, null);
        this.cats = a;
        this.label = label;
    }

    public ChipClickListener(com.dorvitra.master.ui.tools.accountbook.BookMembersActivity a, int n, U2.MemberInfo member) {
        this((DandelionTextActivity) null, n, null);
        this.book = a;
        this.member = member;
    }

    private com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity search;

    public ChipClickListener(com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity a, int n, String categoryId) {
        this((DandelionTextActivity) null, n, null);
        this.search = a;
        // The category id is kept in label, which the CategoryManageActivity constructor also
        // uses; only one target is set per instance, so the two uses never meet.
        this.label = categoryId;
    }

    @Override
    public void onClick(View v) {
        if (search != null) {
            search.setCategoryId(label);
            // The chip row is rebuilt from the new category before the search runs again.
            search.categoryRow.removeAllViews();
            search.categoryRow.addView(search.buildCategoryChips());
            search.performSearch();
            return;
        }
        if (book != null) {
            // A member with status pending gets 撤回, and any other status gets 移除; the same word
            // fills the title, the message and the confirm button.
            String action = "pending".equals(member.status) ? "撤回" : "移除";
            new android.app.AlertDialog.Builder(book).setTitle(action).setMessage("确定" + action + "“" + member.displayName() + "”吗？")
                    .setPositiveButton(action, (d, w) -> book.sendMemberRequest(member.id)).setNegativeButton("取消", null).show();
            return;
        }
        if (cats != null) {
            // Only the exact label 收入分类 maps to income; any other label, including 支出分类, gives
            // expense.
            cats.selectedType = "收入分类".equals(label) ? "income" : "expense";
            cats.updateTabs();
            cats.renderList();
            return;
        }
        if (prank != null) {
            prank.playAudio(voice.previewUrl, true);
            return;
        }
        // animating is cleared before the particles are rebuilt from the typed text.
        a.animating = false;
        a.buildParticles(a.inputField.getText().toString());
        dialog.dismiss();
    }
}
