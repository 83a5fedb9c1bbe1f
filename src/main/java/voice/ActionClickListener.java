/*
 * Click handler for three buttons of the voice screen, chosen by n. Case 0 resets all search state
 * and stops playback before redrawing. Case 1 leaves a hero's page for the search view, and closes
 * the screen only when already on the search view. Case 2 resubmits the stored query.
 */
package voice;

import android.view.View;

import com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity;

/** WzryHeroVoiceActivity's clicks: 0 clears the search, 1 back (from a hero to the search first), 2 searches again. */
public final class ActionClickListener implements View.OnClickListener {
    private final WzryHeroVoiceActivity a;
    private final int n;

    public ActionClickListener(WzryHeroVoiceActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.searchInput.setText("");
                a.query = "";
                a.errorMessage = "";
                a.currentHero = null;
                a.searchResults.clear();
                // Playback stops before the redraw so no voice keeps playing for a list that is
                // gone.
                a.stopPlayback();
                a.renderContent();
                break;
            case 1:
                if (a.currentHero == null) {
                    a.finish();
                    break;
                }
                a.currentHero = null;
                a.stopPlayback();
                a.renderContent();
                break;
            case 2:
                a.submitSearch(a.query);
                break;
        }
    }
}
