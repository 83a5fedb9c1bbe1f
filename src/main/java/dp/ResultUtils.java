package dp;

import android.content.Context;

import java.util.List;

import app.ApiStore;
import parser.ParseConfig;

/** VideoParseConfigActivity's name for the stored parse-API list. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static List<ParseConfig> loadConfigs(Context context) { return ApiStore.getApis(context); }
}
