/*
 * Loads the native library nbcore at most once per process and hands it the installed APK path.
 * The tool-name check and the byte signing are then forwarded to the other two native methods.
 */
package com.dorvitra.master.storage;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * 原生 VIP 校验。
 * so 首次使用时按 ApplicationInfo.sourceDir 初始化。
 */
public final class NGuard {
    public static final NGuard INSTANCE = new NGuard();

    private NGuard() {}

    /**
     * Volatile so the unlocked fast check in init sees a value published by another thread.
     */
    private static volatile boolean ready = false;

    /** 校验工具名 */
    private native boolean c(String name);
    /** 用 APK 路径初始化 */
    private native byte[] b(String apk);
    /** 对数据签名 */
    private native byte[] a(byte[] data, int flag);

    /** 幂等：加载 so（无则静默）并用 APK 路径初始化 */
    public void init(Context ctx) {
        if (ready) return;
        synchronized (this) {
            // Second check under the lock, so threads racing past the first check do not load
            // twice.
            if (ready) return;
            try {
                System.loadLibrary("nbcore");
                String apk = ctx.getApplicationInfo() == null ? null : ctx.getApplicationInfo().sourceDir;
                if (apk != null) b(apk);
            } catch (Throwable ignored) {
            }
            // Set even when loading or initialisation threw, so a failure is never retried in this
            // process.
            ready = true;
        }
    }

    public boolean isVipTool(Context ctx, String name) {
        init(ctx);
        // Any Throwable, such as a link error when the library is absent, reports false.
        try { return c(name); } catch (Throwable t) { return false; }
    }

    public byte[] sign(String data) {
        // Does not call init, so init must have run first; a null data throws before the native
        // call.
        return a(data.getBytes(StandardCharsets.UTF_8), 0);
    }
}
