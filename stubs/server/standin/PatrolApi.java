/*
 * Stand-in server: patrol devices with their last position, their GPS tracks, patrol points and
 * alarms. Each call carries loginname and token, checked against the signed-in staff; a wrong pair
 * gets result false. Rows are those of the user's scenic area (vcode).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class PatrolApi {

    static void register(final StandInServer s) {
        // 巡逻设备：最后一次定位的时间（毫秒）和速度
        s.api("WaiPetrolListUrl", new Signed(s) {
            @Override
            Object data(JSONObject user, Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (JSONObject device : rows(s, "patrolDevices", user)) {
                    rows.add(new JSONObject(true).fluentPut("devid", device.getIntValue("devid"))
                            .fluentPut("speed", device.getDoubleValue("speed")).fluentPut("locationtime", millis(device.getString("locationtime"))));
                }
                return rows;
            }
        });
        // 巡逻点
        s.api("WaiPetrolMapMarkerUrl", new Signed(s) {
            @Override
            Object data(JSONObject user, Map<String, String> p) {
                return new JSONObject().fluentPut("rows", rows(s, "patrolPoints", user));
            }
        });
        // 报警记录：按月份 time（yyyy-MM）、类型 type、处理状态 ishandle（"1" 已处理即 state 0，"0" 未处理即 state 1）
        // 筛选，空值不筛。报警日期是今天往前 daysAgo 天
        s.api("WaiPetrolPoliceUrl", new Signed(s) {
            @Override
            Object data(JSONObject user, Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (JSONObject alarm : rows(s, "alarms", user)) {
                    Calendar day = Calendar.getInstance();
                    day.add(Calendar.DAY_OF_MONTH, -alarm.getIntValue("daysAgo"));
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                    int state = alarm.getIntValue("state");
                    if (!date.startsWith(empty(p.get("time"))) || !matches(p.get("type"), alarm.getString("type"))
                            || !matches(p.get("ishandle"), state == 0 ? "1" : "0")) {
                        continue;
                    }
                    rows.add(new JSONObject(true).fluentPut("state", state).fluentPut("eventname", alarm.get("eventname"))
                            .fluentPut("remark", alarm.get("remark")).fluentPut("eventtime", date + " " + alarm.getString("eventclock"))
                            .fluentPut("handleuser", alarm.get("handleuser")).fluentPut("resultstr", empty(alarm.getString("resultstr")))
                            .fluentPut("createdatetime", state == 0 ? date + " " + alarm.getString("handleclock") : ""));
                }
                return rows;
            }
        });
        // 轨迹：/gis/app/getGPSDataByDate/{devid}/{开始毫秒}-{结束毫秒}，两端都算，按时间先后
        s.route("/gis/app/getGPSDataByDate/", new Signed(s) {
            @Override
            Object data(JSONObject user, Map<String, String> p) {
                String[] path = p.get("path").split("[/-]");
                long start = Long.parseLong(path[1]);
                long end = Long.parseLong(path[2]);
                List<JSONObject> points = new ArrayList<>();
                for (int i = 0; i < s.list("gpsTracks").size(); i++) {
                    JSONObject point = s.list("gpsTracks").getJSONObject(i);
                    long time = millis(point.getString("locationtime"));
                    if (point.getString("devid").equals(path[0]) && time >= start && time <= end) {
                        points.add(point);
                    }
                }
                Collections.sort(points, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(millis(a.getString("locationtime")), millis(b.getString("locationtime")));
                    }
                });
                JSONArray rows = new JSONArray();
                for (JSONObject point : points) {
                    rows.add(new JSONObject(true).fluentPut("devid", point.getIntValue("devid")).fluentPut("latitude", point.get("latitude"))
                            .fluentPut("longitude", point.get("longitude")).fluentPut("locationtime", millis(point.getString("locationtime")))
                            .fluentPut("speed", point.get("speed")));
                }
                return rows;
            }
        });
    }

    /** A call that answers {result:true, data} to the staff member whose account and current token it carries, else result false. */
    private abstract static class Signed implements StandInServer.Api {
        private final StandInServer s;

        Signed(StandInServer s) {
            this.s = s;
        }

        abstract Object data(JSONObject user, Map<String, String> p);

        @Override
        public Object handle(Map<String, String> p) {
            JSONObject user = s.find("staff", "account", p.get("loginname"));
            if (user == null || user.getString("token") == null || !user.getString("token").equals(p.get("token"))) {
                return new JSONObject(true).fluentPut("result", false).fluentPut("message", "token无效，请重新登录");
            }
            return new JSONObject(true).fluentPut("result", true).fluentPut("data", data(user, p));
        }
    }

    private static List<JSONObject> rows(StandInServer s, String name, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < s.list(name).size(); i++) {
            if (s.list(name).getJSONObject(i).getString("vcode").equals(user.getString("vcode"))) {
                rows.add(s.list(name).getJSONObject(i));
            }
        }
        return rows;
    }

    private static boolean matches(String wanted, String value) {
        return empty(wanted).isEmpty() || wanted.equals(value);
    }

    private static String empty(String value) {
        return value == null ? "" : value;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
