/*
 * Runs MembershipDetailActivity's tab and agreement actions as a switch on n. Tabs 0 and 1 set
 * family mode, reset the selection and rebuild; 2 opens the agreement screen; 3 shows the member
 * notice. The first switch to the family tab also starts a background fetch of the bundle's app
 * list, which replaces the activity's apps and clears appsLoading on the main thread.
 */
package membership;

import android.content.Intent;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;
import com.dorvitra.master.ui.settings.MembershipServiceAgreementActivity;

import org.json.JSONArray;

import java.util.ArrayList;

import X8.a_2;
import api.ApiClient;

/**
 * MembershipDetailActivity's tab and agreement actions: 0 the single tab, 1 the family tab (which
 * loads the bundle's app list once), 2 the membership service agreement, 3 the member notice.
 */
public final class MembershipAction implements a_2 {
    private final MembershipDetailActivity a;
    private final int n;

    public MembershipAction(MembershipDetailActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object a() {
        switch (n) {
            case 0:
            case 1:
                a.familyMode = n == 1;
                // Switching tabs resets the selection to the default, so an index from the other
                // tab's plans is not carried over.
                a.selectedIndex = MembershipDetailActivity.DEFAULT_SELECTION;
                // appsRequested is set on the main thread before the thread starts, so repeated
                // taps on the family tab start only one fetch.
                if (a.familyMode && !a.appsRequested) {
                    a.appsRequested = true;
                    new Thread(this::loadApps).start();
                }
                a.rebuildContent();
                break;
            case 2:
                a.startActivity(new Intent(a, MembershipServiceAgreementActivity.class));
                break;
            case 3:
                a.showMemberNotice();
                break;
        }
        return null;
    }

    void loadApps() {
        ArrayList<AppInfo> list = new ArrayList<>();
        try {
            // This request is sent with a null token.
            JSONArray apps = ApiClient.request(0, "/membership/apps", null).getJSONArray("data");
            // If parsing fails partway, the apps added before the failure are still shown.
            for (int i = 0; i < apps.length(); i++) list.add(new AppInfo(apps.getJSONObject(i)));
        } catch (Exception e) {
            // the list stays empty: "应用清单暂不可用"
        }
        a.runOnUiThread(() -> {
            // Clearing before addAll makes the result replace the list rather than extend it.
            a.apps.clear();
            a.apps.addAll(list);
            a.appsLoading = false;
            a.rebuildContent();
        });
    }
}
