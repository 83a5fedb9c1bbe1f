/*
 * Handles the three buttons of CopywritingHubActivity by the case number n given at construction,
 * reading and moving the activity's currentIndex over its cardItems list. Choosing a category
 * jumps to a card of that source, copying puts the current card's text on the clipboard, and next
 * steps one card forward. Every move is followed by updateCarousel(0.0F, true, false).
 */
package hub;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import J8.ListUtils;
import categories.CategoryRegistry;
import model.CategoryInfo;
import widgets.ToastUtils;

/** CopywritingHubActivity's buttons: 0 category chooser, 1 copy the current card, 2 next card. */
public final class HubClickListener implements View.OnClickListener {
    private final CopywritingHubActivity a;
    private final int n;

    public HubClickListener(CopywritingHubActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0: {
                // Dialog items follow the order of cats, so the picked position is also the
                // categoryIndex the cards carry; the registry's display name is used over the
                // row's own title when the key is registered.
                String[] names = new String[a.cats.size()];
                for (int i = 0; i < names.length; i++) {
                    BenefitRow row = (BenefitRow) a.cats.get(i);
                    CategoryInfo info = CategoryRegistry.find(row.key);
                    names[i] = info != null ? info.displayName : row.title;
                }
                new AlertDialog.Builder(a).setItems(names, (d, which) -> {
                    // the card of that source nearest to the current one
                    int best = -1;
                    // Finds the card of the picked source closest to currentIndex; the strict <
                    // keeps the earlier card on a tie, e.g. with currentIndex 5 and matches at 3
                    // and 7, card 3 wins.
                    for (int i = 0; i < a.cardItems.size(); i++) {
                        if (((CardItem) a.cardItems.get(i)).categoryIndex == which
                                && (best < 0 || Math.abs(i - a.currentIndex) < Math.abs(best - a.currentIndex))) best = i;
                    }
                    // No card of that source exists yet, so the carousel stays where it is.
                    if (best < 0) return;
                    a.currentIndex = best;
                    a.updateCarousel(0.0F, true, false);
                }).show();
                break;
            }
            case 1: {
                CardItem item = (CardItem) ListUtils.getOrNull(a.currentIndex, a.cardItems);
                // A missing card, or one whose text is still the empty placeholder, copies nothing
                // and shows no toast.
                if (item == null || item.text.length() == 0) return;
                ((ClipboardManager) a.actionHolder.getValue()).setPrimaryClip(ClipData.newPlainText("text", item.text));
                ToastUtils.show(a, "\u5df2\u590d\u5236", 1500L);
                break;
            }
            case 2:
                // At the last card the button does nothing; it never wraps around to the first
                // card.
                if (a.currentIndex < a.cardItems.size() - 1) {
                    a.currentIndex++;
                    a.updateCarousel(0.0F, true, false);
                }
                break;
        }
    }
}
