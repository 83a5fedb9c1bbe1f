/*
 * Serves two roles: as a Function0 it fills the plate query from a LicensePlateQueryActivity
 * suggestion, and as a click listener it switches on n across several screens. Fields are cast to
 * whatever each case expects, so target and arg must match n; for invoke, target is the suggestion
 * and arg the activity. Values of n missing from the switch make a click do nothing.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.settings.EffectSettingsActivity;

import checkbox.RingCheckBox;
import prefs.PrefsStore;

import java.util.Map;
import kotlin.jvm.functions.Function0;

/** Click dispatcher: 15 EffectSettingsActivity's effect row (arg = "none"|"rain"|"snow") is stored and checked. */
public final class ClickAction implements View.OnClickListener, Function0 {
    private final Object target;
    private final int n;
    private final Object arg;

    public ClickAction(Object target, int n) {
        this(target, n, null);
    }

    public ClickAction(Object target, int n, Object arg) {
        this.target = target;
        this.n = n;
        this.arg = arg;
    }

    /** As a function, 4: a LicensePlateQueryActivity suggestion chip (target) puts its code or province in the input and queries it (arg). */
    @Override
    public Object invoke() {
        com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity a = (com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity) arg;
        licenseplate.SuggestionEntry e = (licenseplate.SuggestionEntry) target;
        // A suggestion with a plate code uses it; otherwise provinceShort is used.
        String text = e.plateCode != null ? e.plateCode : e.provinceShort;
        // The input box sits first in the row before the suggestions: inputSection > inputRow > box > EditText.
        android.view.ViewGroup section = (android.view.ViewGroup) a.suggestionsSection.getParent();
        ((android.widget.EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) section.getChildAt(0)).getChildAt(0)).getChildAt(0)).setText(text);
        // Both the visible field and plateInput receive the text before submitQuery runs.
        a.plateInput = text;
        a.submitQuery();
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 28: { // TodoActivity's list row (arg: the list) shows its open tasks
                todo.Category c = (todo.Category) arg;
                ((todo.ListPanel) target).openList(c.id, c.name);
                break;
            }
            case 0: // BarcodeExcelActivity: generate, open the xlsx, back
                ((com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity) target).generate();
                break;
            case 1: {
                android.app.Activity a = (android.app.Activity) target;
                // The URI comes from FileProvider.d with the authority package name plus
                // .fileprovider, and the read-permission flag below lets the viewing app open it.
                android.net.Uri uri = androidx.core.content.FileProvider.d(a, new java.io.File(((com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity) target).outputPath), a.getPackageName() + ".fileprovider");
                try {
                    a.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
                } catch (android.content.ActivityNotFoundException e) {
                    E8.DimenUtils.showToast(a, "没有可以打开 Excel 的应用", E8.ToastType.WARNING);
                }
                break;
            }
            case 2:
                ((android.app.Activity) target).finish();
                break;
            case 15:
                EffectSettingsActivity activity = (EffectSettingsActivity) target;
                // Stores the chosen effect key under flutter.weather_effect; apply writes it
                // asynchronously.
                PrefsStore.prefs(activity).edit().putString("flutter.weather_effect", (String) arg).apply();
                // Checks only the row whose key equals arg and unchecks every other, so exactly
                // one row shows as chosen when arg is one of the keys.
                for (Object entry : activity.effectViews.entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                    ((RingCheckBox) e.getValue()).setChecked(arg.equals(e.getKey()));
                }
                break;
        }
    }
}
