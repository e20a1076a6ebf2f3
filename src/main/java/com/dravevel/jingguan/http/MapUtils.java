/*
 * Static factories that each build a fresh HashMap of request parameters, keyed by the names the
 * server expects. Most of them add the shared Constant.VCODE. Several fix a status or table value
 * regardless of the arguments, and one reads roleCode and id from SpFile. Because every call
 * returns a new map, a caller can add or change entries without affecting other requests. HashMap
 * accepts null values, so a null argument becomes a key mapped to null rather than an exception.
 */
package com.dravevel.jingguan.http;

import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.utils.SpFile;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    /**
     * The weather lookup needs only the region; unlike most builders here, it adds no vcode.
     */
    public static Map<String,String> getWeatherMap(String region_){

        Map<String,String> map = new HashMap();
        map.put("region",region_);
        return map;
    }

    /**
     * Sends the id, permission and vcode. getCrossPolice builds exactly the same three entries, so
     * a change to one does not carry over to the other.
     */
    public static Map<String,String> getIndexLunNumMap(String id_,String permission_){

        Map<String,String> map = new HashMap();
        map.put("id",id_);
        map.put("permission",permission_);
        map.put("vcode", Constant.VCODE);
        return map;
    }

    public static Map<String, String> getCrossPolice(String id_, String permission_) {

        Map<String, String> map = new HashMap();
        map.put("id", id_);
        map.put("permission", permission_);
        map.put("vcode", Constant.VCODE);
        return map;
    }

    /**
     * Carries only vcode, for requests that need no per-call input.
     */
    public static Map<String,String> getIndexAdviceTotalNumMap(){

        Map<String,String> map = new HashMap();
        map.put("vcode",Constant.VCODE);
        return map;
    }

    /**
     * Builds a complaint-handling submission from the caller's content, complaint id and time.
     * ishandle is fixed at "1" and the table at jq_complaints. roleCode and handlePersonnel come
     * from whatever SpFile holds under roleCode and id at the moment of the call, so those entries
     * must be stored first. No vcode is added.
     */
    public static Map<String,String> getIndexAdviceTotalXqCommitMap(String handleContent_,String id_,String time){

        Map<String,String > map = new HashMap();
        map.put("handleContent",handleContent_);
        map.put("id",id_);
        map.put("ishandle","1");
        map.put("roleCode",SpFile.getString("roleCode"));
        map.put("table","jq_complaints");
        map.put("handlePersonnel",SpFile.getString("id"));
        map.put("handleTime",time);

        return map;
    }


    /**
     * A detail fetch for one complaint: method is fixed to getComplaint, alongside the two ids and
     * vcode.
     */
    public static Map<String,String> getIndexAdviceTotalXqMap(String id_,String pId_){
        Map<String,String> map = new HashMap();
        map.put("id",id_);
        map.put("pId",pId_);
        map.put("method","getComplaint");
        map.put("vcode",Constant.VCODE);

        return map;
    }



    /**
     * The caller's type string is sent as timeType without any check, so its allowed values are
     * set by the server.
     */
    public static Map<String,String> getIndexAdviceTotalListMap(String  type){

        HashMap<String ,String> map = new HashMap();
        map.put("timeType",type);
        map.put("vcode", Constant.VCODE);
        return map;
    }

    /**
     * Uses a login name and token instead of vcode.
     */
    public static Map<String,String> getPoliceListMap(String loginname, String token){

        HashMap<String,String> map = new HashMap();
        map.put("loginname",loginname);
        map.put("token",token);

        return map;
    }

    public static Map<String,String> getElectronTodayMap(String kind){
        HashMap<String ,String> map = new HashMap();
        map.put("kind",kind);
        map.put("vcode",Constant.VCODE);

        return map;
    }

    /**
     * Sends all three filters plus vcode; an empty or null filter is passed through as given.
     */
    public static Map<String,String> getElectronManageAllMap(String status,String time,String type){
        HashMap<String ,String> map = new HashMap();
        map.put("status",status);
        map.put("time",time);
        map.put("type",type);
        map.put("vcode",Constant.VCODE);

        return map;
    }

    /**
     * An update on data_inspection_event whose status is fixed at "-99" whatever is passed. Here
     * roleCode comes from the caller, unlike getIndexAdviceTotalXqCommitMap, which reads it from
     * SpFile.
     */
    public static Map<String,String> getElectronToadayCollectXq(String content, String time, String sid, String peopleID,String roleCode_){

        HashMap<String,String> map = new HashMap();
        map.put("event_dealcontent",content);
        map.put("handle_time_deadline",time);
        map.put("id",sid);
        map.put("person_handle",peopleID);
        map.put("roleCode",roleCode_);
        map.put("status","-99");
        map.put("table","data_inspection_event");

        return map;
    }



    public static Map<String,String> getElectronToadayXq(String kind_ ,String pId_,String rId_){

        HashMap<String,String> map = new HashMap();
        map.put("kind",kind_);
        map.put("pId",pId_);
        map.put("rId",rId_);
        map.put("vcode",Constant.VCODE);
        return map;
    }



    /**
     * Only id and pId are sent; no vcode is attached.
     */
    public static Map<String,String> getElectronToadayCollect(String sid_,String pid_){

        HashMap<String,String> map = new HashMap();
        map.put("id",sid_);
        map.put("pId",pid_);

        return map;
    }


    public static Map<String,String> getElectronLocation(){

        HashMap<String,String> map = new HashMap();
        map.put("vcode",Constant.VCODE);

        return map;
    }

    public static Map<String,String> getElectronAnBaoGuiJiMap(String id_,String type){

        HashMap<String,String> map = new HashMap();
        map.put("id",id_);
        map.put("type",type);
        map.put("vcode",Constant.VCODE);

        return map;
    }

    public static Map<String ,String> getElectronAnBaoMap(String id_){

        HashMap<String ,String> map = new HashMap();
        map.put("id",id_);
        map.put("vcode",Constant.VCODE);

        return map;
    }


    /**
     * Uses the same filters as getElectronManageAllMap, with an id added.
     */
    public static Map<String ,String> getElectronAnBaoAllMap(String id,String status, String time, String type){

        HashMap<String ,String> map = new HashMap();
        map.put("id",id);
        map.put("status",status);
        map.put("time",time);
        map.put("type",type);
        map.put("vcode",Constant.VCODE);

        return map;
    }

    /**
     * Builds a new event record: status starts at "0" and the table is data_inspection_event.
     * locationid is sent under the deal_event_location key, not under its own name.
     */
    public static Map<String,String> getElectronAnBaoCollectMap(String locationid, String event_content, String event_time, String event_type,String route_id,String walk_id){

        HashMap<String ,String> map  = new HashMap();
        map.put("deal_event_location",locationid);
        map.put("event_content",event_content);
        map.put("event_time",event_time);
        map.put("event_type",event_type);
        map.put("route_id",route_id);
        map.put("status","0");
        map.put("table","data_inspection_event");
        map.put("vcode",Constant.VCODE);
        map.put("walk_id",walk_id);

        return  map;
    }

    /**
     * Builds the same id and pId pair as getElectronToadayCollect, again without vcode.
     */
    public static Map<String,String> getElectronAnBaolistXqMap(String id_, String pid_){

        HashMap<String , String> map  = new HashMap();
        map.put("id",id_);
        map.put("pId",pid_);

        return  map;
    }

    /**
     * Matches getElectronToadayCollectXq key for key, except that roleCode is absent.
     */
    public static Map<String ,String> getElectronWeiFenPeiMap(String event_dealcontent_, String handle_time_deadline_, String id_, String person_handle_){
        HashMap<String , String> map  = new HashMap();
        map.put("event_dealcontent",event_dealcontent_);
        map.put("handle_time_deadline",handle_time_deadline_);
        map.put("id",id_);
        map.put("person_handle",person_handle_);
        map.put("status","-99");
        map.put("table","data_inspection_event");
        return map;
    }


    /**
     * Sets status to "99" together with the caller's result, handle time, id and roleCode.
     */
    public static Map<String ,String> getElectronChuli(String event_result_, String handle_time_, String id_,String roleCode_){
        HashMap<String , String> map  = new HashMap();
        map.put("event_result",event_result_);
        map.put("handle_time",handle_time_);
        map.put("id",id_);
        map.put("roleCode",roleCode_);
        map.put("status","99");
        map.put("table","data_inspection_event");

        return map;

    }

    /**
     * The user id goes under dutypersonnelId here, while getMineMessMap sends it as id together
     * with permission.
     */
    public static Map<String ,String> getMineTodayMask(String id_){

        HashMap<String , String> map  = new HashMap();
        map.put("dutypersonnelId",id_);
        map.put("vcode",Constant.VCODE);
        return map;
    }

    public static Map<String ,String> getMineMessMap(String id_,String permission_){
        HashMap<String , String> map  = new HashMap();
        map.put("id",id_);
        map.put("permission",permission_);
        map.put("vcode",Constant.VCODE);

        return  map;

    }

    public static Map<String,String> getMineQianBottomMap(){

        HashMap<String , String> map  = new HashMap();
        map.put("vcode",Constant.VCODE);
        return  map;
    }

    public static  Map<String ,String> getMineQianMap(String id_){
        HashMap<String , String> map  = new HashMap();
        map.put("id",id_);
        map.put("vcode",Constant.VCODE);
        return  map;
    }


    /**
     * Pairs the duty person with an inspection id, plus vcode.
     */
    public static Map<String,String> getMineQianyaoMap(String dutypersonnelId_,String inspectionId_){
        HashMap<String , String> map  = new HashMap();
        map.put("dutypersonnelId",dutypersonnelId_);
        map.put("inspectionId",inspectionId_);


        map.put("vcode",Constant.VCODE);

        return map;
    }

    public static Map<String ,String> getMineMsgNeiMap(String id_){

        HashMap<String , String> map  = new HashMap();
        map.put("dutypersonnelId",id_);
        map.put("vcode",Constant.VCODE);

        return map;
    }

    /**
     * Builds the same three keys as getMineMessMap.
     */
    public static Map<String,String> getMineMsgRedNumMap(String id_,String permission){

        HashMap<String , String> map  = new HashMap();
        map.put("id",id_);
        map.put("permission",permission);
        map.put("vcode",Constant.VCODE);

        return map;
    }

}
