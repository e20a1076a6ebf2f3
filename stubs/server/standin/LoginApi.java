/*
 * Stand-in server: sign-in and the base data that the app fetches right after it.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

class LoginApi {

    static void register(final StandInServer s) {
        // 登录：账号和密码都对才给出用户信息和新的token
        s.api("WaiLoginUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONObject user = s.find("staff", "account", p.get("account"));
                if (user == null || !MineApi.pwdMd5(user).equals(MineApi.md5(p.get("password")))) {
                    return StandInServer.reply(1, "账号或密码错误");
                }
                user.put("token", UUID.randomUUID().toString());
                JSONObject datas = new JSONObject(true);
                for (String key : new String[]{"token", "region", "vcode", "id", "name", "department", "job", "phone", "permission", "roleCode", "sex", "birthday"}) {
                    datas.put(key, user.getString(key));
                }
                JSONObject reply = StandInServer.reply(0, "登录成功");
                reply.put("data", new JSONObject().fluentPut("datas", datas));
                return reply;
            }
        });
        // 通讯录：景区的全部人员
        s.api("MinePhone_HQC", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (int i = 0; i < s.list("staff").size(); i++) {
                    JSONObject user = s.list("staff").getJSONObject(i);
                    if (user.getString("vcode").equals(p.get("vcode"))) {
                        rows.add(new JSONObject(true).fluentPut("id", user.get("id")).fluentPut("name", user.get("name"))
                                .fluentPut("department", user.get("department")).fluentPut("job", user.get("job")).fluentPut("phone", user.get("phone")));
                    }
                }
                return StandInServer.reply(0, "").fluentPut("datas", rows);
            }
        });
        // 摄像头列表：缩略图和视频给出本服务器上的完整地址
        s.api("VIDEO_LIST_HQC", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                JSONArray rows = new JSONArray();
                for (Object camera : s.findAll("cameras", "vcode", p.get("vcode"))) {
                    JSONObject row = (JSONObject) ((JSONObject) camera).clone();
                    for (String key : new String[]{"imguRL", "videPath"}) {
                        String path = row.getString(key);
                        if (path != null && !path.isEmpty()) {
                            row.put(key, p.get("server") + path);
                        }
                    }
                    rows.add(row);
                }
                return StandInServer.reply(0, "").fluentPut("datas", rows);
            }
        });
    }
}
