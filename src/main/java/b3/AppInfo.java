/*
 * Immutable record of one installed app, filled by BackgroundTask: display label, package, version
 * name and code, target SDK as apiLevel, 64-bit support, the system flag, and the APK path that
 * AppItemAction copies.
 */
package b3;

/** One installed app as ApkExtractorActivity lists it; sourceDir is its APK. */
public final class AppInfo {
    public final String label;
    public final String packageName;
    public final String versionName;
    public final long versionCode;
    public final int apiLevel;
    public final boolean is64Bit;
    public final boolean isSystem;
    public final String sourceDir;

    public AppInfo(String label, String packageName, String versionName, long versionCode, int apiLevel,
                   boolean is64Bit, boolean isSystem, String sourceDir) {
        this.label = label;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.apiLevel = apiLevel;
        this.is64Bit = is64Bit;
        this.isSystem = isSystem;
        this.sourceDir = sourceDir;
    }
}
