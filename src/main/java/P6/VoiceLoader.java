/*
 * Fetches the prank voice catalogue on a worker thread, parses it into StyleGroup lists of
 * VoiceOption, and replaces the activity's voices on its UI thread. The n argument is ignored.
 */
package P6;

import com.dorvitra.master.ui.tools.prank_voice.PrankVoiceActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

/** 1: loads the prank voice catalogue from the server (GET /prank-voice/voices) and shows it. */
public final class VoiceLoader implements Runnable {
    private final PrankVoiceActivity act;
    private final String token;

    public VoiceLoader(PrankVoiceActivity act, String token, int n) {
        this.act = act;
        this.token = token;
    }

    @Override
    public void run() {
        List<StyleGroup> groups = new ArrayList<>();
        String error = null;
        try {
            JSONObject res = ApiClient.request(0, "/prank-voice/voices", token);
            // A code other than 200 is thrown, so it takes the same path as parse and network
            // failures and carries the server message.
            if (res.optInt("code") != 200) throw new IllegalStateException(res.optString("message"));
            JSONArray data = res.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject g = data.getJSONObject(i);
                JSONArray vs = g.getJSONArray("voices");
                List<VoiceOption> voices = new ArrayList<>();
                for (int j = 0; j < vs.length(); j++) {
                    JSONObject v = vs.getJSONObject(j);
                    // id, name and label are required, so a missing one throws and ends the parse;
                    // icon and preview may be absent.
                    voices.add(new VoiceOption(v.getString("id"), v.getString("name"), address(v, "icon"), address(v, "preview")));
                }
                groups.add(new StyleGroup(g.getString("label"), voices));
            }
        } catch (Exception e) {
            // Groups parsed before a failure stay and are shown with the error. A null or empty
            // exception message falls back to 配音列表加载失败.
            error = e.getMessage() == null || e.getMessage().isEmpty() ? "配音列表加载失败" : e.getMessage();
        }
        String message = error;
        act.runOnUiThread(() -> {
            act.isLoading = false;
            act.errorMessage = message;
            act.voices.clear();
            act.voices.addAll(groups);
            act.rebuildContent();
        });
    }

    static String address(JSONObject o, String key) {
        // A missing key or a JSON null gives null; otherwise the string goes through
        // ApiClient.resolve.
        return o.isNull(key) ? null : ApiClient.resolve(o.optString(key));
    }
}
