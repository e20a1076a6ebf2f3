/*
 * Stand-in server: the home page (weather, visitors, parking, real-time figures) and the visitor
 * statistics. Figures come from the seed: "weather" per region (forecast from today on), "scenic"
 * per area (capacity, parking lots), "visitorDays" (daily visitors, cars, phones, holiday; daysAgo
 * counts back from today) and "realtime" (today's hourly figures).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    static void register(final StandInServer s) {
        // 首页天气：今天和后两天
        s.api("homePageWeather", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject weather = s.find("weather", "region", p.get("region"));
                if (weather == null) {
                    return StandInServer.reply(1, "没有该地区的天气");
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < 3; i++) {
                    list.add(new JSONObject(true).fluentPutAll(weather.getJSONArray("days").getJSONObject(i))
                            .fluentPut("date", LocalDate.now().plusDays(i).format(DateTimeFormatter.ofPattern("MM-dd"))));
                }
                JSONObject datas = new JSONObject(true).fluentPut("hum", weather.get("hum")).fluentPut("pm", weather.get("pm"))
                        .fluentPut("qlty", weather.get("qlty")).fluentPut("list", list);
                return StandInServer.reply(0, "").fluentPut("datas", datas);
            }
        });
        // 首页景区：今日游客、负荷度、舒适度和各时段游客数
        s.api("homePageScenic", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject scenic = s.find("scenic", "vcode", p.get("vcode"));
                if (scenic == null) {
                    return StandInServer.reply(1, "景区不存在");
                }
                List<JSONObject> days = days(s, p.get("vcode"));
                String today = LocalDate.now().toString();
                int max = 0;
                for (JSONObject day : days) {
                    max = Math.max(max, day.getIntValue("num"));
                }
                int load = load(scenic, sum(days, "num", today), 1);
                JSONObject datas = new JSONObject(true).fluentPut("todayNum", sum(days, "num", today))
                        .fluentPut("yesterdayNum", sum(days, "num", LocalDate.now().minusDays(1).toString()))
                        .fluentPut("monthNum", sum(days, "num", today.substring(0, 7))).fluentPut("yearNum", sum(days, "num", today.substring(0, 4)))
                        .fluentPut("totalNum", sum(days, "num", "")).fluentPut("maxNum", max)
                        .fluentPut("load", load).fluentPut("comfort", load <= 50 ? "舒适" : load <= 80 ? "较舒适" : "拥挤");
                return StandInServer.reply(0, "").fluentPut("datas", datas);
            }
        });
        // 停车场：车位总数、剩余车位、当天车流
        s.api("homePageParking", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject scenic = s.find("scenic", "vcode", p.get("vcode"));
                if (scenic == null || p.get("date") == null || p.get("date").length() != 10) {
                    return StandInServer.reply(1, "参数错误");
                }
                return StandInServer.reply(0, "").fluentPut("datas", parking(scenic)
                        .fluentPut("carNum", sum(days(s, p.get("vcode")), "car", p.get("date"))));
            }
        });
        // 首页景区管理：实时人数、负荷、车位和今天每小时的人数、车辆、支出、收入
        s.api("IndexJingQuGuanLi", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject scenic = s.list("scenic").getJSONObject(0);
                String vcode = scenic.getString("vcode");
                int people = sum(days(s, vcode), "num", LocalDate.now().toString());
                JSONObject park = parking(scenic);
                JSONArray hours = new JSONArray();
                for (int i = 0; i < s.list("realtime").size(); i++) {
                    JSONObject hour = s.list("realtime").getJSONObject(i);
                    if (vcode.equals(hour.getString("vcode"))) {
                        JSONObject row = new JSONObject(true);
                        for (String key : new String[]{"time", "people", "car", "pay", "income"}) {
                            row.put(key, hour.get(key));
                        }
                        hours.add(row);
                    }
                }
                JSONObject rows = new JSONObject(true).fluentPut("totalPeople", people).fluentPut("pLoad", load(scenic, people, 1))
                        .fluentPut("totalPark", park.get("totalPark")).fluentPut("surplusPaking", park.get("surplusPark")).fluentPut("hours", hours);
                return StandInServer.reply(0, "").fluentPut("datas", new JSONObject().fluentPut("rows", rows));
            }
        });
        // 按时段的统计：time为""、yyyy、yyyy-MM时分别按年、月、日汇总，type为holiday时按节日汇总；
        // REAL_TIME_URL给type所指的数字（park车流、MobaiPhone手机信令、其余游客），FUHE_DU给游客数和负荷度
        s.api("REAL_TIME_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return statistics(s, p, false);
            }
        });
        s.api("FUHE_DU", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return statistics(s, p, true);
            }
        });
    }

    private static JSONObject statistics(StandInServer s, Map<String, String> p, boolean withLoad) {
        String time = p.get("time") == null ? "" : p.get("time");
        String type = String.valueOf(p.get("type"));
        String field = type.equals("park") ? "car" : type.equals("MobaiPhone") ? "phone" : "num";
        Map<String, int[]> groups = new LinkedHashMap<>();
        for (JSONObject day : days(s, p.get("vcode"))) {
            String date = day.getString("date");
            String key = type.equals("holiday") ? day.getString("holiday") : date.substring(0, Math.min(10, time.isEmpty() ? 4 : time.length() + 3));
            if (date.startsWith(time) && !key.isEmpty()) {
                if (!groups.containsKey(key)) {
                    groups.put(key, new int[2]);
                }
                groups.get(key)[0] += day.getIntValue(field);
                groups.get(key)[1]++;
            }
        }
        JSONObject scenic = p.get("vcode") == null ? s.list("scenic").getJSONObject(0) : s.find("scenic", "vcode", p.get("vcode"));
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, int[]> group : groups.entrySet()) {
            JSONObject row = new JSONObject(true).fluentPut("time", group.getKey()).fluentPut("num", group.getValue()[0]);
            rows.add(withLoad ? row.fluentPut("load", load(scenic, group.getValue()[0], group.getValue()[1])) : row);
        }
        return new JSONObject(true).fluentPut("state", "0").fluentPut("datas", new JSONObject().fluentPut("rows", rows));
    }

    /** The area's daily figures (all areas without a vcode), oldest first, each with its date. */
    private static List<JSONObject> days(StandInServer s, String vcode) {
        List<JSONObject> days = new ArrayList<>();
        for (int i = 0; i < s.list("visitorDays").size(); i++) {
            JSONObject day = s.list("visitorDays").getJSONObject(i);
            if (vcode == null || vcode.equals(day.getString("vcode"))) {
                days.add(new JSONObject().fluentPutAll(day).fluentPut("date", LocalDate.now().minusDays(day.getIntValue("daysAgo")).toString()));
            }
        }
        return days;
    }

    /** The sum of a field over the days whose date starts with the prefix. */
    private static int sum(List<JSONObject> days, String field, String prefix) {
        int sum = 0;
        for (JSONObject day : days) {
            if (day.getString("date").startsWith(prefix)) {
                sum += day.getIntValue(field);
            }
        }
        return sum;
    }

    /** Visitors over the days as a percentage of the area's daily capacity. */
    private static int load(JSONObject scenic, int visitors, int days) {
        return visitors * 100 / (scenic.getIntValue("capacity") * days);
    }

    private static JSONObject parking(JSONObject scenic) {
        int spaces = 0;
        int free = 0;
        for (int i = 0; i < scenic.getJSONArray("parks").size(); i++) {
            JSONObject park = scenic.getJSONArray("parks").getJSONObject(i);
            spaces += park.getIntValue("spaces");
            free += park.getIntValue("spaces") - park.getIntValue("parked");
        }
        return new JSONObject(true).fluentPut("totalPark", spaces).fluentPut("surplusPark", free);
    }
}
