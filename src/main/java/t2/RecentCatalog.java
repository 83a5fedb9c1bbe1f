package t2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import v2.ItemRecord;

/** The screens the launcher lists, as tools the recently-used screen can show. */
public final class RecentCatalog {
    public static final ArrayList<ItemRecord> allRecords = new ArrayList<>();
    /** Opening the recently-used list itself is not a tool use worth showing. */
    public static final Set<String> excluded = new HashSet<>(Arrays.asList("com.dorvitra.master.ui.profile.RecentlyUsedActivity"));

    private RecentCatalog() {
    }

    /** Fills the catalog from activity class names: the title is the simple name less "Activity", the category the package after "ui.". */
    public static void fill(List<String> classNames) {
        allRecords.clear();
        for (String name : classNames) {
            int dot = name.lastIndexOf('.');
            int ui = name.indexOf(".ui.");
            String category = ui < 0 ? "" : name.substring(ui + 4, Math.max(ui + 4, dot));
            allRecords.add(new ItemRecord(name, name.substring(dot + 1).replaceAll("Activity$", ""), category));
        }
    }

    public static String describe(String category) {
        String top = category.split("\\.")[0];
        switch (top) {
            case "tools": return "工具";
            case "files": return "文件";
            case "friend": return "好友";
            case "profile": return "我的";
            case "settings": return "设置";
            case "auth": return "账号";
            default: return top;
        }
    }
}
