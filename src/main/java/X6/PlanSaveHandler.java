/*
 * Saves the draft plan passed to accept. When signed in, it sends a new plan or the edited one to
 * the server in the background, and PlanResultHandler then reloads the list. Otherwise it builds
 * the plan in memory, adds it to the activity's list or replaces the edited one, then saves,
 * redraws and shows a toast.
 */
package X6;

import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

import org.json.JSONException;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import functions.Consumer;
import prefs.PrefsStore;

/** Dispatcher: 0 the editor's checked fields (a draft plan) → a new plan or the edited one, on the server or this device. */
public final class PlanSaveHandler implements Consumer {
    private final ButtonStyle editing;
    private final RepaymentPlanActivity act;
    private final int n;

    public PlanSaveHandler(ButtonStyle editing, RepaymentPlanActivity act, int n) {
        this.editing = editing;
        this.act = act;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        ButtonStyle d = (ButtonStyle) value;
        if (act.isLoggedIn()) {
            String token = PrefsStore.G(act, "flutter.auth_token");
            act.runInBackground(() -> {
                try {
                    // editing null means create with POST. Otherwise the draft is sent with PUT to
                    // the edited plan's id b.
                    return editing == null ? ApiClient.post("/repayment/plans", token, DocType.c(d))
                            : ApiClient.put("/repayment/plans/" + editing.b, token, DocType.c(d));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }, new PlanResultHandler(act, 1));
            return null;
        }
        ButtonStyle e = editing;
        // A new local plan gets "l" plus the current milliseconds as id, starts unsettled and has
        // 0 paid periods. An edit keeps the old plan's ids, settled flag, paid periods and last
        // three fields, and takes only the form fields from the draft.
        ButtonStyle plan = e == null ? new ButtonStyle("l" + System.currentTimeMillis(), 0, d.c, d.d, d.e, d.f, d.g, false, d.i, 0, null, null, null)
                : new ButtonStyle(e.a, e.b, d.c, d.d, d.e, d.f, d.g, e.h, d.i, e.j, e.k, e.l, e.m);
        if (e == null) {
            act.getPlans().add(plan);
        } else {
            // settled_at (o) is not a constructor argument, so an edit copies it across by hand; a
            // new plan keeps the default.
            plan.o = e.o;
            act.getPlans().set(act.getPlans().indexOf(e), plan);
        }
        act.savePlans();
        act.renderContent();
        DimenUtils.H(act, "已保存", ToastType.SUCCESS);
        return null;
    }
}
