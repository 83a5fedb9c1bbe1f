package actions;

import android.net.Uri;

import com.dorvitra.master.ui.tools.voice_floating_manager.VoiceFloatingManagerActivity;

import e.ResultListener;
import store.PrefsStore;
import widgets.ToastUtils;
import kotlin.jvm.functions.Function0;

/**
 * VoiceFloatingManagerActivity's launcher results by case: 0 the notification permission was
 * answered (the window opens either way; only its notification needs it); 1 an audio file was
 * picked and is imported.
 */
public final class ResultCallback implements ResultListener {
    private final VoiceFloatingManagerActivity a;
    private final int n;

    public ResultCallback(VoiceFloatingManagerActivity activity, int n) {
        this.a = activity;
        this.n = n;
    }

    @Override
    public void onResult(Object result) {
        switch (n) {
            case 0: {
                Function0 action = a.pendingPermissionAction;
                a.pendingPermissionAction = null;
                if (action != null) action.invoke();
                break;
            }
            case 1:
                if (result == null) return;
                try {
                    PrefsStore.importClip(a, (Uri) result);
                    ToastUtils.show(a, "已导入");
                } catch (Exception e) {
                    ToastUtils.show(a, "导入失败");
                }
                a.reloadState();
                break;
        }
    }
}
