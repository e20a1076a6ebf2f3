/*
 * Stand-in server: complaints and advice. Each seeded complaint ("complaints") was made daysAgo
 * days before today at its clock time; a handled one (ishandle 1) names its handler
 * (handlePersonnel, a staff id), the handling and its clock time on the same day. Rows are those
 * of the area the app names (vcode), all areas when it names none, newest first.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ComplaintApi {
    private static final String[] PERIODS = {"day", "month", "quarter", "year"};

    static void register(final StandInServer s) {
        // 今日、本月、本季、本年的投诉数
        s.api("IndexAdviceTotalNumUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject rows = new JSONObject(true);
                for (String period : PERIODS) {
                    rows.put(period, period(complaints(s, p), period).size());
                }
                return datas(rows);
            }
        });
        // 某时段（timeType）的投诉
        s.api("IndexAdviceTotalListUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (JSONObject c : period(complaints(s, p), String.valueOf(p.get("timeType")))) {
                    rows.add(pick(c, "id", "content", "type", "ishandle", "createTime"));
                }
                return datas(new JSONObject().fluentPut(p.get("timeType"), rows));
            }
        });
        // 一年（year）每月的投诉数
        s.api("ADVICE_HTML_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray tendency = new JSONArray();
                for (int month = 1; month <= 12; month++) {
                    String time = p.get("year") + (month < 10 ? "-0" : "-") + month;
                    tendency.add(new JSONObject(true).fluentPut("time", time).fluentPut("num", matching(complaints(s, p), time, "").size()));
                }
                return datas(new JSONObject().fluentPut("tendency", tendency)).fluentPut("state", "0");
            }
        });
        // 投诉列表：按月份 time（yyyy-MM）和处理状态 ishandle 筛选，空值不筛
        s.api("COMPLAINT_LIST_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (JSONObject c : matching(complaints(s, p), p.get("time"), p.get("ishandle"))) {
                    rows.add(pick(c, "id", "complaintphone", "complaintsname", "content", "createTime", "handleContent", "ishandle", "form", "type"));
                }
                return datas(rows);
            }
        });
        // 一条投诉的详情，连同处理人姓名
        s.api("IndexAdviceTotalXqUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                for (JSONObject c : complaints(s, p)) {
                    if (c.getString("id").equals(p.get("id"))) {
                        JSONObject handler = s.find("staff", "id", c.getString("handlePersonnel"));
                        return datas(pick(c, "id", "complaintphone", "complaintsname", "content", "createTime", "handleContent", "ishandle", "form", "type", "handleTime")
                                .fluentPut("handleName", handler == null ? "" : handler.getString("name")));
                    }
                }
                return StandInServer.reply(1, "投诉不存在");
            }
        });
    }

    private static JSONObject datas(Object rows) {
        return new JSONObject(true).fluentPut("datas", new JSONObject().fluentPut("rows", rows));
    }

    private static JSONObject pick(JSONObject c, String... keys) {
        JSONObject row = new JSONObject(true);
        for (String key : keys) {
            row.put(key, key.equals("id") ? (Object) c.getIntValue(key) : c.containsKey(key) ? c.get(key) : "");
        }
        return row;
    }

    /** The complaints of the area, each with its createTime (and handleTime when handled), newest first. */
    private static List<JSONObject> complaints(StandInServer s, Map<String, String> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < s.list("complaints").size(); i++) {
            JSONObject c = s.list("complaints").getJSONObject(i);
            if (p.get("vcode") == null || p.get("vcode").equals(c.getString("vcode"))) {
                String date = LocalDate.now().minusDays(c.getIntValue("daysAgo")).toString();
                JSONObject row = new JSONObject().fluentPutAll(c).fluentPut("createTime", date + " " + c.getString("clock"));
                rows.add(c.getIntValue("ishandle") == 1 ? row.fluentPut("handleTime", date + " " + c.getString("handleClock")) : row);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createTime").compareTo(a.getString("createTime"));
            }
        });
        return rows;
    }

    /** Those made on a day whose date starts with the time, and handled as ishandle says; "" or none matches all. */
    private static List<JSONObject> matching(List<JSONObject> complaints, String time, String ishandle) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : complaints) {
            if (c.getString("createTime").startsWith(time == null ? "" : time)
                    && (ishandle == null || ishandle.isEmpty() || ishandle.equals(c.getString("ishandle")))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** Those of today, this month, this quarter or this year. */
    private static List<JSONObject> period(List<JSONObject> complaints, String period) {
        String today = LocalDate.now().toString();
        if (period.equals("day") || period.equals("month")) {
            return matching(complaints, today.substring(0, period.equals("day") ? 10 : 7), "");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : matching(complaints, today.substring(0, 4), "")) {
            if (period.equals("year") || period.equals("quarter") && quarter(c.getString("createTime")) == quarter(today)) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static int quarter(String date) {
        return (Integer.parseInt(date.substring(5, 7)) - 1) / 3;
    }
}
