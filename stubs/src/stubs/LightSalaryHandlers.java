package stubs;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the app's server: the light-salary tool's month hours per signed-in
 * user, company and year. GET /lightsalary/hours?company_id=&year= -> {standard_hours, hours[12]}
 * (a month never saved counts its working days × 8 h: Monday to Friday less the statutory days off,
 * plus the make-up working days, from the app's holiday table l1.HolidayDay);
 * PUT /lightsalary/hours {company_id, year, hours[12]} stores them. A company's pay is set by
 * PUT /lightsalary/company {company_id, base_salary, allowance, deduction} and its days by
 * POST /lightsalary/punches {company_id, date yyyy-MM-dd, hours, overtime_hours, overtime_kind
 * weekday|weekend|holiday}. GET /lightsalary/payslip?company_id=&year=&month= works out the month:
 * hourly rate = base salary / the month's hours, regular pay = rate × hours worked, overtime at
 * 1.5 / 2 / 3 × rate, gross = pay + allowance - deduction; the punches go along.
 */
final class LightSalaryHandlers {
    static final double STANDARD_HOURS = 8.0;
    final Map<String, List<Object>> hours = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> companies = new ConcurrentHashMap<>();
    final Map<String, List<Map<String, Object>>> punches = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        LightSalaryHandlers h = new LightSalaryHandlers();
        s.on("GET", "/lightsalary/hours", r -> {
            String key = r.user().id + "/" + r.query.get("company_id") + "/" + r.query.get("year");
            return Json.of("standard_hours", STANDARD_HOURS, "hours", h.hours.getOrDefault(key, defaults(Integer.parseInt(r.query.get("year")))));
        });
        s.on("PUT", "/lightsalary/hours", r -> {
            Map<String, Object> body = r.json();
            if (!(body.get("hours") instanceof List) || ((List<?>) body.get("hours")).size() != 12)
                throw new StubServer.Fail(400, "需要 12 个月的工时");
            h.hours.put(r.user().id + "/" + body.get("company_id") + "/" + body.get("year"), new ArrayList<>((List<?>) body.get("hours")));
            return body;
        });
        s.on("PUT", "/lightsalary/company", r -> {
            Map<String, Object> body = r.json();
            h.companies.put(r.user().id + "/" + body.get("company_id"), body);
            return body;
        });
        s.on("POST", "/lightsalary/punches", r -> {
            Map<String, Object> body = r.json();
            if (!String.valueOf(body.get("date")).matches("\\d{4}-\\d{2}-\\d{2}")) throw new StubServer.Fail(400, "日期无效");
            h.punches.computeIfAbsent(r.user().id + "/" + body.get("company_id"), k -> new ArrayList<>()).add(body);
            return body;
        });
        s.on("GET", "/lightsalary/payslip", r -> {
            String company = r.user().id + "/" + r.query.get("company_id");
            int year = Integer.parseInt(r.query.get("year")), month = Integer.parseInt(r.query.get("month"));
            Map<String, Object> pay = h.companies.getOrDefault(company, Json.of());
            double monthHours = num(h.hours.getOrDefault(company + "/" + year, defaults(year)).get(month - 1));
            double rate = monthHours > 0 ? num(pay.get("base_salary")) / monthHours : 0, worked = 0;
            Map<String, Double> overtime = new java.util.HashMap<>();
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map<String, Object> p : h.punches.getOrDefault(company, new ArrayList<>())) {
                if (!String.valueOf(p.get("date")).startsWith(String.format("%04d-%02d", year, month))) continue;
                days.add(p);
                worked += num(p.get("hours"));
                overtime.merge(String.valueOf(p.get("overtime_kind")), num(p.get("overtime_hours")), Double::sum);
            }
            double weekday = overtime.getOrDefault("weekday", 0.0) * rate * 1.5, weekend = overtime.getOrDefault("weekend", 0.0) * rate * 2,
                    holiday = overtime.getOrDefault("holiday", 0.0) * rate * 3, regular = worked * rate;
            double allowance = num(pay.get("allowance")), deduction = num(pay.get("deduction"));
            double otHours = 0;
            for (double v : overtime.values()) otHours += v;
            return Json.of("regular_pay", regular, "weekday_overtime_pay", weekday, "weekend_overtime_pay", weekend, "holiday_overtime_pay", holiday,
                    "allowance", allowance, "deduction", deduction, "gross_pay", regular + weekday + weekend + holiday + allowance - deduction,
                    "total_hours", worked + otHours, "hourly_rate", rate, "punches", days);
        });
    }

    static double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    /** Working days of each month of the year (Monday to Friday, holiday table applied) × the standard hours. */
    static List<Object> defaults(int year) {
        List<Object> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            int days = 0;
            for (LocalDate d = LocalDate.of(year, m, 1); d.getMonthValue() == m; d = d.plusDays(1)) {
                l1.HolidayDay holiday = l1.HolidayDay.find(year, m, d.getDayOfMonth());
                if (holiday != null ? holiday.workday : d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) days++;
            }
            months.add(days * STANDARD_HOURS);
        }
        return months;
    }
}
