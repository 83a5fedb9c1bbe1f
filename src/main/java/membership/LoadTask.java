/*
 * Loads MembershipDetailActivity's data on a background thread: plans and the family plan from
 * /membership/plans, then, only when a non-empty token is stored, the user's membership info.
 * Results are held in locals and handed to the activity in one main-thread step, which then clears
 * loading and rebuilds the screen. Any exception in either request ends both and becomes
 * loadError.
 */
package membership;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import api.ApiClient;
import prefs.PrefsStore;

/**
 * MembershipDetailActivity's load (case 0): the plans and family plan, and, when signed in, the
 * user's membership (a bundle is the top level; end_at is the expiry date). Any failure is the
 * load error. The screen is rebuilt on the main thread.
 */
public final class LoadTask implements Runnable {
    private final MembershipDetailActivity a;

    public LoadTask(MembershipDetailActivity a, int n) {
        this.a = a;
    }

    @Override
    public void run() {
        String token = PrefsStore.getString(a, "flutter.auth_token");
        ArrayList<MembershipPlan> plans = new ArrayList<>();
        MembershipPlan family = null;
        // For a guest, member and top stay false and expire stays empty.
        boolean member = false, top = false;
        String expire = "", error = null;
        try {
            JSONObject data = ApiClient.request(0, "/membership/plans", token).getJSONObject("data");
            JSONArray list = data.getJSONArray("plans");
            for (int i = 0; i < list.length(); i++) plans.add(new MembershipPlan(list.getJSONObject(i)));
            family = new MembershipPlan(data.getJSONObject("family_plan"));
            if (token != null && !token.isEmpty()) {
                JSONObject info = ApiClient.request(0, "/user/membership/info", token).getJSONObject("data");
                JSONArray bundle = info.optJSONArray("bundle");
                // A non-empty bundle array means the top level, and it also counts as membership
                // when membership_name is null.
                top = bundle != null && bundle.length() > 0;
                member = !info.isNull("membership_name") || top;
                String end = info.isNull("end_at") ? "" : info.optString("end_at");
                // Longer values are cut to their first 10 characters, so a 19-character end_at
                // keeps its first 10, and shorter values are kept whole.
                expire = end.length() > 10 ? end.substring(0, 10) : end;
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so loadError is non-null
            // for every failure, which is what the UI step tests.
            error = String.valueOf(e.getMessage());
        }
        // Copies into effectively final locals, because the lambda can only capture those.
        MembershipPlan familyPlan = family;
        boolean hasMembership = member, maxLevel = top;
        String expireDate = expire, loadError = error;
        a.runOnUiThread(() -> {
            // On failure the earlier plan and membership fields keep their values; only loadError,
            // loading and the rebuild change.
            if (loadError == null) {
                a.plans = plans;
                a.familyPlan = familyPlan;
                a.hasMembership = hasMembership;
                a.maxLevel = maxLevel;
                a.expireDate = expireDate;
            }
            a.loadError = loadError;
            a.loading = false;
            a.rebuildContent();
        });
    }
}
