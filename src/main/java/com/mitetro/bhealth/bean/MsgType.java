/*
 * Defines int code constants and a TabMain enum, and holds no logic. The codes form separate
 * groups: action codes from 102 to 135, upload results from 0 to 11, and directory and download
 * results from 0 to 5. The groups reuse values; for example, Remote_File_Noexist and
 * Create_Directory_Fail are both 0. Code that compares a value must therefore know which group it
 * belongs to.
 */
package com.mitetro.bhealth.bean;

public class MsgType {

    public static final int ACTION_NETWORK_STATE = 102;

    public static final int ACTION_WIFI_STATE = 103;

    public static final int ACTION_SCAN_RESULTS_AVAILABLE = 104;

    /**
     * 远程文件不存在
     */
    public static final int Remote_File_Noexist = 0;
    /**
     * 本地文件大于远程文件
     */
    public static final int Local_Bigger_Remote = 1;
    /**
     * 上传新文件成功
     */
    public static final int Upload_New_File_Success = 2;
    /**
     * 上传新文件失败
     */
    public static final int Upload_New_File_Failed = 3;
    /**
     * 文件已存在
     */
    public static final int File_Exits = 4;
    /**
     * 远程文件大于本地文件
     */
    public static final int Remote_Bigger_Local = 5;

    /**
     * The upload result group continues from Remote_Bigger_Local (5) up to 11. Within this group
     * each value is distinct.
     */
    public static final int Upload_From_Break_Success = 6;

    public static final int Upload_From_Break_Failed = 7;

    public static final int Delete_Remote_Faild = 8;

    public static final int Upload_error_connect_failed = 9;

    public static final int Upload_error_unknow = 10;

    public static final int Upload_error_zipFailed = 11;


    /**
     * Action codes resume here at 106. 105 is not used by any constant in this class.
     */
    public static final int ACTION_WX_AUTH_FAILURE = 106;

    public static final int ACTION_WX_AUTH_LOGIN_SUCCESS = 107;

    /**
     * The directory and download codes declared next start again at 0, so they overlap the upload
     * codes: Download_From_Break_Success and Upload_New_File_Success are both 2.
     */
    public static final int ACTION_WX_BIND_FAILURE = 108;
    /**
     * 建立文件夹失败
     */
    public static final int Create_Directory_Fail = 0;
    /**
     * 建立文件夹成功
     */
    public static final int Create_Directory_Success = 1;
    /**
     * 从断点下载成功
     */
    public static final int Download_From_Break_Success = 2;
    /**
     * 从断点下载失败
     */
    public static final int Download_From_Break_Failed = 3;
    /**
     * 从头开始下载成功
     */
    public static final int Download_New_Success = 4;
    /**
     * 从头开始下载失败
     */
    public static final int Download_New_Failed = 5;

    /**
     * Action codes are not declared in numeric order (114 to 116 come after 125). Values 109 to
     * 113 and 117 to 121 are unused here, so check the whole class before picking a new code.
     */
    public static final int ACTION_EXIT = 122;

    public static final int ACTION_CHECK_DATA = 123;

    public static final int ACTION_DOWNLOAD_APK_FAIL = 124;

    public static final int ACTION_SPO2_ALERT_MODIFIED = 125;

    public static final int ACTION_INSTALL_APK = 114;

    public static final int ACTION_REFRESH_REPORT = 116;

    public static final int ACTION_SHARE_TO_WECHART_SUCCESS = 115;
    public static final int ACTION_INIT_CONSULTATION = 126;
    public static final int ACTION_REUPLOAD_SUCCESS = 127;
    /**
     * 打开日常测量模式
     */
    public static final int ACTION_OPEN_DAYTIME = 128;
    /**
     * 打开睡眠监测模式
     */
    public static final int ACTION_OPEN_SLEEP = 129;
    public static final int ACTION_OPEN_WORKOUT = 130;
    public static final int ACTION_LOCAL_DB_CHANGE = 131;


    public static final int ACTION_PAY_SUCCESS = 132;
    public static final int ACTION_PAY_ERROR = 133;
    public static final int ACTION_PAY_USER_CANCEL = 134;
    public static final int ACTION_UPDATE_DATA_DETAIL = 135;

    /**
     * ordinal() of each tab follows declaration order, 0 for MainFragment to 3 for MeFragment.
     * Reordering or inserting constants changes those numbers for any code that relies on them.
     */
    public enum TabMain {
        MainFragment,
        ReportFragment,
        ConsultationFragment,
        MeFragment,

    }
}
