/*
 * Holds TodayFoodActivity's food data: fixed category names, the built-in foods of each category,
 * and a loader for the user's own list, kept in preferences as a JSON array of names. The two
 * static lists pair up by index, so the category at index i owns the foods at index i.
 */
package K7;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.PrefsStore;

/** TodayFoodActivity's foods: built-in names per category (read in parallel by index) and the custom library. */
public final class FoodRepository {
    /** The custom library: a JSON array of names. */
    public static final String CUSTOM_KEY = "flutter.custom_foods";

    /**
     * Seven names for the seven lists below; adding a category needs a list at the same position.
     */
    public static final List categories = Arrays.asList("中餐", "面食", "快餐", "火锅烧烤", "西餐", "日韩料理", "轻食");

    public static final List<List<String>> foodsByCategory = Arrays.asList(
            Arrays.asList("宫保鸡丁", "鱼香肉丝", "红烧肉", "麻婆豆腐", "糖醋里脊", "回锅肉", "番茄炒蛋", "水煮鱼"),
            Arrays.asList("牛肉面", "炸酱面", "热干面", "刀削面", "饺子", "小笼包", "馄饨", "凉皮"),
            Arrays.asList("黄焖鸡米饭", "麻辣烫", "煲仔饭", "盖浇饭", "汉堡", "炸鸡", "肉夹馍", "煎饼果子"),
            Arrays.asList("重庆火锅", "羊肉串", "烤鱼", "串串香", "铁板烧", "涮羊肉"),
            Arrays.asList("意大利面", "牛排", "披萨", "焗饭", "三明治"),
            Arrays.asList("寿司", "拉面", "石锅拌饭", "部队锅", "咖喱饭", "烤肉饭"),
            Arrays.asList("蔬菜沙拉", "鸡胸肉沙拉", "杂粮粥", "水果捞", "酸奶燕麦"));

    private FoodRepository() {
    }

    public static ArrayList<FoodItem> loadCustomFoods(Context context) {
        ArrayList<FoodItem> foods = new ArrayList<>();
        try {
            // A missing key reads as "[]"; a parse failure is swallowed here, and any items read
            // before it stay in the list.
            JSONArray array = new JSONArray(String.valueOf(PrefsStore.prefs(context).getString(CUSTOM_KEY, "[]")));
            for (int i = 0; i < array.length(); i++) {
                foods.add(new FoodItem(array.getString(i)));
            }
        } catch (Exception e) {
            // an unreadable library counts as empty
        }
        return foods;
    }
}
