/*
 * Configures the shared image-tool screen for enhancing document and receipt photos. The
 * overridden getters return fixed strings and flags that the base activity reads to label its UI.
 * Three methods carry the actual behaviour: getImageUrl and startEnhancement both use only the
 * first entry of selectedImages, and startEnhancement needs a stored auth token before it shows a
 * loading state and runs EnhanceTask on a new thread. onImagesPicked starts ImagePickerTask on its
 * own thread.
 */
package com.dorvitra.master.ui.tools.certificate_enhance;

import helpers.ImagePickerTask;

import prefs.PrefsStore;

import tasks.EnhanceTask;

import kotlin.collections.CollectionsKt;

import O3.FileItem;
import imagetools.ImageToolActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CertificateEnhanceActivity extends ImageToolActivity {
    public static final int DEFAULT_VALUE = 0;
    public final String titleText = "\u8bc1\u4ef6\u7968\u636e\u589e\u5f3a";
    public final String subtitleText = "\u529e\u516c\u6548\u7387/\u8bc1\u4ef6\u7968\u636e\u589e\u5f3a";
    public final boolean showSubtitle = true;
    public final String selectPromptText = "\u9009\u62e9\u8bc1\u4ef6 / \u7968\u636e";
    public final String addButtonText = "\uff0b \u9009\u62e9\u8bc1\u4ef6 / \u7968\u636e";
    public final String changeImageText = "\uff0b \u66f4\u6362\u56fe\u7247";
    public final String processingText = "\u6b63\u5728\u589e\u5f3a";
    public final boolean multiSelectEnabled = true;

    @Override
    public final String getAddButtonText() {
        return addButtonText;
    }

    @Override
    public final String getChangeImageButtonText() {
        return changeImageText;
    }

    @Override
    public final String getSelectPromptText() {
        return selectPromptText;
    }

    @Override
    public final boolean isMultiSelectEnabled() {
        // Multi-select is reported as enabled, but getImageUrl and startEnhancement only ever use
        // the first selected item.
        return multiSelectEnabled;
    }

    @Override
    public final String getTitleText() {
        return titleText;
    }

    @Override
    public final String getProcessingText() {
        return processingText;
    }

    @Override
    public final String getSubtitleText() {
        return subtitleText;
    }

    @Override
    public final boolean isSubtitleShown() {
        return showSubtitle;
    }

    @Override
    public final String getImageUrl() {
        FileItem fileItem = CollectionsKt.firstOrNull(selectedImages);
        // An empty selection, or a first item whose url is null, yields "" instead of null.
        if (fileItem != null && fileItem.url != null) {
            return fileItem.url;
        }
        return "";
    }

    @Override
    public final void startEnhancement() {
        FileItem fileItem = CollectionsKt.firstOrNull(selectedImages);
        // With nothing selected, the method returns without showing any message.
        if (fileItem == null) {
            return;
        }
        // Enhancement requires a signed-in user
        String stringFromPrefs = PrefsStore.getString(this, "flutter.auth_token");
        // The token is read from the "flutter.auth_token" preference; a null or zero-length token
        // shows a message with the flag true and never starts the task.
        if (stringFromPrefs == null || stringFromPrefs.length() == 0) {
            showMessage("\u8bf7\u5148\u767b\u5f55\u540e\u4f7f\u7528", true);
        } else {
            // The loading state is shown before the thread starts, so it is already visible even
            // if the task finishes quickly; the task receives the activity, the first item, the
            // token and the constant 7.
            showLoading(getProcessingText());
            new Thread(new EnhanceTask(this, fileItem, stringFromPrefs, 7)).start();
        }
    }

    @Override
    public final void onImagesPicked(List list) {
        Intrinsics.checkNotNullParameter(list, "uris");
        // The uris list is only checked for null (a null list throws here); the task itself is
        // built from the activity and the constant 23 alone.
        new Thread(new ImagePickerTask(23, this)).start();
    }

    @Override
    public final String getStartButtonText() {
        // The label depends only on whether any image is selected, not on whether a login token
        // exists.
        if (selectedImages.isEmpty()) return "\u8bf7\u5148\u9009\u62e9\u56fe\u7247";
        return "\u5f00\u59cb\u589e\u5f3a";
    }
}
