/*
 * Stand-in server: the managers' electronic-patrol overview. The plans ("plans": a guard, a route,
 * a planned time) are the tasks of every day; a task is done on a day when each patrol point of its
 * route (the route's locationName, in the order of the places in its route) has a check that day
 * ("patrolChecks": planId, designation, daysAgo). "positions" are where each guard was last seen.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ElectronApi {

    static void register(final StandInServer s) {
        // 今日总览的四个数：计划巡检人数、计划巡检路线、未分配事件、未完成路线（没送景区编码就不筛）
        s.api("ElectronTotayUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                String today = LocalDate.now().toString();
                int unfinished = 0;
                for (JSONObject plan : plans(s, p.get("vcode"))) {
                    unfinished += done(s, plan, today) ? 0 : 1;
                }
                int undistributed = 0;
                for (Object event : s.findAll("events", "status", "0")) {
                    undistributed += area((JSONObject) event, p.get("vcode")) ? 1 : 0;
                }
                JSONObject rows = new JSONObject(true).fluentPut("planPeople", people(s, p.get("vcode")).size())
                        .fluentPut("planRoute", plans(s, p.get("vcode")).size()).fluentPut("undistribute", undistributed)
                        .fluentPut("unfiniRoute", unfinished);
                return StandInServer.reply(0, "").fluentPut("datas", new JSONObject().fluentPut("rows", rows));
            }
        });
        // 今日总览的各页和它们的详情，按kind
        s.api("ElectronTotayUrl1", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                String kind = String.valueOf(p.get("kind"));
                if (kind.equals("newEvent")) {
                    p.put("status", "0");
                    return EventApi.list(s, p, null);
                }
                JSONArray rows = new JSONArray();
                if (kind.equals("planPeople")) {
                    rows.addAll(people(s, p.get("vcode")).values());
                }
                for (JSONObject plan : plans(s, p.get("vcode"))) {
                    boolean done = done(s, plan, LocalDate.now().toString());
                    if (kind.equals("planRoute") || kind.equals("planRouteInfo") && plan.getString("routeId").equals(p.get("rId"))) {
                        rows.add(row(s, plan).fluentPut("id", plan.get("routeId")));
                    } else if (kind.equals("planPeopleInfo") && plan.getString("personId").equals(p.get("pId"))) {
                        rows.add(row(s, plan).fluentPut("id", plan.get("personId")));
                    } else if (kind.equals("unfinishRoute") && !done) {
                        rows.add(row(s, plan));
                    } else if (kind.equals("unfinishRouteInfo") && plan.getString("id").equals(p.get("rId"))) {
                        rows.add(new JSONObject(true).fluentPut("locationStatus", points(s, plan, LocalDate.now().toString()))
                                .fluentPut("common", row(s, plan)));
                    }
                }
                return StandInServer.reply(0, "").fluentPut("datas", new JSONObject().fluentPut("rows", rows));
            }
        });
        // 巡更人员的位置，带今日路线
        s.api("ElectronManageLocationUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray datas = new JSONArray();
                Map<String, JSONObject> people = people(s, p.get("vcode"));
                for (Object row : s.findAll("positions", "vcode", p.get("vcode"))) {
                    JSONObject at = (JSONObject) row;
                    JSONObject user = s.find("staff", "id", at.getString("personId"));
                    JSONObject planned = people.get(at.getString("personId"));
                    datas.add(new JSONObject(true).fluentPut("pId", at.get("personId")).fluentPut("id", at.get("id"))
                            .fluentPut("routeName", planned == null ? "" : planned.get("routeName")).fluentPut("phone", user.get("phone"))
                            .fluentPut("longitude", at.get("longitude")).fluentPut("latitude", at.get("latitude"))
                            .fluentPut("address", at.get("address")).fluentPut("name", user.get("name"))
                            .fluentPut("sex", user.get("sex")).fluentPut("job", user.get("job")));
                }
                return StandInServer.reply(0, "").fluentPut("datas", datas);
            }
        });
        // 某天各类事件的件数（eventTime）和巡检任务的完成情况（taskTime），给event.html和statistics.html
        s.api("COUNT_ELE_EVENT_TASK_HTML_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray events = new JSONArray();
                for (Object type : s.list("eventTypes")) {
                    int num = 0;
                    for (Object row : s.findAll("events", "type", ((JSONObject) type).getString("skey"))) {
                        JSONObject event = (JSONObject) row;
                        num += area(event, p.get("vcode")) && event.getString("eventTime").startsWith(String.valueOf(p.get("eventTime"))) ? 1 : 0;
                    }
                    events.add(new JSONObject(true).fluentPut("name", ((JSONObject) type).get("name")).fluentPut("num", num));
                }
                List<JSONObject> plans = plans(s, p.get("vcode"));
                int finished = 0;
                for (JSONObject plan : plans) {
                    finished += done(s, plan, p.get("taskTime")) ? 1 : 0;
                }
                JSONObject task = new JSONObject(true).fluentPut("total", plans.size()).fluentPut("finished", finished)
                        .fluentPut("unfinished", plans.size() - finished);
                JSONObject rows = new JSONObject(true).fluentPut("task", task).fluentPut("event", new JSONObject().fluentPut("events", events));
                return new JSONObject(true).fluentPut("state", "0").fluentPut("datas", new JSONObject().fluentPut("rows", rows));
            }
        });
    }

    /** A row of the scenic area given, or of any when none is given. */
    private static boolean area(JSONObject row, String vcode) {
        return vcode == null || vcode.isEmpty() || vcode.equals(row.getString("vcode"));
    }

    private static List<JSONObject> plans(StandInServer s, String vcode) {
        List<JSONObject> plans = new ArrayList<>();
        for (Object plan : s.list("plans")) {
            if (area((JSONObject) plan, vcode)) {
                plans.add((JSONObject) plan);
            }
        }
        return plans;
    }

    /** The guards with a plan, by staff id: their details and their routes' names. */
    private static Map<String, JSONObject> people(StandInServer s, String vcode) {
        Map<String, JSONObject> people = new LinkedHashMap<>();
        for (JSONObject plan : plans(s, vcode)) {
            JSONObject user = s.find("staff", "id", plan.getString("personId"));
            String route = s.find("routes", "id", plan.getString("routeId")).getString("routeName");
            JSONObject planned = people.get(user.getString("id"));
            if (planned != null) {
                planned.put("routeName", planned.getString("routeName") + "、" + route);
            } else {
                people.put(user.getString("id"), new JSONObject(true).fluentPut("id", user.get("id")).fluentPut("sex", user.get("sex"))
                        .fluentPut("name", user.get("name")).fluentPut("routeName", route).fluentPut("job", user.get("job"))
                        .fluentPut("department", user.get("department")));
            }
        }
        return people;
    }

    /** A task: its route and its guard; id and taskId are the task's. */
    private static JSONObject row(StandInServer s, JSONObject plan) {
        JSONObject route = s.find("routes", "id", plan.getString("routeId"));
        JSONObject user = s.find("staff", "id", plan.getString("personId"));
        return new JSONObject(true).fluentPut("id", plan.get("id")).fluentPut("taskId", plan.get("id"))
                .fluentPut("route", route.get("route")).fluentPut("locationName", route.get("locationName"))
                .fluentPut("checkingPoint", route.get("checkingPoint")).fluentPut("routeName", route.get("routeName"))
                .fluentPut("name", user.get("name")).fluentPut("sex", user.get("sex"))
                .fluentPut("department", user.get("department")).fluentPut("job", user.get("job"));
    }

    /** The patrol points of a task's route on a day (yyyy-MM-dd): status "1" not yet checked, "0" checked. */
    private static JSONArray points(StandInServer s, JSONObject plan, String day) {
        JSONObject route = s.find("routes", "id", plan.getString("routeId"));
        String[] names = route.getString("locationName").split(",");
        String[] places = route.getString("route").split("—");
        JSONArray points = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            boolean checked = false;
            for (Object row : s.findAll("patrolChecks", "planId", plan.getString("id"))) {
                JSONObject check = (JSONObject) row;
                checked |= check.getString("designation").equals(names[i])
                        && LocalDate.now().minusDays(check.getIntValue("daysAgo")).toString().equals(day);
            }
            points.add(new JSONObject(true).fluentPut("address", i < places.length ? places[i] : "")
                    .fluentPut("designation", names[i]).fluentPut("status", checked ? "0" : "1"));
        }
        return points;
    }

    /** A task is done on a day when none of its points is left unchecked. */
    private static boolean done(StandInServer s, JSONObject plan, String day) {
        for (Object point : points(s, plan, day)) {
            if ("1".equals(((JSONObject) point).getString("status"))) {
                return false;
            }
        }
        return true;
    }
}
