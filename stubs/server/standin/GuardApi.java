/*
 * Stand-in server: a guard's electronic patrol. His tasks of today are his "plans" (daily, at a
 * planned time) with their "routes"; a route's patrol points ("routePoints") are the names its
 * locationName lists, in that order; today's check-ins at the points are the "patrolChecks" of
 * his plans. A report becomes a new row of "events", which the event lists (EventApi) then show; its
 * photos are the uploaded files, served back under /upload/.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

class GuardApi {

    static void register(final StandInServer s) {
        // 今日任务：每项计划的路线、时间和巡更点id，及每项计划的巡更点名称
        s.api("ElectronAnBaoUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray originalData = new JSONArray();
                JSONObject locationName = new JSONObject(true);
                for (Object row : plans(s, p)) {
                    JSONObject plan = (JSONObject) row;
                    JSONObject route = s.find("routes", "id", plan.getString("routeId"));
                    StringBuilder ids = new StringBuilder();
                    for (Object point : points(s, route)) {
                        ids.append(ids.length() == 0 ? "" : ",").append(((JSONObject) point).getString("id"));
                    }
                    originalData.add(new JSONObject(true).fluentPut("id", plan.getIntValue("id")).fluentPut("routeId", route.get("id"))
                            .fluentPut("routeName", route.get("routeName")).fluentPut("planTime", plan.get("planTime")).fluentPut("route", ids.toString()));
                    locationName.put(plan.getString("id"), route.get("locationName"));
                }
                JSONObject rows = new JSONObject(true).fluentPut("originalData", originalData).fluentPut("locationName", new JSONArray().fluentAdd(locationName));
                return StandInServer.reply(0, "").fluentPut("datas", new JSONObject().fluentPut("rows", rows));
            }
        });
        // 今日路线的巡更点：今天打过卡的状态为"99"
        s.api("ElectronAnBaoGuiJiUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray datas = new JSONArray();
                for (Object row : plans(s, p)) {
                    JSONObject route = s.find("routes", "id", ((JSONObject) row).getString("routeId"));
                    for (Object item : points(s, route)) {
                        JSONObject point = (JSONObject) item;
                        datas.add(new JSONObject(true).fluentPut("status", checked(s, p.get("id"), point) ? "99" : "0")
                                .fluentPut("longitude", point.get("longitude")).fluentPut("latitude", point.get("latitude"))
                                .fluentPut("routeName", route.get("routeName")).fluentPut("designation", point.get("designation")));
                    }
                }
                return StandInServer.reply(0, "").fluentPut("datas", datas);
            }
        });
        // 统计网页的数据：今日的路线、巡更点、打卡，今日上报的和待自己处理的事件
        s.api("COUNT_ELE_AN_HTML_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                int points = 0, checked = 0, reported = 0, toHandle = 0;
                JSONArray plans = plans(s, p);
                for (Object row : plans) {
                    for (Object point : points(s, s.find("routes", "id", ((JSONObject) row).getString("routeId")))) {
                        points++;
                        checked += checked(s, p.get("id"), (JSONObject) point) ? 1 : 0;
                    }
                }
                for (Object row : s.findAll("events", "vcode", p.get("vcode"))) {
                    JSONObject event = (JSONObject) row;
                    reported += event.getString("reporter").equals(p.get("id")) && event.getString("eventTime").startsWith(LocalDate.now().toString()) ? 1 : 0;
                    toHandle += event.getString("handler").equals(p.get("id")) && "-99".equals(event.getString("status")) ? 1 : 0;
                }
                JSONObject task = new JSONObject(true).fluentPut("今日路线", plans.size()).fluentPut("巡更点", points).fluentPut("已巡", checked)
                        .fluentPut("未巡", points - checked).fluentPut("今日上报事件", reported).fluentPut("待处理事件", toHandle);
                return new JSONObject(true).fluentPut("state", "0").fluentPut("datas", new JSONObject().fluentPut("rows", new JSONObject().fluentPut("task", task)));
            }
        });
        // 事件类型
        s.api("ElectronAnBaoTypeUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return StandInServer.reply(0, "").fluentPut("datas", new JSONObject().fluentPut("rows", s.list("eventTypes")));
            }
        });
        // 上传文件：答复存下的文件的地址
        s.api("uPFileUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                if (p.get("file") == null) {
                    return StandInServer.reply(1, "没有文件");
                }
                return StandInServer.reply(0, "上传成功").fluentPut("filePath", "http://127.0.0.1:" + s.port() + "/upload/" + p.get("file"));
            }
        });
        // 上报事件：巡更点须在路线上，存为未分配的事件
        s.api("ElectronAnBaoCollectUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject point = s.find("routePoints", "id", p.get("deal_event_location"));
                if (point == null || !points(s, s.find("routes", "id", p.get("route_id"))).contains(point)) {
                    return StandInServer.reply(1, "巡更点不在路线上");
                }
                int id = 0;
                for (Object event : s.list("events")) {
                    id = Math.max(id, ((JSONObject) event).getIntValue("id"));
                }
                JSONObject event = new JSONObject(true).fluentPut("id", id + 1).fluentPut("vcode", p.get("vcode")).fluentPut("type", p.get("event_type"))
                        .fluentPut("eventContent", p.get("event_content")).fluentPut("eventLocation", point.get("designation"))
                        .fluentPut("name", point.get("name")).fluentPut("routeId", p.get("route_id")).fluentPut("eventTime", p.get("event_time"))
                        .fluentPut("status", p.get("status")).fluentPut("reporter", p.get("walk_id"));
                for (String field : new String[]{"handler", "deadLine", "eventDealContent", "handleTime", "eventResult"}) {
                    event.put(field, "");
                }
                s.list("events").add(event);
                return StandInServer.reply(0, "上报成功");
            }
        });
    }

    /** The guard's tasks of today (plans are daily), by planned time. */
    private static JSONArray plans(StandInServer s, Map<String, String> p) {
        JSONArray plans = new JSONArray();
        for (Object row : s.findAll("plans", "personId", p.get("id"))) {
            if (((JSONObject) row).getString("vcode").equals(p.get("vcode"))) {
                plans.add(row);
            }
        }
        Collections.sort(plans, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return ((JSONObject) a).getString("planTime").compareTo(((JSONObject) b).getString("planTime"));
            }
        });
        return plans;
    }

    /** The patrol points of a route, in the order its locationName gives. */
    private static JSONArray points(StandInServer s, JSONObject route) {
        JSONArray points = new JSONArray();
        for (String name : route == null ? new String[0] : route.getString("locationName").split(",")) {
            if (s.find("routePoints", "name", name) != null) {
                points.add(s.find("routePoints", "name", name));
            }
        }
        return points;
    }

    /** Checked today: the managers' "patrolChecks" (ElectronApi) hold the point for one of the person's plans. */
    private static boolean checked(StandInServer s, String person, JSONObject point) {
        for (Object row : s.findAll("patrolChecks", "designation", point.getString("name"))) {
            JSONObject plan = s.find("plans", "id", ((JSONObject) row).getString("planId"));
            if (((JSONObject) row).getIntValue("daysAgo") == 0 && plan != null && plan.getString("personId").equals(person)) {
                return true;
            }
        }
        return false;
    }
}
