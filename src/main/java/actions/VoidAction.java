package actions;

import android.view.View;

import com.dorvitra.master.ui.tools.voice_floating_manager.VoiceFloatingManagerActivity;

import kotlin.jvm.functions.Function0;

/**
 * VoiceFloatingManagerActivity's blocks by case: 0 toggles the floating window (run once its
 * permissions are in); 2 reloads the screen when an overlay window shows or hides (scheduled with
 * CallbackScheduler); 3 back; 4 opens the audio picker to import a clip.
 */
public final class VoidAction implements Function0, Runnable, View.OnClickListener {
    private final VoiceFloatingManagerActivity a;
    private final int n;

    public VoidAction(VoiceFloatingManagerActivity activity, int n) {
        this.a = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
                a.toggleFloatingWindow();
                break;
            case 2:
                a.reloadState();
                break;
            case 3:
                a.finish();
                break;
            case 4:
                a.overlayPermissionLauncher.launch("audio/*");
                break;
        }
        return null;
    }

    @Override
    public void run() {
        invoke();
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
