/*
 * Parses an 18-character mainland ID number off the UI thread. It checks the format, check digit,
 * birth date and province, and builds a JSON result with area, birthday, sex and the capital's
 * coordinates. run() acts only for case 29. It turns any parse error into a status message, then
 * posts the result and the message to IdCardParserActivity, clears isParsing and redraws it.
 * parse() is static and touches no shared state, so it can be called on its own.
 */
package runnables;

import com.dorvitra.master.ui.tools.idcardparser.IdCardParserActivity;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Background job: case 29 reads an 18-digit ID number for IdCardParserActivity (birth date, sex,
 * province with its capital's coordinates, check digit) and hands the result to the UI thread.
 */
public final class ScrollToTabRunnable implements Runnable {
    /** Province code, name, longitude, latitude (of the capital). */
    private static final String[] PROVINCES = {
            "11 北京市 116.41 39.90", "12 天津市 117.20 39.08", "13 河北省 114.51 38.04", "14 山西省 112.55 37.87",
            "15 内蒙古自治区 111.75 40.84", "21 辽宁省 123.43 41.81", "22 吉林省 125.32 43.82", "23 黑龙江省 126.53 45.80",
            "31 上海市 121.47 31.23", "32 江苏省 118.80 32.06", "33 浙江省 120.16 30.27", "34 安徽省 117.23 31.82",
            "35 福建省 119.30 26.08", "36 江西省 115.86 28.68", "37 山东省 117.12 36.65", "41 河南省 113.63 34.75",
            "42 湖北省 114.31 30.59", "43 湖南省 112.94 28.23", "44 广东省 113.26 23.13", "45 广西壮族自治区 108.37 22.82",
            "46 海南省 110.20 20.04", "50 重庆市 106.55 29.56", "51 四川省 104.07 30.57", "52 贵州省 106.63 26.65",
            "53 云南省 102.83 24.88", "54 西藏自治区 91.12 29.65", "61 陕西省 108.94 34.34", "62 甘肃省 103.83 36.06",
            "63 青海省 101.78 36.62", "64 宁夏回族自治区 106.23 38.49", "65 新疆维吾尔自治区 87.62 43.83",
            "71 台湾省 121.56 25.04", "81 香港特别行政区 114.17 22.28", "82 澳门特别行政区 113.54 22.19"};
    /**
     * Weights of the first 17 digits in the check-digit sum, in position order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final String id;
    private final int n;
    private final IdCardParserActivity activity;

    public ScrollToTabRunnable(String id, int n, IdCardParserActivity activity) {
        this.id = id;
        this.n = n;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any other case number returns at once without touching the activity.
        if (n != 29) {
            return;
        }
        JSONObject result = null;
        String message = "";
        try {
            result = parse(id);
        } catch (Exception e) {
            message = e.getMessage();
        }
        JSONObject parsed = result;
        String status = message;
        activity.runOnUiThread(() -> {
            activity.parseResult = parsed;
            activity.statusMessage = status;
            activity.isParsing = false;
            activity.renderContent();
        });
    }

    /** The fields the result card shows; legal needs a known province, a real date and the check digit. */
    public static JSONObject parse(String id) throws Exception {
        String number = id.toUpperCase(Locale.ROOT);
        // A lower-case x is accepted because the number is upper-cased first. Anything other than
        // 17 digits followed by a digit or X is rejected.
        if (!number.matches("\\d{17}[\\dX]")) {
            throw new Exception("身份证号码格式不正确");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes the expected check character in the table. For
        // example, a remainder of 2 expects X.
        boolean checkOk = "10X98765432".charAt(sum % 11) == number.charAt(17);
        // Digits 7 to 14 hold the date as yyyyMMdd, so 19900307 becomes 1990-03-07.
        String birthday = number.substring(6, 10) + "-" + number.substring(10, 12) + "-" + number.substring(12, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict parsing rejects impossible dates such as 1990-02-30 instead of rolling them over.
        // Dates after the current time also fail.
        format.setLenient(false);
        boolean dateOk;
        try {
            dateOk = format.parse(birthday).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            dateOk = false;
        }
        JSONObject result = new JSONObject();
        String[] province = null;
        for (String p : PROVINCES) {
            // Each entry starts with a distinct two-digit code, so at most one entry matches.
            // Splitting it gives the code, name, longitude and latitude.
            if (p.startsWith(number.substring(0, 2))) {
                province = p.split(" ");
            }
        }
        result.put("legal", checkOk && dateOk && province != null);
        result.put("area", province != null ? province[1] : "-");
        result.put("birthday", dateOk ? birthday : "");
        // The 17th digit gives the sex: odd is male, even is female.
        result.put("sex", (number.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        result.put("longitude", province != null ? province[2] : "-");
        result.put("latitude", province != null ? province[3] : "-");
        return result;
    }
}
