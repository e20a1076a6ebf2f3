/*
 * Stand-in server: the signed-in user's notices, one notice (opening it marks it read) and the
 * unread count. Each notice names its receivers ("to") and who has read it ("readBy").
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MessageApi {

    static void register(final StandInServer s) {
        // 内部通知列表：分未读和已读，新的在前
        s.api("NOTICE_HQC", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                String user = p.get("dutypersonnelId");
                if (s.find("staff", "id", user) == null) {
                    return StandInServer.reply(1, "用户不存在");
                }
                JSONArray unRead = new JSONArray();
                JSONArray read = new JSONArray();
                for (JSONObject notice : notices(s, user, p.get("vcode"))) {
                    JSONObject row = new JSONObject(true);
                    for (String key : new String[]{"dateTime", "publisher", "id", "title", "content"}) {
                        row.put(key, notice.get(key));
                    }
                    (notice.getJSONArray("readBy").contains(user) ? read : unRead).add(row);
                }
                return StandInServer.reply(0, "").fluentPut("data", new JSONObject(true).fluentPut("unRead", unRead).fluentPut("read", read));
            }
        });
        // 通知详情：打开即记为该用户已读
        s.api("NOTICEXQ_HQC", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                String user = p.get("dutypersonnelId");
                for (JSONObject notice : notices(s, user, p.get("vcode"))) {
                    if (notice.getString("id").equals(p.get("noticeId"))) {
                        if (!notice.getJSONArray("readBy").contains(user)) {
                            notice.getJSONArray("readBy").add(user);
                        }
                        JSONObject row = new JSONObject(true).fluentPut("title", notice.get("title"))
                                .fluentPut("dateTime", notice.get("dateTime")).fluentPut("content", notice.get("content"));
                        return StandInServer.reply(0, "").fluentPut("datas", new JSONArray().fluentAdd(row));
                    }
                }
                return StandInServer.reply(1, "通知不存在").fluentPut("datas", new JSONArray());
            }
        });
        // 未读通知数
        s.api("homeMessageNum", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                int num = 0;
                for (JSONObject notice : notices(s, p.get("id"), p.get("vcode"))) {
                    if (!notice.getJSONArray("readBy").contains(p.get("id"))) {
                        num++;
                    }
                }
                JSONObject row = new JSONObject().fluentPut("titleNum", num);
                return StandInServer.reply(0, "").fluentPut("datas", new JSONArray().fluentAdd(row));
            }
        });
    }

    /** The notices of the scenic area sent to this user, newest first. */
    private static List<JSONObject> notices(StandInServer s, String user, String vcode) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < s.list("notices").size(); i++) {
            JSONObject notice = s.list("notices").getJSONObject(i);
            if (notice.getString("vcode").equals(vcode) && notice.getJSONArray("to").contains(user)) {
                rows.add(notice);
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
