/*
 * Stand-in server: the boundary-alarm map's monitored places and the boundary alarms.
 */
package standin;

import java.util.Map;

class MapApi {

    static void register(final StandInServer s) {
        // 越界报警地图：全部监控点和它们的状态（app不带参数）
        s.api("IndexMapUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return StandInServer.reply(0, "").fluentPut("datas", s.list("boundaryPlaces"));
            }
        });
        // 越界报警记录：本景区的
        s.api("CallPoliceListUrl", new StandInServer.Api() {
            @Override
            public Object handle(Map<String, String> p) {
                return StandInServer.reply(0, "").fluentPut("datas", s.findAll("boundaryAlarms", "vcode", p.get("vcode")));
            }
        });
    }
}
