package listeners;

import com.dorvitra.master.ui.tools.voice_floating_manager.VoiceFloatingManagerActivity;

import kotlin.jvm.functions.Function1;
import store.PrefsStore;
import store.VoiceClip;

/**
 * Item-removed callbacks of ItemListView by case: 12 a clip left the voice list (the view already
 * took it out of the screen's list): its preview stops, the list is stored and the screen redrawn.
 */
public final class ItemRemovedListener implements Function1 {
    private final Object view;
    private final int n;
    private final Object target;

    public ItemRemovedListener(Object view, int n, Object target) {
        this.view = view;
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke(Object item) {
        switch (n) {
            case 12: {
                VoiceFloatingManagerActivity a = (VoiceFloatingManagerActivity) target;
                VoiceClip clip = (VoiceClip) item;
                if (clip.path.equals(a.currentPlayingPath)) a.stopPlayback(false);
                PrefsStore.saveItems(a, a.voiceItems);
                new java.io.File(clip.path).delete();
                a.contentLayout.post(a::reloadState);
                break;
            }
        }
        return null;
    }
}
