package membership;

import org.json.JSONObject;

/** One app of the family bundle; status 1 online, 2 in development, else planned. */
public final class AppInfo {
    public final String name;
    public final String iconUrl;
    public final int status;
    public final String description;
    public final String downloadUrl;

    public AppInfo(JSONObject o) {
        name = o.optString("name");
        iconUrl = o.optString("icon");
        status = o.optInt("status");
        description = o.optString("description");
        downloadUrl = o.optString("download_url");
    }
}
