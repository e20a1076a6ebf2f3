/*
 * Stand-in server: contacts. The scenic area's staff as contacts, searched by name or phone, and each
 * user's frequent contacts ("frequent": personId is the user, contactId the staff member).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class ContactApi {

    static void register(final StandInServer s) {
        // 通讯录：景区的全部人员
        s.api("CONTACT_URL", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return contacts(s, p.get("vcode"), "");
            }
        });
        // 查询联系人：姓名或电话含关键字（按手机号时关键字在id里）
        s.api("QUERY_CONTACT_HQC", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return contacts(s, p.get("vcode"), p.containsKey("name") ? p.get("name") : p.get("id"));
            }
        });
        // 常用联系人
        s.api("AlwayPeople", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (int i = 0; i < s.list("frequent").size(); i++) {
                    JSONObject row = s.list("frequent").getJSONObject(i);
                    if (row.getString("personId").equals(p.get("personId"))) {
                        rows.add(row);
                    }
                }
                return new JSONObject().fluentPut("datas", rows);
            }
        });
        // 添加常用联系人：result "0" 失败，"-1" 已经是常用联系人，否则为新记录的id
        s.api("AddPeople", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                String result;
                if (s.find("staff", "id", p.get("personId")) == null || s.find("staff", "id", p.get("contactId")) == null) {
                    result = "0";
                } else if (frequent(s, p.get("personId"), p.get("contactId")) != null) {
                    result = "-1";
                } else {
                    int id = 0;
                    for (int i = 0; i < s.list("frequent").size(); i++) {
                        id = Math.max(id, s.list("frequent").getJSONObject(i).getIntValue("id"));
                    }
                    result = String.valueOf(id + 1);
                    JSONObject row = new JSONObject(true).fluentPut("id", result);
                    for (String key : new String[]{"personId", "contactId", "name", "sex", "phone", "depart", "slevel"}) {
                        row.put(key, p.get(key));
                    }
                    s.list("frequent").add(row);
                }
                JSONArray reply = new JSONArray();
                reply.add(new JSONObject().fluentPut("result", result));
                return reply;
            }
        });
        // 移除常用联系人：按记录的id
        s.api("RemovePeople", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject row = s.find("frequent", "id", p.get("id"));
                if (row == null) {
                    return StandInServer.reply(1, "没有这个常用联系人");
                }
                s.list("frequent").remove(row);
                return StandInServer.reply(0, "移除成功");
            }
        });
    }

    private static JSONObject contacts(StandInServer s, String vcode, String key) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < s.list("staff").size(); i++) {
            JSONObject user = s.list("staff").getJSONObject(i);
            if (user.getString("vcode").equals(vcode) && key != null
                    && (user.getString("name").contains(key) || user.getString("phone").contains(key))) {
                rows.add(new JSONObject(true).fluentPut("phone", user.get("phone")).fluentPut("sex", user.get("sex"))
                        .fluentPut("name", user.get("name")).fluentPut("id", user.get("id"))
                        .fluentPut("depart", user.get("department")).fluentPut("slevel", user.get("job")));
            }
        }
        return new JSONObject(true).fluentPut("code", "0").fluentPut("datas", rows);
    }

    private static JSONObject frequent(StandInServer s, String personId, String contactId) {
        for (int i = 0; i < s.list("frequent").size(); i++) {
            JSONObject row = s.list("frequent").getJSONObject(i);
            if (row.getString("personId").equals(personId) && row.getString("contactId").equals(contactId)) {
                return row;
            }
        }
        return null;
    }
}
