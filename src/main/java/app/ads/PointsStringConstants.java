/*
 * Holds a set of static methods, each returning one String rebuilt at call time from a digit
 * literal. Every method runs the same steps: parse the literal in its stated radix into a
 * non-negative BigInteger, take that number's big-endian two's-complement bytes, and build a
 * String from them with the platform default charset. Nothing is cached, so each call repeats the
 * parse and allocates a new String. A digit that is invalid for its radix would throw
 * NumberFormatException at call time.
 */
package app.ads;

import java.math.BigInteger;

public class PointsStringConstants {
    public static String decodeTextA() {
        // Radix 30 packs just under five bits into each digit, so digits do not line up with byte
        // boundaries. The result depends on the whole number, not on any single digit.
        return new String(new BigInteger("43c581b13s65ar40f542haoa3kjre54g1i34jreb6o8fl1", 30).toByteArray());
    }

    public static String decodeTextB() {
        // In radix 16 each pair of hex digits becomes one byte, in order. For example, "41" parses
        // to 65, which gives the single byte 0x41 and the one-character string "A".
        return new String(new BigInteger("6973456e61626c654561726e506f696e7473546f61737454697073", 16).toByteArray());
    }

    public static String decodeTextC() {
        // In radix 2 each group of eight digits, counted from the right, forms one byte. If the
        // length is not a multiple of eight, the leftmost byte is built from fewer digits.
        return new String(new BigInteger("11000110110000101101110001000000110111001101111011101000010000001100110011011110111010101101110011001000010000000100101011100110010000001101001011011100010000001000001011011100110010001110010011011110110100101100100010011010110000101101110011010010110011001100101011100110111010000101110011110000110110101101100", 2).toByteArray());
    }

    public static String decodeTextD() {
        return new String(new BigInteger("19668a331aa574ac33c7691cc3481a07175", 13).toByteArray());
    }

    public static String decodeTextE() {
        // Four base-4 digits form one byte, so the digit count divided by four gives the byte
        // count, less any leading zero digits.
        return new String(new BigInteger("12011300130011031211120313021211131002001221130302001221123213121201123012211210", 4).toByteArray());
    }

    public static String decodeTextLowerA() {
        return new String(new BigInteger("1c38p6pwrw1u2ara0afpa1dmt2g7ist6ehv8e5e05gjmvwdv", 33).toByteArray());
    }

    public static String decodeTextLowerB() {
        return new String(new BigInteger("3kij36k55j8eo3ng67fdm1j1bik2e", 26).toByteArray());
    }

    public static String decodeTextLowerC() {
        return new String(new BigInteger("2dkj1otlbcl6b9im0qn2fsd29cm", 34).toByteArray());
    }

    public static String decodeTextLowerD() {
        return new String(new BigInteger("37e802bc5baa9380e77248a9654c96a5c4da5deb2413554", 15).toByteArray());
    }

    public static String decodeTextLowerE() {
        return new String(new BigInteger("15g6n5m4a30rhhrpgdbk5373rn9d5j91", 29).toByteArray());
    }

    public static String decodeTextLowerF() {
        return new String(new BigInteger("34keb43q64dqhbhm5qfaprjfn7mami7g", 28).toByteArray());
    }

    /**
     * Another radix-16 value, so each hex pair maps straight to one byte, as in decodeTextB.
     */
    public static String decodeTextLowerG() {
        return new String(new BigInteger("73657442726f777365725469746c654261636b67726f756e64436f6c6f72", 16).toByteArray());
    }

    public static String decodeTextLowerH() {
        return new String(new BigInteger("aa2a620a3037596224638a03700917311015679735194496779373311557a1943a931", 11).toByteArray());
    }

    public static String decodeTextLowerI() {
        return new String(new BigInteger("24001142313333240404300412333131223112122230200130324224204201240222100113413433322401", 5).toByteArray());
    }

    public static String decodeTextLowerJ() {
        return new String(new BigInteger("64a3598i19j6jfe9b2d867bj47dfad08a5geifi803", 21).toByteArray());
    }

    public static String decodeTextLowerK() {
        // Radix 8 gives three bits per digit, and eight bits is not a multiple of three, so octal
        // digits straddle byte edges. Only the whole number decides the bytes.
        return new String(new BigInteger("715453504615731667526322715513046455432272171", 8).toByteArray());
    }

    public static String decodeTextLowerL() {
        return new String(new BigInteger("78sm8j87smjqraqc2r8pllmlbk", 31).toByteArray());
    }

    public static String decodeTextLowerM() {
        return new String(new BigInteger("8300cda9761bc88308557ba", 14).toByteArray());
    }

    public static String decodeTextLowerN() {
        // A plain decimal literal; the bytes come from the number's binary form, not from its
        // digits.
        return new String(new BigInteger("2055533347026922662260", 10).toByteArray());
    }

    public static String decodeTextLowerO() {
        return new String(new BigInteger("1564187b10196498694476230b96357204", 12).toByteArray());
    }

    public static String decodeTextLowerP() {
        return new String(new BigInteger("612l456f04a5n8j72igb3946c3", 25).toByteArray());
    }

    public static String decodeTextLowerQ() {
        // Binary again: groups of eight bits from the right become characters, the same way as in
        // decodeTextC.
        return new String(new BigInteger("1110011011001010111010001010101011100110110100101101110011001110101001101100101011100100111011001100101011100100100001101100001011011000110110001000010011000010110001101101011", 2).toByteArray());
    }

    public static String decodeTextLowerR() {
        return new String(new BigInteger("1662na0520a33engeqp00ik1lj3a20qk8nk9", 27).toByteArray());
    }

    public static String decodeTextLowerS() {
        return new String(new BigInteger("24ed3apvcb9hd94vd7u80r6wjn0w37ou4svw0", 33).toByteArray());
    }

    public static String decodeTextLowerT() {
        return new String(new BigInteger("11216610063690117187922498699575a", 11).toByteArray());
    }

    public static String decodeTextLowerU() {
        return new String(new BigInteger("149ecdopkb0d061fp3pln937r3a836lp0n", 28).toByteArray());
    }

    public static String decodeTextLowerV() {
        return new String(new BigInteger("62hb9492bmcf3r3or9", 31).toByteArray());
    }

    public static String decodeTextLowerW() {
        // Radix 7 is the lowest radix in this class apart from 2 and 4, so it needs the most
        // digits per byte among the rest.
        return new String(new BigInteger("5141053044010654042002356351160", 7).toByteArray());
    }

    public static String decodeTextLowerX() {
        return new String(new BigInteger("jnll2ai8ld451ncf4fb", 24).toByteArray());
    }

    public static String decodeTextLowerY() {
        return new String(new BigInteger("3jclq4arj1c9m6ahb1e9n50rr9dpq76jjfehkmcqb3c5q6irre", 32).toByteArray());
    }

    public static String decodeTextLowerZ() {
        // Hex again: each pair of digits is one byte, with no sign byte added because the number
        // is never negative.
        return new String(new BigInteger("6973456e61626c654561726e506f696e74734e6f74696669636174696f6e", 16).toByteArray());
    }
}
