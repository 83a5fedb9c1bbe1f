package reports;

/** Display names of report types and handling results. */
public final class ReportUtils {
    public static String label(String type) {
        switch (String.valueOf(type)) {
            case "spam": return "垃圾广告";
            case "abuse": return "辱骂骚扰";
            case "porn": return "色情低俗";
            case "fraud": return "诈骗";
            default: return "其他";
        }
    }

    public static String statusLabel(String status) {
        switch (String.valueOf(status)) {
            case "warn": return "已警告";
            case "mute": return "已禁言";
            case "ban": return "已封号";
            case "reject": return "已驳回";
            default: return "待处理";
        }
    }
}
