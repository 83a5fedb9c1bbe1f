package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: moments copywriting. GET /moments/items -> [{id}] themes;
 * POST /moments/generate {id} -> {id, text}, the theme's copies in turn for each signed-in user.
 */
final class MomentsHandlers {
    static final Map<String, String[]> COPIES = Map.of(
            "1", new String[]{"把日子过成喜欢的样子。", "今天也要好好吃饭。", "晚风很温柔，你也是。"},
            "2", new String[]{"山有顶峰，湖有彼岸。", "出发吧，去看看这个世界。"},
            "3", new String[]{"努力的意义，是让自己有得选。", "慢一点也没关系，别停下就好。"});

    static void register(StubServer s) {
        Map<String, Integer> turns = new ConcurrentHashMap<>();
        s.on("GET", "/moments/items", r -> {
            r.user();
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : new String[]{"1", "2", "3"}) items.add(Json.of("id", id));
            return items;
        });
        s.on("POST", "/moments/generate", r -> {
            long me = r.user().id;
            String id = String.valueOf(r.json().get("id"));
            String[] copies = COPIES.get(id);
            if (copies == null) throw new StubServer.Fail(404, "文案主题不存在");
            int turn = turns.merge(me + "/" + id, 1, Integer::sum) - 1;
            return Json.of("id", id, "text", copies[turn % copies.length]);
        });
    }
}
