/*
 * Stand-in server: duty roster and sign-in. "duty" holds the roster (a day of the month monthsAgo
 * months back, with the leader and the staff on duty), "signPoints" the sign-in points, "signs" who
 * signed in where (seeded ones at clock daysAgo days back, the app's sign-ins at their time).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class DutyApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");

    static void register(final StandInServer s) {
        // 值班安排：dateTime（yyyy-MM）那个月的值班
        s.api("MANAGEMENT_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (Object o : s.findAll("duty", "vcode", p.get("vcode"))) {
                    JSONObject duty = (JSONObject) o;
                    String day = YearMonth.now().minusMonths(duty.getIntValue("monthsAgo")).atDay(duty.getIntValue("day")).toString();
                    if (day.startsWith(p.get("dateTime") + "-")) {
                        rows.add(new JSONObject(true).fluentPut("dutyTime", day).fluentPut("leaderName", duty.get("leaderName"))
                                .fluentPut("personName", duty.get("personName")));
                    }
                }
                return new JSONObject(true).fluentPut("state", "0").fluentPut("datas", rows);
            }
        });
        // 签到点
        s.api("SIGN_LOCATION_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (Object o : s.findAll("signPoints", "vcode", p.get("vcode"))) {
                    JSONObject point = (JSONObject) o;
                    rows.add(new JSONObject(true).fluentPut("address", point.get("address")).fluentPut("latitude", point.get("latitude"))
                            .fluentPut("id", point.get("id")).fluentPut("longitude", point.get("longitude")));
                }
                return new JSONObject().fluentPut("datas", rows);
            }
        });
        // 我的签到
        s.api("MY_SIGN_LIST_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return new JSONObject().fluentPut("datas", signs(s, p.get("vcode"), p.get("id"), null));
            }
        });
        // 签到列表：全部人员
        s.api("SIGN_LIST_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return new JSONObject(true).fluentPut("state", "0").fluentPut("datas", signs(s, p.get("vcode"), null, null));
            }
        });
        // 查询签到：姓名含关键字的人的签到
        s.api("SEARCH_SIGN_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (JSONObject sign : signs(s, p.get("vcode"), null, p.get("name"))) {
                    rows.add(new JSONObject(true).fluentPut("id", sign.get("id")).fluentPut("sex", sign.get("sex"))
                            .fluentPut("name", sign.get("name")).fluentPut("spotsName", sign.get("address")).fluentPut("dateTime", sign.get("dateTime")));
                }
                return new JSONObject(true).fluentPut("state", "0").fluentPut("datas", rows);
            }
        });
        // 我要签到：同一人同一签到点一天签一次，再签答"signed"
        s.api("WANT_SIGN_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject person = s.find("staff", "id", p.get("dutypersonnelId"));
                JSONObject point = s.find("signPoints", "id", p.get("inspectionId"));
                if (person == null || point == null || !point.getString("vcode").equals(p.get("vcode"))) {
                    return new JSONObject(true).fluentPut("state", "1").fluentPut("datas", new JSONArray());
                }
                String state = "success";
                int id = 0;
                for (int i = 0; i < s.list("signs").size(); i++) {
                    JSONObject sign = s.list("signs").getJSONObject(i);
                    id = Math.max(id, sign.getIntValue("id"));
                    if (sign.getString("dutypersonnelId").equals(p.get("dutypersonnelId")) && sign.getString("inspectionId").equals(p.get("inspectionId"))
                            && time(sign).toLocalDate().equals(LocalDate.now())) {
                        state = "signed";
                    }
                }
                if (state.equals("success")) {
                    s.list("signs").add(new JSONObject(true).fluentPut("id", id + 1).fluentPut("dutypersonnelId", p.get("dutypersonnelId"))
                            .fluentPut("inspectionId", p.get("inspectionId")).fluentPut("time", LocalDateTime.now().withNano(0).toString()));
                }
                JSONArray datas = new JSONArray();
                datas.add(new JSONObject().fluentPut("state", state));
                return new JSONObject(true).fluentPut("state", "0").fluentPut("datas", datas);
            }
        });
    }

    private static LocalDateTime time(JSONObject sign) {
        if (sign.containsKey("time")) {
            return LocalDateTime.parse(sign.getString("time"));
        }
        return LocalDate.now().minusDays(sign.getIntValue("daysAgo")).atTime(LocalTime.parse(sign.getString("clock")));
    }

    /** The sign-ins of the area, newest first; of one person, or of those whose name holds the key, where given. */
    private static List<JSONObject> signs(StandInServer s, String vcode, String personId, String name) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < s.list("signs").size(); i++) {
            JSONObject sign = s.list("signs").getJSONObject(i);
            JSONObject person = s.find("staff", "id", sign.getString("dutypersonnelId"));
            JSONObject point = s.find("signPoints", "id", sign.getString("inspectionId"));
            if (person != null && point != null && person.getString("vcode").equals(vcode)
                    && (personId == null || personId.equals(person.getString("id")))
                    && (name == null || person.getString("name").contains(name))) {
                LocalDateTime time = time(sign);
                rows.add(new JSONObject(true).fluentPut("dateTime", time.format(TIME)).fluentPut("address", point.get("address"))
                        .fluentPut("sex", person.get("sex")).fluentPut("name", person.get("name")).fluentPut("id", sign.getIntValue("id"))
                        .fluentPut("dateTimeType", time.format(MONTH)));
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("dateTime").compareTo(a.getString("dateTime"));
            }
        });
        return rows;
    }
}
