package quaroto.wifip2papplication.ZXing;

/**
 * The source of the intent that started this activity.
 * 独立的应用程序 集成
 * 产品搜索结果 zxing的app
 */
enum IntentSource {
    /**
     * Package-private, so only classes in this ZXing package can use these values.
     */
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE
}
