package kinshipdata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.text.Regex;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kinship titles. A chain is "," plus relation keys joined by "," (f father, m mother, h husband,
 * w wife, s son, d daughter, ob/lb older/younger brother, os/ls older/younger sister), optionally
 * led by the asker's sex (1 male, 0 female). resolve reduces a chain to canonical chains that
 * data maps to titles.
 */
public final class KinshipData {
    public static final List<Pair<String, String>> relations = Arrays.asList(
            new Pair<>("f", "父"), new Pair<>("m", "母"), new Pair<>("h", "夫"), new Pair<>("w", "妻"), new Pair<>("s", "子"),
            new Pair<>("d", "女"), new Pair<>("ob", "兄"), new Pair<>("lb", "弟"), new Pair<>("os", "姐"), new Pair<>("ls", "妹"));
    /** Canonical chain to titles; null until load() has run. */
    public static JSONObject data;
    /** Why the last lookup found nothing: 0 none, 1 and 2 back to oneself, 3 same-sex spouse, 4 too distant. */
    public static int state;
    /** A chain that returns to the asker through the spouse's spouse, or gives someone a same-sex spouse. */
    public static final Regex invalidPattern = new Regex(",?[01]?,+(w,h|h,w)(,.*)?");
    public static final Regex unsupportedPattern = new Regex(".*((,[fhs]|,[ol]b),h|(,[mwd]|,[ol]s),w)(,.*)?");
    public static final Regex genderPattern = new Regex(",?[01]?,+w,h(,.*)?");
    public static final Regex spouseGenderPattern = new Regex(",?[01]?,+h,w(,.*)?");
    /** Five generations up or down are not recorded. */
    public static final Regex excludedPattern = new Regex("(,[fm]){5}|(,[sd]){5}");

    private static final String TABLE = "=自己;f=爸爸/父亲;m=妈妈/母亲;h=老公/丈夫;w=老婆/妻子;s=儿子;d=女儿;ob=哥哥;lb=弟弟;os=姐姐;ls=妹妹;"
            + "f,f=爷爷/祖父;f,m=奶奶/祖母;m,f=外公/姥爷;m,m=外婆/姥姥;f,f,f=太爷爷/曾祖父;f,f,m=太奶奶/曾祖母;"
            + "m,f,f=太姥爷/外曾祖父;m,f,m=太姥姥/外曾祖母;f,m,f=曾外祖父;f,m,m=曾外祖母;m,m,f=外曾外祖父;m,m,m=外曾外祖母;"
            + "f,ob=伯父/大伯;f,ob,w=伯母;f,lb=叔叔/叔父;f,lb,w=婶婶;f,os=姑妈/姑姑;f,ls=姑姑;f,os,h=姑父;f,ls,h=姑父;"
            + "m,ob=舅舅;m,lb=舅舅;m,ob,w=舅妈;m,lb,w=舅妈;m,os=姨妈/阿姨;m,ls=姨妈/阿姨;m,os,h=姨父;m,ls,h=姨父;"
            + "f,ob,s=堂哥/堂弟;f,lb,s=堂哥/堂弟;f,ob,d=堂姐/堂妹;f,lb,d=堂姐/堂妹;"
            + "f,os,s=表哥/表弟;f,ls,s=表哥/表弟;f,os,d=表姐/表妹;f,ls,d=表姐/表妹;m,ob,s=表哥/表弟;m,lb,s=表哥/表弟;"
            + "m,ob,d=表姐/表妹;m,lb,d=表姐/表妹;m,os,s=表哥/表弟;m,ls,s=表哥/表弟;m,os,d=表姐/表妹;m,ls,d=表姐/表妹;"
            + "f,f,ob=伯祖父/伯爷爷;f,f,lb=叔祖父/叔爷爷;f,f,os=姑奶奶;f,f,ls=姑奶奶;m,f,ob=舅姥爷;m,f,lb=舅姥爷;"
            + "ob,w=嫂子;lb,w=弟媳/弟妹;os,h=姐夫;ls,h=妹夫;ob,s=侄子;lb,s=侄子;ob,d=侄女;lb,d=侄女;"
            + "os,s=外甥;ls,s=外甥;os,d=外甥女;ls,d=外甥女;s,w=儿媳;d,h=女婿;s,s=孙子;s,d=孙女;d,s=外孙;d,d=外孙女;"
            + "s,s,s=曾孙;s,s,d=曾孙女;d,s,s=外曾孙;d,d,d=外曾孙女;"
            + "w,f=岳父/丈人;w,m=岳母/丈母娘;h,f=公公;h,m=婆婆;w,ob=大舅子;w,lb=小舅子;w,os=大姨子;w,ls=小姨子;"
            + "h,ob=大伯子;h,lb=小叔子;h,os=大姑子;h,ls=小姑子;w,ob,w=舅嫂;w,lb,w=舅嫂;w,os,h=连襟;w,ls,h=连襟;"
            + "h,ob,w=妯娌;h,lb,w=妯娌;s,w,f=亲家公;s,w,m=亲家母;d,h,f=亲家公;d,h,m=亲家母";

    public static void load() {
        JSONObject table = new JSONObject();
        try {
            for (String entry : TABLE.split(";")) {
                int eq = entry.indexOf('=');
                table.put(entry.substring(0, eq), new JSONArray(Arrays.asList(entry.substring(eq + 1).split("/"))));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        data = table;
    }

    public static List<String> titlesFor(String chain) {
        List<String> titles = new ArrayList<>();
        JSONArray array = data == null ? null : data.optJSONArray(chain);
        for (int i = 0; array != null && i < array.length(); i++) {
            titles.add(array.optString(i));
        }
        return titles;
    }

    /** "1" male, "0" female. */
    private static String sexOf(String key) {
        return key.matches("f|h|s|ob|lb") ? "1" : "0";
    }

    /**
     * Adds to out every canonical chain (keys without the sex) the chain can stand for: the
     * leftmost reducible pair is rewritten, one branch per possible reading.
     */
    public static void resolve(String chain, List<String> out, HashSet<String> seen) {
        if (!seen.add(chain)) {
            return;
        }
        List<String> keys = new ArrayList<>();
        for (String k : chain.split(",")) {
            if (!k.isEmpty()) keys.add(k);
        }
        String sex = !keys.isEmpty() && keys.get(0).matches("[01]") ? keys.remove(0) : "";
        for (int i = 0; i + 1 < keys.size(); i++) {
            List<List<String>> readings = rewrite(keys.get(i), keys.get(i + 1), i == 0 ? sex : sexOf(keys.get(i - 1)));
            if (readings != null) {
                for (List<String> reading : readings) {
                    List<String> next = new ArrayList<>(keys.subList(0, i));
                    next.addAll(reading);
                    next.addAll(keys.subList(i + 2, keys.size()));
                    resolve(sex + "," + String.join(",", next), out, seen);
                }
                return;
            }
        }
        out.add(String.join(",", keys));
    }

    /** The readings of "a's b" for an owner of the given sex ("" unknown), or null when a,b stays. */
    private static List<List<String>> rewrite(String a, String b, String owner) {
        List<List<String>> r = new ArrayList<>();
        boolean aParent = a.matches("[fm]"), bParent = b.matches("[fm]");
        boolean aChild = a.matches("[sd]"), bChild = b.matches("[sd]");
        boolean aSibling = a.matches("[ol][bs]"), bSibling = b.matches("[ol][bs]");
        boolean aSpouse = a.matches("[wh]"), bSpouse = b.matches("[wh]");
        if (aSpouse && bSpouse) {
            r.add(Arrays.asList());
        } else if (a.equals("f") && b.equals("w")) {
            r.add(Arrays.asList("m"));
        } else if (a.equals("m") && b.equals("h")) {
            r.add(Arrays.asList("f"));
        } else if (aParent && bChild || aSibling && bSibling) {
            // A sibling of the owner, or the owner when the sexes allow.
            String kind = b.endsWith("s") && !b.equals("s") || b.equals("d") ? "s" : "b";
            if (aSibling && a.charAt(0) == b.charAt(0)) {
                r.add(Arrays.asList(b));
            } else {
                r.add(Arrays.asList("o" + kind));
                r.add(Arrays.asList("l" + kind));
                if (!owner.equals(kind.equals("b") ? "0" : "1")) r.add(Arrays.asList());
            }
        } else if (aSibling && bParent || aSpouse && bChild) {
            r.add(Arrays.asList(b));
        } else if (aChild && bParent) {
            // The owner, or the owner's spouse.
            String spouse = b.equals("f") ? "h" : "w";
            if (!owner.equals(sexOf(b))) r.add(Arrays.asList(spouse));
            if (owner.isEmpty() || owner.equals(sexOf(b))) r.add(Arrays.asList());
        } else if (aChild && bSibling) {
            r.add(Arrays.asList(b.endsWith("b") ? "s" : "d"));
        } else {
            return null;
        }
        return r;
    }
}
