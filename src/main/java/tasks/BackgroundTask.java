/*
 * Holds a case number and a target, plus a token, month list or result view depending on the
 * constructor; run picks the work from these. Most branches do their loading on the thread that
 * runs this and push view changes through runOnUiThread. The loaders share one pattern: fetch or
 * parse, turn the result or a fallback message into fields, then assign them on the UI thread and
 * rebuild or refresh the screen. After a successful post, bind and withdrawPost start a new thread
 * with case 1 or 2 to reload the page.
 */
package tasks;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.invite.InviteActivity;
import com.dorvitra.master.ui.invite.WithdrawActivity;
import com.dorvitra.master.ui.profile.SponsorListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import features.BindingInfo;
import features.InviteInfo;
import features.InviteState;
import features.InviteSummary;
import features.WithdrawInfo;
import features.WithdrawRecord;
import prefs.PrefsStore;

/** Background loads: 4 fills PinyinConverterActivity's readings; 1 reads GET /invite/info and builds InviteActivity's whole page; 2 reads GET /withdraw/info for WithdrawActivity. */
public final class BackgroundTask implements Runnable {
    /**
     * Case number, which run checks only after the target's type test.
     */
    private final int kind;
    private final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Auth token for cases 9 and 17, and for case 2's reloads not at all; case 5 stores its search
     * keyword here instead.
     */
    private String token;

    /** 17: SponsorListActivity's register board, GET /rank/register with the token. */
    public BackgroundTask(String token, int kind, Object target) {
        this(kind, target);
        this.token = token;
    }

    /**
     * Month list for case 9; the other constructors leave it null.
     */
    private java.util.List months;

    /** 9: TeacherHoursActivity's prefetch, loadMonthData for each month (with its chart), then the total. */
    public BackgroundTask(java.util.List months, Object target, String token, int kind) {
        this(token, kind, target);
        this.months = months;
    }

    /**
     * Result list view for case 5; otherwise null.
     */
    private Object view;

    /** 5: SimulatedStockActivity's stock search for the keyword (kept as token) into the result list view. */
    public BackgroundTask(Object target, String keyword, Object view, int kind) {
        this(keyword, kind, target);
        this.view = view;
    }

    @Override
    public void run() {
        // This type test comes before every case check, so a stock screen target never reaches the
        // Pinyin case 4, whatever its number.
        if (target instanceof com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity) { // 4 uploads unsynced holdings, 5 searches
            stocks.ScreenAction.work((com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity) target, kind, months, token, view);
            return;
        }
        if (kind == 6) { // TodoActivity's bottom bar has its height: the content's bottom padding follows
            ((com.dorvitra.master.ui.tools.todolist.TodoActivity) target).applyBottomPadding();
            return;
        }
        if (kind == 14) {
            loadPlates((com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity) target);
            return;
        }
        if (kind == 28) {
            loadLolFilters((com.dorvitra.master.ui.tools.lolrank.LolRankActivity) target);
            return;
        }
        if (kind == 9) {
            com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity a = (com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity) target;
            // Months load one after another. A RuntimeException in one month is skipped, so the
            // remaining months still load.
            for (Object m : months) {
                try {
                    a.loadMonthData(token, (java.time.YearMonth) m);
                } catch (RuntimeException ignored) {
                }
                String key = com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity.formatMonthKey((java.time.YearMonth) m);
                // A chart is built only for months that have records by now, whether from this
                // load or an earlier one.
                if (a.recordsByMonth.containsKey(key)) a.chartsByMonth.put(key, hours.MonthStats.of(key, (java.util.List) a.recordsByMonth.get(key)));
            }
            // The total is recomputed once, after every month has been tried.
            a.runOnUiThread(a::updateTotalAmount);
            return;
        }
        if (kind == 4) {
            fillPinyin((com.dorvitra.master.ui.tools.pinyinconverter.PinyinConverterActivity) target);
            return;
        }
        if (kind == 17) {
            loadRegisters((SponsorListActivity) target, token);
            return;
        }
        if (kind == 2) {
            loadWithdraw((WithdrawActivity) target);
            return;
        }
        // Any case not handled above, including 1, reaches the invite page load.
        InviteActivity a = (InviteActivity) target;
        JSONObject res = null;
        try {
            // A thrown error leaves res null, which is treated as a failed load with the default
            // message.
            res = ApiClient.request(0, "/invite/info", PrefsStore.getString(a, "flutter.auth_token"));
        } catch (Exception ignored) {
        }
        JSONObject d = res == null ? null : res.optJSONObject("data");
        // When there is a response but no data object, the server's message is shown, or the
        // default if it has none.
        String error = res == null ? "加载失败" : res.optString("message", "加载失败");
        List<JSONObject> friends = new ArrayList<>();
        // The three invite models are set here on the worker thread, while the friend list is
        // handed over on the UI thread.
        if (d != null) {
            a.inviteInfo = new InviteInfo(d.optString("code"), d.optString("link"));
            a.inviteSummary = new InviteSummary(d.optInt("invited_count"), d.optString("total_commission"));
            a.inviteState = new InviteState(d.optBoolean("bound"), d.optString("inviter_name"));
            JSONArray list = d.optJSONArray("friends");
            for (int i = 0; list != null && i < list.length(); i++) friends.add(list.optJSONObject(i));
        }
        a.runOnUiThread(() -> {
            if (d != null) a.friends = friends;
            // The page is rebuilt in both outcomes, and on failure it shows only the title and the
            // message.
            buildInvitePage(a, d == null ? error : null);
        });
    }

    /**
     * Builds a fresh page and replaces everything in rootLayout, so calling it again, as the
     * reload after binding does, leaves no old views behind.
     */
    static void buildInvitePage(InviteActivity a, String error) {
        LinearLayout page = new LinearLayout(a);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(a.toPx(16), DimenUtils.statusBarHeight(a) + a.toPx(12), a.toPx(16), a.toPx(24));
        page.addView(a.createLabel(20, a.titleTextColor(), "邀请好友"));
        if (error != null) {
            page.addView(a.createLabel(14, a.getTextColor(), error));
        } else {
            LinearLayout code = a.createCard();
            code.addView(a.createLabel(13, a.getTextColor(), "我的邀请码"));
            // Reads inviteInfo, inviteSummary, inviteState and friends, which only a successful
            // load sets; the error path does not reach them.
            code.addView(a.createLabel(26, a.getButtonColor(), a.inviteInfo.code));
            LinearLayout buttons = new LinearLayout(a);
            buttons.addView(a.createButton(0, () -> copy(a, a.inviteInfo.code, "邀请码已复制"), "复制邀请码", false));
            buttons.addView(a.createButton(a.toPx(8), () -> copy(a, a.inviteInfo.link, "邀请链接已复制"), "复制邀请链接", true));
            code.addView(buttons);
            page.addView(code);

            LinearLayout summary = a.createCard();
            summary.addView(a.createLabel(14, a.titleTextColor(), "已邀请 " + a.inviteSummary.invitedCount + " 人 · 累计分成 ¥" + a.inviteSummary.totalCommission));
            page.addView(summary);

            LinearLayout state = a.createCard();
            // A bound account shows its inviter's name; an unbound one gets a code input and a
            // bind button instead.
            if (a.inviteState.bound) {
                state.addView(a.createLabel(14, a.titleTextColor(), "邀请人：" + a.inviteState.inviterName));
            } else {
                state.addView(a.createLabel(13, a.getTextColor(), "填写邀请人的邀请码"));
                EditText input = new EditText(a);
                input.setHint("邀请码");
                state.addView(input);
                // The code is read and trimmed when the button is tapped, not when the page is
                // built.
                state.addView(a.createButton(0, () -> bind(a, input.getText().toString().trim()), "绑定", false));
            }
            page.addView(state);

            LinearLayout list = a.createCard();
            list.addView(a.createLabel(15, a.titleTextColor(), "我邀请的好友（" + a.friends.size() + "）"));
            if (a.friends.isEmpty()) list.addView(a.createLabel(13, a.getTextColor(), "暂无邀请记录"));
            for (Object o : a.friends) {
                JSONObject f = (JSONObject) o;
                list.addView(a.createLabel(13, a.getTextColor(), f.optString("nickname") + " · " + f.optString("joined_at")));
            }
            page.addView(list);
        }
        ScrollView sv = new ScrollView(a);
        sv.addView(page);
        a.rootLayout.removeAllViews();
        a.rootLayout.addView(sv);
    }

    static Object copy(InviteActivity a, String text, String done) {
        a.copyToClipboard(text, done);
        return null;
    }

    /** POST /invite/bind {code}; toasts the server's refusal, or reloads the page once bound. */
    static Object bind(InviteActivity a, String code) {
        try {
            // The callback receives null on success or the server's error text on failure. Success
            // reloads through case 1 on a new thread, which rebuilds the page in its bound form.
            ApiClient.postAsync(a, "/invite/bind", new JSONObject().put("code", code), error -> {
                if (error != null) DimenUtils.showToast(a, error, ToastType.WARNING);
                else new Thread(new BackgroundTask(1, a)).start();
            });
        } catch (Exception ignored) {
        }
        // Any exception from building the body or starting the request is swallowed, so a failed
        // bind start shows nothing.
        return null;
    }

    /** Balance, payee and requests → withdrawInfo / bindingInfo → buildPage(); a failed load toasts its message. */
    static void loadWithdraw(WithdrawActivity a) {
        JSONObject res = null;
        try {
            // As with the invite load, a thrown error leaves res null and the default message is
            // used.
            res = ApiClient.request(0, "/withdraw/info", PrefsStore.getString(a, "flutter.auth_token"));
        } catch (Exception ignored) {
        }
        JSONObject d = res == null ? null : res.optJSONObject("data");
        String error = res == null ? "加载失败" : res.optString("message", "加载失败");
        WithdrawInfo info = new WithdrawInfo();
        BindingInfo binding = new BindingInfo();
        if (d != null) {
            info.balance = d.optString("balance");
            info.pending = d.optString("pending");
            info.withdrawn = d.optString("withdrawn");
            info.minAmount = d.optString("min_amount");
            info.records = new ArrayList<>();
            JSONArray list = d.optJSONArray("records");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                WithdrawRecord r = new WithdrawRecord();
                r.amount = o.optString("amount");
                r.time = o.optString("time");
                r.remark = o.optString("remark");
                r.status = o.optInt("status");
                r.paidNote = o.optString("paid_note");
                info.records.add(r);
            }
            JSONObject b = d.optJSONObject("binding");
            // A missing binding object reads as unbound, with an empty name and account.
            binding.bound = b != null && b.optBoolean("bound");
            binding.realName = b == null ? "" : b.optString("real_name");
            binding.account = b == null ? "" : b.optString("account");
        }
        a.runOnUiThread(() -> {
            // A failed load keeps whatever page is already shown and only toasts the message.
            if (d == null) {
                DimenUtils.showToast(a, error, ToastType.WARNING);
                return;
            }
            a.withdrawInfo = info;
            a.bindingInfo = binding;
            a.buildPage();
        });
    }

    /** POSTs body to path; toasts ok or the server's message; on success runs done and reloads the page. */
    public static void withdrawPost(WithdrawActivity a, String path, JSONObject body, String ok, Runnable done) {
        ApiClient.postAsync(a, path, body, error -> {
            // The toast shows the ok text as a success, or the server's error as a warning.
            DimenUtils.showToast(a, error == null ? ok : error, error == null ? ToastType.SUCCESS : ToastType.WARNING);
            if (error != null) return;
            // done runs in the callback before the case 2 reload thread is started.
            done.run();
            new Thread(new BackgroundTask(2, a)).start();
        });
    }

    /** Case 4: every Hanzi 一..龥 and 〇 to its tone-marked readings (pinyin4j), comma-joined; then converts the current input. */
    static void fillPinyin(com.dorvitra.master.ui.tools.pinyinconverter.PinyinConverterActivity a) {
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_U_UNICODE);
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        // The loop runs from 19967 through 40869, and char's range is wide enough that the counter
        // cannot wrap.
        for (char c = 19967; c <= 40869; c++) {
            // The first pass converts 12295 in place of 19967, so that character is covered by the
            // same loop; the rest run from 19968 through 40869.
            char ch = c == 19967 ? 12295 : c;
            try {
                // A null result leaves the character out of the map. The LinkedHashSet drops
                // repeated readings while keeping pinyin4j's order.
                String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch, format);
                // pinyin4j writes the third tone with a breve (ă); the screen's tone tables use the caron (ǎ).
                if (readings != null) map.put(String.valueOf(ch), String.join(",", new java.util.LinkedHashSet<>(java.util.Arrays.asList(readings)))
                        .replace('ă', 'ǎ').replace('ĕ', 'ě').replace('ĭ', 'ǐ').replace('ŏ', 'ǒ').replace('ŭ', 'ǔ'));
            } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination ignored) {
            }
        }
        a.runOnUiThread(() -> {
            // The map is filled in one step on the UI thread, then the current input is converted
            // again so text typed before the table was ready gets its readings.
            a.pinyinMap.putAll(map);
            a.convert(a.inputEdit.getText().toString());
        });
    }

    /** Fills the register board and its "my rank" card; a failed load shows the server's message there. */
    static void loadRegisters(SponsorListActivity a, String token) {
        JSONObject res;
        try {
            res = ApiClient.request(0, "/rank/register", token);
        } catch (RuntimeException e) {
            // A thrown error becomes an empty object, whose code reads as 0, so the default
            // message is used.
            res = new JSONObject();
        }
        // Example: code 200 with data fills the board and clears registerError. Code 500 with a
        // message keeps the previous list and shows that message.
        JSONObject d = res.optInt("code") == 200 ? res.optJSONObject("data") : null;
        String error = d == null ? res.optString("message", "获取数据失败") : null;
        a.runOnUiThread(() -> {
            if (d != null) {
                a.registerData = d.optJSONArray("list");
                a.currentUser = d.optJSONObject("current_user");
            }
            a.registerError = error;
            // The loading flag is cleared in both outcomes before the views update.
            a.registerLoading = false;
            a.removeSection(false);
            a.updateViews();
        });
    }

    /** 28: LolRankActivity's version, tier and lane lists from GET /lol/filters, then the list; a failure offers retry. */
    static void loadLolFilters(com.dorvitra.master.ui.tools.lolrank.LolRankActivity a) {
        // fetchJson's null result counts as a failure.
        JSONObject f = a.fetchJson("/lol/filters");
        a.runOnUiThread(() -> {
            if (f == null) {
                a.statusText = "加载失败，请检查网络后重试";
                a.showRetryButton();
                return;
            }
            // A missing versions array becomes an empty one, so later reads need no null check.
            a.versionList = f.optJSONArray("versions") != null ? f.optJSONArray("versions") : new JSONArray();
            // Clearing first keeps a repeated load from adding duplicate tiers and lanes.
            a.tierList.clear();
            a.laneList.clear();
            JSONArray tiers = f.optJSONArray("tiers"), lanes = f.optJSONArray("lanes");
            for (int i = 0; tiers != null && i < tiers.length(); i++) a.tierList.add(tiers.optJSONObject(i));
            for (int i = 0; lanes != null && i < lanes.length(); i++) a.laneList.add(lanes.optJSONObject(i));
            a.updateChips();
            // Rankings load only after the filter lists and chips are in place.
            a.loadRankings();
        });
    }

    /** 14: LicensePlateQueryActivity's plate table from the asset car_plate_data.json; a failure shows the retry message. */
    static void loadPlates(com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity a) {
        java.util.ArrayList parsed;
        try (java.io.InputStream in = a.getAssets().open("car_plate_data.json")) {
            parsed = com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity.parseProvinces(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            // Only an IOException from opening or reading the asset is caught here, and it marks
            // the load as failed.
            parsed = null;
        }
        java.util.ArrayList provinces = parsed;
        a.runOnUiThread(() -> {
            a.showPlaceholder = false;
            a.showMessage = provinces == null;
            // The message text is set every time but shown only when showMessage is true.
            a.messageText = "车牌数据加载失败，请重试";
            if (provinces != null) {
                // The province list is replaced rather than appended to, so a retry cannot
                // duplicate entries.
                a.provinces.clear();
                a.provinces.addAll(provinces);
            }
            a.refreshList();
        });
    }
}
