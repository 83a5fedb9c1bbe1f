/*
 * Turns the name typed in the password edit dialog into an icon lookup path. It stores the path in
 * the shared icon ref, where every holder of the same ref can read it. It then shows the icon view
 * and loads the image into it.
 */
package listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.jvm.internal.Ref;
import passwords.IconLoader;

/** 网络搜索 in PasswordManagerActivity's edit dialog: finds an icon for the typed name and shows it. */
public final class SearchClickListener implements View.OnClickListener {
    private final PasswordManagerActivity activity;
    private final EditText name;
    private final Ref.ObjectRef<String> icon;
    private final ImageView iconView;

    public SearchClickListener(PasswordManagerActivity activity, boolean dark, EditText name, Ref.ObjectRef<String> icon, ImageView iconView) {
        this.activity = activity;
        this.name = name;
        this.icon = icon;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        String text = name.getText().toString().trim();
        // For a blank name, a warning is shown and both the icon ref and the view stay unchanged.
        if (text.isEmpty()) {
            DimenUtils.showToast(activity, "请先输入名称", ToastType.WARNING);
            return;
        }
        // The name is URL-encoded as UTF-8, so spaces and non-ASCII text survive as a query value;
        // "my mail" becomes name=my+mail.
        icon.element = "/password-manager/icon?name=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
        iconView.setVisibility(View.VISIBLE);
        IconLoader.load(activity, iconView, icon.element, 4);
    }
}
