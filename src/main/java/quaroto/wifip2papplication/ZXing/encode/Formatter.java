package quaroto.wifip2papplication.ZXing.encode;

/**
 * Formatter
 * 
 * Interface that allows customizing of the output of the encoder.
 * 该接口允许 其在 编码时能自定义输出结构
 */
interface Formatter {
    /**
     * Package-private, so only the encode package can implement or call this.
     */
    CharSequence format(CharSequence sourceBundle, int version);
}
