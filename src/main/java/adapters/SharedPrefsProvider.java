/*
 * Adapter over the activity's visibleEntries. It reads that list on every call and keeps no copy,
 * so it shows whatever the list holds when the view next refreshes. getView builds a new card each
 * time. Each action on the card calls back into the activity with that row's entry. Delete first
 * confirms in a dialog, then sends a DELETE request through Vault and reloads.
 */
package adapters;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.R;
import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import dialogs.DialogUtils;
import kotlin.Unit;
import passwords.IconLoader;
import passwords.PasswordEntry;
import passwords.Vault;

/**
 * Case 6: PasswordManagerActivity's list over visibleEntries. Each card shows the icon, name,
 * account and a hidden password, with 复制账号, 复制密码, 编辑 and 删除.
 */
public final class SharedPrefsProvider extends BaseAdapter {
    private final PasswordManagerActivity activity;

    public SharedPrefsProvider(PasswordManagerActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counts the live list; changes to visibleEntries appear once the view refreshes.
        return activity.visibleEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.visibleEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the entry's own id rather than its position.
        return activity.visibleEntries.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PasswordEntry entry = activity.visibleEntries.get(position);
        boolean dark = activity.darkMode;
        // convertView is never reused; every call builds a fresh card.
        LinearLayout card = new LinearLayout(activity);
        card.setPadding(activity.dp(14), activity.dp(14), activity.dp(14), activity.dp(14));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(activity.getBgColor());
        bg.setCornerRadius(activity.dp(8));
        card.setBackground(bg);
        // iconMap is keyed by the id as text, e.g. entry id 42 is looked up as "42".
        String icon = activity.iconMap.get(String.valueOf(entry.id));
        ImageView iconView = PasswordManagerActivity.createTintedIcon(activity, R.drawable.ic_password, activity.iconTint);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(activity.dp(40), activity.dp(40)));
        // A custom icon clears the tint so the loaded image keeps its colours; with no icon, the
        // tinted default stays.
        if (icon != null && !icon.isEmpty()) {
            iconView.setImageTintList(null);
            IconLoader.load(activity, iconView, icon, 4);
        }
        card.addView(iconView);
        card.addView(activity.createHorizontalSpacer(12));
        LinearLayout col = new LinearLayout(activity);
        col.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column take the space left after the icon and
        // spacer.
        card.addView(col, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView name = new TextView(activity);
        name.setText(entry.name);
        name.setTextSize(16f);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setTextColor(dark ? activity.textPrimaryDark : activity.textPrimary);
        col.addView(name);
        TextView account = new TextView(activity);
        // The password itself is never shown; six fixed dots appear only when it is non-empty.
        // E.g. account "bob" with password "x" shows "bob    ••••••", and with an empty password
        // just "bob    ".
        account.setText(entry.account + "    " + (entry.password.isEmpty() ? "" : "••••••"));
        account.setTextSize(13f);
        account.setTextColor(dark ? activity.textSecondaryDark : activity.textSecondary);
        col.addView(account);
        // The note row is added only for a non-empty note, so cards without notes are shorter.
        if (!entry.note.isEmpty()) {
            TextView note = new TextView(activity);
            note.setText(entry.note);
            note.setTextSize(12f);
            note.setTextColor(dark ? activity.textSecondaryDark : activity.textSecondary);
            col.addView(note);
        }
        col.addView(activity.createVerticalSpacer(8));
        LinearLayout actions = new LinearLayout(activity);
        col.addView(actions);
        // Each action lambda captures this row's entry. The second copyToClipboard argument is
        // false for the account and true for the password.
        actions.addView(PasswordManagerActivity.createTextView(activity, "复制账号", activity.accentColor, () -> {
            activity.copyToClipboard(entry.account, false);
            return Unit.INSTANCE;
        }));
        actions.addView(activity.createHorizontalSpacer(16));
        actions.addView(PasswordManagerActivity.createTextView(activity, "复制密码", activity.accentColor, () -> {
            activity.copyToClipboard(entry.password, true);
            return Unit.INSTANCE;
        }));
        actions.addView(activity.createHorizontalSpacer(16));
        actions.addView(PasswordManagerActivity.createTextView(activity, "编辑", activity.accentColor, () -> {
            activity.showEditDialog(entry);
            return Unit.INSTANCE;
        }));
        actions.addView(activity.createHorizontalSpacer(16));
        actions.addView(PasswordManagerActivity.createTextView(activity, "删除", activity.dangerColor, () -> {
            // Confirming sends DELETE to the entry's id path and reloads the activity in the reply
            // callback; cancelling sends nothing.
            DialogUtils.showDialog(activity, "删除密码", "确定删除“" + entry.name + "”吗？", null, null, true, false, "删除", null, () -> {
                Vault.send(activity, "DELETE", "/password-manager/passwords/" + entry.id, null, data -> activity.reload());
                return null;
            }, 0);
            return Unit.INSTANCE;
        }));
        return card;
    }
}
