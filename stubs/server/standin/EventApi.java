/*
 * Stand-in server: electronic-patrol events and today's patrol task. An event ("events") has its
 * content (text$$$photo,photo), type (an "eventTypes" skey), place, patrol point name, route
 * ("routes"), time and status ("0" unassigned, "-99" assigned and not handled, "99" handled), the
 * reporter and handler (staff ids), and what the assignment and the handling stored. A task
 * ("plans") gives a guard a route at a planned time.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

class EventApi {

    static void register(final StandInServer s) {
        // 管理人员的事件列表：按状态、月份（yyyy-MM）和类型筛选，空值不筛
        s.api("ElectronManageUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return list(s, p, null);
            }
        });
        // 安保人员的事件列表：状态"1"为自己上报的，其余为分给自己处理的
        s.api("ElectronAnBaoListUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return list(s, p, p.get("id"));
            }
        });
        // 事件详情和处理详情（两处页面同一回复）
        StandInServer.Api details = new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return details(s, s.find("events", "id", p.get("id")));
            }
        };
        s.api("ElectronAnBaoListXqUrl", details);
        s.api("ElectronManageChuliUrl", details);
        // 处理事件：状态改为已处理，存处理结果和时间
        s.api("ElectronManageChuli", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return update(s, p, "status", "status", "eventResult", "event_result", "handleTime", "handle_time");
            }
        });
        // 分配事件：处理人、处理期限（存到秒）和任务内容，状态改为未处理
        s.api("ElectronManageUpsUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                String deadLine = p.get("handle_time_deadline");
                if (deadLine != null && deadLine.length() == 16) {
                    p.put("handle_time_deadline", deadLine + ":00");
                }
                return update(s, p, "status", "status", "handler", "person_handle", "deadLine", "handle_time_deadline",
                        "eventDealContent", "event_dealcontent");
            }
        });
        // 今日巡更任务：只给分到这个任务的人
        s.api("ELECT_TODAY_DETAIL_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject plan = s.find("plans", "id", p.get("inspectionTaskId"));
                JSONObject info = new JSONObject(true);
                if (plan != null && plan.getString("personId").equals(p.get("dutypersonnelId"))) {
                    JSONObject route = s.find("routes", "id", plan.getString("routeId"));
                    info.fluentPut("planTime", plan.get("planTime")).fluentPut("routeName", route.get("routeName"))
                            .fluentPut("route", route.get("route")).fluentPut("checkingPoint", route.get("checkingPoint"));
                }
                JSONObject datas = info.isEmpty() ? new JSONObject() : new JSONObject().fluentPut("info", info);
                return new JSONObject(true).fluentPut("state", "0").fluentPut("datas", datas);
            }
        });
    }

    /** The events of the scenic area that pass the filters, the newest first; for a guard (user) only his own. */
    static JSONObject list(StandInServer s, Map<String, String> p, String user) {
        String status = p.get("status");
        JSONArray rows = new JSONArray();
        for (Object row : s.findAll("events", "vcode", p.get("vcode"))) {
            JSONObject event = (JSONObject) row;
            boolean mine = user == null || user.equals(event.getString("1".equals(status) ? "reporter" : "handler"));
            if (mine && (empty(status) || "1".equals(status) || status.equals(event.getString("status")))
                    && (empty(p.get("time")) || event.getString("eventTime").startsWith(p.get("time")))
                    && (empty(p.get("type")) || p.get("type").equals(event.getString("type")))) {
                rows.add(new JSONObject(true).fluentPut("id", event.get("id")).fluentPut("eventContent", event.get("eventContent"))
                        .fluentPut("eventLocation", event.get("eventLocation")).fluentPut("status", event.get("status"))
                        .fluentPut("eventTime", event.get("eventTime")).fluentPut("name", event.get("name")));
            }
        }
        Collections.sort(rows, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return ((JSONObject) b).getString("eventTime").compareTo(((JSONObject) a).getString("eventTime"));
            }
        });
        return StandInServer.reply(0, "").fluentPut("datas", new JSONObject().fluentPut("rows", rows));
    }

    private static JSONObject details(StandInServer s, JSONObject event) {
        JSONArray eventDetails = new JSONArray();
        JSONArray dealDetails = new JSONArray();
        if (event != null) {
            JSONObject reporter = staff(s, event.getString("reporter"));
            JSONObject route = s.find("routes", "id", event.getString("routeId"));
            JSONObject type = s.find("eventTypes", "skey", event.getString("type"));
            eventDetails.add(new JSONObject(true).fluentPut("eventContent", event.get("eventContent"))
                    .fluentPut("designation", event.get("eventLocation")).fluentPut("status", event.get("status"))
                    .fluentPut("eventTime", event.get("eventTime")).fluentPut("routeName", route == null ? "" : route.get("routeName"))
                    .fluentPut("typeName", type == null ? "" : type.get("name"))
                    .fluentPut("reportName", reporter.get("name")).fluentPut("reportPhone", reporter.get("phone")));
            if (!empty(event.getString("handler"))) {
                JSONObject handler = staff(s, event.getString("handler"));
                dealDetails.add(new JSONObject(true).fluentPut("deadLine", event.get("deadLine"))
                        .fluentPut("eventDealContent", event.get("eventDealContent")).fluentPut("handleTime", event.get("handleTime"))
                        .fluentPut("dealName", handler.get("name")).fluentPut("dealPhone", handler.get("phone"))
                        .fluentPut("eventResult", event.get("eventResult")));
            }
        }
        JSONObject rows = new JSONObject(true).fluentPut("eventDetails", eventDetails).fluentPut("dealDetails", dealDetails);
        return StandInServer.reply(0, "").fluentPut("datas", new JSONObject().fluentPut("rows", rows));
    }

    /** A staff member by id; one no longer there shows empty. */
    private static JSONObject staff(StandInServer s, String id) {
        JSONObject user = s.find("staff", "id", id);
        return user == null ? new JSONObject() : user;
    }

    /** Writes to the event named by "id" the given params: pairs of (event field, param). */
    private static JSONObject update(StandInServer s, Map<String, String> p, String... fields) {
        JSONObject event = s.find("events", "id", p.get("id"));
        if (event == null) {
            return StandInServer.reply(1, "事件不存在");
        }
        for (int i = 0; i < fields.length; i += 2) {
            event.put(fields[i], p.get(fields[i + 1]));
        }
        return StandInServer.reply(0, "保存成功");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
