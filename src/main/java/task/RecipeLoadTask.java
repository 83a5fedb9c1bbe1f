/*
 * Reads and parses a bundled JSON asset on the worker thread. Then, on the UI thread, it ends the
 * loading state, records any failure and sorts each entry into one of three lists by its code.
 */
package task;

import com.dorvitra.master.ui.tools.administrativedivision.AdministrativeDivisionQueryActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import division.SharedPrefsProvider;

/** 3: AdministrativeDivisionQueryActivity's table from the asset administrative_divisions.json, split into provinces, cities and districts. */
public final class RecipeLoadTask implements Runnable {
    private final AdministrativeDivisionQueryActivity a;

    public RecipeLoadTask(int n, AdministrativeDivisionQueryActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        ArrayList<SharedPrefsProvider> parsed;
        // Any failure in opening, reading or parsing sets parsed to null, which marks the load as
        // failed.
        try (InputStream in = a.getAssets().open("administrative_divisions.json")) {
            parsed = AdministrativeDivisionQueryActivity.parseEntries(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            parsed = null;
        }
        ArrayList<SharedPrefsProvider> entries = parsed;
        a.runOnUiThread(() -> {
            a.setLoading(false);
            a.setLoadFailed(entries == null);
            if (entries != null) {
                a.getAllEntries().addAll(entries);
                for (SharedPrefsProvider e : entries) {
                    String code = e.code();
                    (code.endsWith("0000") ? a.getProvinces() : code.endsWith("00") ? a.getCities() : a.getDistricts()).add(e);
                }
            }
            // The body is refreshed in both outcomes, so the screen always leaves its loading
            // view.
            a.refreshBody();
        });
    }
}
