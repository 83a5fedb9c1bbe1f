/*
 * One dispatcher serves several screens through n, and can be used both as a click listener and as
 * a Callback because onClick just calls invoke. The CountdownDayActivity constructor binds cases 0
 * to 5, whose choices are stored through ChmBook and followed by refreshAll. The other
 * constructors leave that activity null and cast the generic target instead, for the gift book
 * filter (7), adding a category (11) and the signal permission (27).
 */
package handlers;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorvitra.master.ui.tools.countdown.CountdownDayActivity;

import java.time.LocalDate;

import menu.CategoryLoadTask;
import menu.MenuApi;

import functions.Callback;
import settings.ChmBook;
import widgets.ToastUtils;

/**
 * Click dispatcher: 7 GiftBookActivity's filter tabs; 11 CategoryManagementActivity's add button asks for a name and adds the category.
 * CountdownDayActivity's rows by case: 0 back; 1 the event name; 2 the background (warm default or
 * a picked image); 3 a day of every month; 4 a month-day of every year; 5 one date. Each choice is
 * saved, then the screen and the widget are refreshed.
 */
public final class ClickHandler implements Callback, View.OnClickListener {
    /**
     * Set only by the CountdownDayActivity constructor; cases 0 to 5 dereference it, so they need
     * that constructor.
     */
    private final CountdownDayActivity a;
    private final int n;
    private final Object target;

    public ClickHandler(CountdownDayActivity activity, int n) {
        this.a = activity;
        this.n = n;
        this.target = activity;
    }

    public ClickHandler(int n, Object target) {
        this.a = null;
        this.n = n;
        this.target = target;
    }

    /**
     * Set only by the three-argument constructor and read by case 7; with the other constructors
     * it stays null.
     */
    private String key;

    /** 7: GiftBookActivity's filter tab key. */
    public ClickHandler(Object target, int n, String key) {
        // Argument order differs: target comes first here, and n comes first in the delegated
        // constructor.
        this(n, target);
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 7: { // GiftBookActivity's filter tabs: the book loads again with that type
                com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity g = (com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity) target;
                g.filterType = key;
                g.refresh();
                break;
            }
            case 27: { // SignalDetectorActivity's permission button: ask (and remember it), or the app settings once denied for good
                com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity a = (com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity) target;
                // Once the permission is denied for good, the user is sent to this app's details
                // page in system settings instead of being asked again.
                if (a.isPermanentlyDenied()) {
                    a.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", a.getPackageName(), null)));
                    break;
                }
                // The asked flag is kept both in the field and in the signal_detector preferences
                // under perm_asked, written before the request is made.
                a.permissionAsked = true;
                a.getSharedPreferences("signal_detector", 0).edit().putBoolean("perm_asked", true).apply();
                // Request code 27 matches the case number, so the screen's permission-result
                // callback can identify this request by it.
                a.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 27);
                break;
            }
            case 11: {
                com.dorvitra.master.ui.tools.electronicmenu.CategoryManagementActivity c = (com.dorvitra.master.ui.tools.electronicmenu.CategoryManagementActivity) target;
                // Asks for a name with an empty default, sends it as a {"name": ...} body to
                // /menu/categories, and reloads the categories afterwards.
                MenuApi.askName(c, "新增分类", "", name -> MenuApi.send(c, "/menu/categories", 0, CategoryLoadTask.json("name", name), c::loadCategories));
                break;
            }
            case 0:
                a.finish();
                break;
            case 1: {
                EditText input = new EditText(a);
                input.setSingleLine(true);
                input.setText(ChmBook.getEventName(a));
                // Puts the cursor after the current name.
                input.setSelection(input.getText().length());
                FrameLayout box = new FrameLayout(a);
                box.setPadding(a.dp(20), a.dp(8), a.dp(20), 0);
                box.addView(input);
                new AlertDialog.Builder(a).setTitle("事件名称").setView(box)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (d, w) -> {
                            String name = input.getText().toString().trim();
                            // A name that is blank after trimming saves nothing; only the toast is
                            // shown.
                            if (name.isEmpty()) {
                                ToastUtils.show(a, "请输入事件名称");
                                return;
                            }
                            ChmBook.setEventName(a, name);
                            a.refreshAll();
                        }).show();
                break;
            }
            case 2:
                new AlertDialog.Builder(a).setTitle("组件背景")
                        .setItems(new String[]{"暖色（默认）", "自定义图片"}, (d, which) -> {
                            if (which == 0) {
                                // The first item stores an empty background image and refreshes;
                                // the second opens the image picker.
                                ChmBook.setBackgroundImage(a, "");
                                a.refreshAll();
                            } else {
                                a.imagePickerLauncher.launch("image/*");
                            }
                        }).show();
                break;
            case 3: {
                // 32 items: indices 0 to 30 are days 1 to 31, and index 31 is the last day of the
                // month.
                String[] days = new String[32];
                for (int i = 0; i < 31; i++) days[i] = (i + 1) + "日";
                days[31] = "最后一天";
                new AlertDialog.Builder(a).setTitle("每月固定日")
                        .setItems(days, (d, which) -> {
                            // The last-day item is stored as 0 and the others as index + 1;
                            // picking 15日 (index 14) saves 15.
                            ChmBook.setMonthly(a, which == 31 ? 0 : which + 1);
                            a.refreshAll();
                        }).show();
                break;
            }
            case 4:
                new DatePickerDialog(a, (view, year, month, day) -> {
                    ChmBook.setYearly(a, month + 1, day);
                    a.refreshAll();
                }, LocalDate.now().getYear(), ChmBook.getYearlyMonth(a) - 1, ChmBook.getYearlyDay(a)).show();
                break;
            case 5: {
                String once = ChmBook.getOnceDate(a);
                // With no stored date the dialog starts at today; otherwise the stored text must
                // match ChmBook.dateFormatter to parse.
                LocalDate date = once.isEmpty() ? LocalDate.now() : LocalDate.parse(once, ChmBook.dateFormatter);
                new DatePickerDialog(a, (view, year, month, day) -> {
                    // The dialog's 0-based month becomes month + 1 in the stored LocalDate.
                    ChmBook.setOnce(a, LocalDate.of(year, month + 1, day));
                    a.refreshAll();
                }, date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()).show();
                break;
            }
        }
        return null;
    }
}
