/*
 * Collects string keys, plus a store name, for the app's saved settings: first-launch state, QR
 * code content and sizes, design toggles, ad flags and a use counter. The values are only keys;
 * what gets stored under each one is decided by the code that reads and writes them.
 */
package quaroto.wifip2papplication;

/**
 * Data
 */

public class Data {
    public static final String DATABASE_NAME = "data.qr_app_sharePreference";
    //第一次进入
    public static final String IS_FIRST_ENTER = "data.is_first_enter";

    public static final String QR_CODE_CONTENT = "data.qr_code_content";
    public static final String QR_CODE_SIZE = "data.qr_code.size";
    public static final String QR_CODE_CORNER_SIZE = "data.qr_code_corner_size";

    public static final String IS_DESIGN_POINT = "data.is_design_point";
    public static final String IS_DESIGN_CORNER = "data.is_design_corner";
    public static final String IS_ADD_BG = "data.is_add_bg";
    public static final String IS_ADD_LOGO = "data.is_add_logo";

    public static final String IS_ADD_DESIGNER = "data.is_add_designer";

    public static final String IS_SHOW_AD  = "data.is_show_ad";

    public static final String useCount = "data.useCount";

    public static final String IS_LOAD_AD = "data.is_load_ad";

}
