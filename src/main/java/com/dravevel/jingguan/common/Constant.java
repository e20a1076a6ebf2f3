/*
 * Holds every server address as a static string built when the class loads. SERVER comes from the
 * jingguan.server system property or a local default, API adds "api/", and each endpoint adds its
 * own name to API. Because the values are computed once, reassigning SERVER later does not change
 * API or any endpoint; each keeps the text from load time. All fields are public and non-final, so
 * any code can reassign them at run time.
 */
package com.dravevel.jingguan.common;

/**
 * 接口地址：都由一个服务器地址拼出，地址取自系统属性 jingguan.server，默认本机
 */
public class Constant {
    /*** 服务器地址，以"/"结尾 ***/
    public static String SERVER = System.getProperty("jingguan.server", "http://127.0.0.1:8080/");
    /**
     * Private base for the endpoints below. Example: SERVER "s/" gives "s/api/", and
     * homePageWeather below becomes "s/api/homePageWeather". Without a trailing slash on SERVER,
     * the parts would run together.
     */
    private static String API = SERVER + "api/";
    /*** 网页地址 ***/
    public static String WEB_URL = SERVER + "web/";
    /*** 轨迹地址 ***/
    public static String GPS_TRACK_URL = SERVER + "gis/app/getGPSDataByDate/";
    /*** 景区编码 ***/
    public static String VCODE = "JG001";

    /**
     * In every entry below, the text after API equals the field name, case included. Renaming a
     * field therefore leaves its address unchanged, while editing the string changes it.
     */
    public static String WaiLoginUrl = API + "WaiLoginUrl";
    public static String WaiPetrolListUrl = API + "WaiPetrolListUrl";
    public static String WaiPetrolMapMarkerUrl = API + "WaiPetrolMapMarkerUrl";
    public static String WaiPetrolPoliceUrl = API + "WaiPetrolPoliceUrl";
    public static String homePageWeather = API + "homePageWeather";
    public static String homePageScenic = API + "homePageScenic";
    public static String homePageParking = API + "homePageParking";
    public static String homeMessageNum = API + "homeMessageNum";
    public static String MinePhone_HQC = API + "MinePhone_HQC";
    public static String VIDEO_LIST_HQC = API + "VIDEO_LIST_HQC";
    public static String NOTICE_HQC = API + "NOTICE_HQC";
    public static String NOTICEXQ_HQC = API + "NOTICEXQ_HQC";
    public static String AlwayPeople = API + "AlwayPeople";
    public static String AddPeople = API + "AddPeople";
    public static String RemovePeople = API + "RemovePeople";
    public static String QUERY_CONTACT_HQC = API + "QUERY_CONTACT_HQC";
    public static String IndexLunUrl = API + "IndexLunUrl";
    public static String IndexJingQuGuanLi = API + "IndexJingQuGuanLi";
    public static String IndexWeatherUrl = API + "IndexWeatherUrl";
    public static String IndexMapUrl = API + "IndexMapUrl";
    public static String CallPoliceListUrl = API + "CallPoliceListUrl";
    public static String IndexAdviceTotalNumUrl = API + "IndexAdviceTotalNumUrl";
    public static String IndexAdviceTotalListUrl = API + "IndexAdviceTotalListUrl";
    public static String IndexAdviceTotalXqUrl = API + "IndexAdviceTotalXqUrl";
    public static String ElectronTotayUrl = API + "ElectronTotayUrl";
    /**
     * A separate endpoint whose path ends in 1, not a second name for ElectronTotayUrl.
     */
    public static String ElectronTotayUrl1 = API + "ElectronTotayUrl1";
    public static String ElectronManageLocationUrl = API + "ElectronManageLocationUrl";
    public static String ElectronManageUrl = API + "ElectronManageUrl";
    public static String ElectronAnBaoListUrl = API + "ElectronAnBaoListUrl";
    public static String ElectronAnBaoListXqUrl = API + "ElectronAnBaoListXqUrl";
    public static String ElectronManageChuli = API + "ElectronManageChuli";
    public static String ElectronManageChuliUrl = API + "ElectronManageChuliUrl";
    public static String ElectronManageUpsUrl = API + "ElectronManageUpsUrl";
    public static String ElectronAnBaoUrl = API + "ElectronAnBaoUrl";
    public static String ElectronAnBaoGuiJiUrl = API + "ElectronAnBaoGuiJiUrl";
    public static String ElectronAnBaoCollectUrl = API + "ElectronAnBaoCollectUrl";
    public static String ElectronAnBaoTypeUrl = API + "ElectronAnBaoTypeUrl";
    public static String uPFileUrl = API + "uPFileUrl";
    public static String LOGIN_URL = API + "LOGIN_URL";
    public static String SEND_SMS_URL = API + "SEND_SMS_URL";
    public static String SAVE_PHONE_URL = API + "SAVE_PHONE_URL";
    public static String CONTACT_URL = API + "CONTACT_URL";
    public static String UPDATE_PWD_URL = API + "UPDATE_PWD_URL";
    public static String MANAGEMENT_URL = API + "MANAGEMENT_URL";
    public static String MY_SIGN_LIST_URL = API + "MY_SIGN_LIST_URL";
    public static String WANT_SIGN_URL = API + "WANT_SIGN_URL";
    public static String SIGN_LOCATION_URL = API + "SIGN_LOCATION_URL";
    public static String SIGN_LIST_URL = API + "SIGN_LIST_URL";
    public static String SEARCH_SIGN_URL = API + "SEARCH_SIGN_URL";
    public static String MESSAGE_NO_NUM_URL = API + "MESSAGE_NO_NUM_URL";
    public static String NOTICE_DETAIL_URL = API + "NOTICE_DETAIL_URL";
    public static String COMPLAINT_LIST_URL = API + "COMPLAINT_LIST_URL";
    public static String ELECT_LIST_URL = API + "ELECT_LIST_URL";
    public static String ELECE_TODAY_URL = API + "ELECE_TODAY_URL";
    public static String ELECT_TODAY_DETAIL_URL = API + "ELECT_TODAY_DETAIL_URL";
    public static String REAL_TIME_URL = API + "REAL_TIME_URL";
    /**
     * This entry and the three HTML entries after it are also built on API, not WEB_URL.
     */
    public static String FUHE_DU = API + "FUHE_DU";
    public static String ADVICE_HTML_URL = API + "ADVICE_HTML_URL";
    public static String COUNT_ELE_AN_HTML_URL = API + "COUNT_ELE_AN_HTML_URL";
    public static String COUNT_ELE_EVENT_TASK_HTML_URL = API + "COUNT_ELE_EVENT_TASK_HTML_URL";
}
