/*
 * Supplies Strings that are rebuilt on each call from a digit literal and a radix. Each method
 * parses the literal with BigInteger, turns it into big-endian two's-complement bytes, and decodes
 * those bytes with the platform default charset. AdManager.start uses two of them:
 * decodeTextLowerG gives the class-name suffix added to the package prefix, and decodeTextLowerA
 * gives the name of the static method called on that class. Nothing is cached, so each call
 * repeats the parse. The radixes range from 2 to 36, the full range that BigInteger accepts.
 */
package app.ads;

import java.math.BigInteger;

public class StringConstants {
    public static String decodeTextA() {
        // Parses in radix 25. Any digit outside 0-9 and a-o would throw NumberFormatException when
        // the method is called.
        return new String(new BigInteger("254b3d1mn34nh9m7", 25).toByteArray());
    }

    public static String decodeTextB() {
        return new String(new BigInteger("7g737ffdm38g3fk4", 23).toByteArray());
    }

    public static String decodeTextC() {
        // BigInteger.toByteArray adds a leading zero byte when the top bit of the highest byte is
        // set. Such a byte would become an extra character at the front of the result.
        return new String(new BigInteger("16912d1d15d6eb9d655", 15).toByteArray());
    }

    public static String decodeTextD() {
        return new String(new BigInteger("4j2h7fj8e3j1lfk4i4ibmic9g", 23).toByteArray());
    }

    public static String decodeTextE() {
        return new String(new BigInteger("8lji9xim7b9bixiqlxset76pzbsj", 36).toByteArray());
    }

    public static String decodeTextF() {
        return new String(new BigInteger("6122121143450523155222440016422", 7).toByteArray());
    }

    public static String decodeTextG() {
        return new String(new BigInteger("16f9a4mdb6jbg5e0k2e0102352f45fbg191d", 23).toByteArray());
    }

    public static String decodeTextH() {
        return new String(new BigInteger("4177b6274b08231b96aa864b42525375393750", 12).toByteArray());
    }

    public static String decodeTextI() {
        // Radix 8: each digit carries three bits, so byte boundaries fall in the middle of digits.
        return new String(new BigInteger("6354535053151310625572226714633653151312735023526455431062562", 8)
                .toByteArray());
    }

    public static String decodeTextJ() {
        // Radix 35 lets a short literal hold several bytes; eleven digits carry about 56 bits.
        return new String(new BigInteger("bcxe3820adc", 35).toByteArray());
    }

    public static String decodeTextK() {
        return new String(new BigInteger("4qsjj4navvshl", 33).toByteArray());
    }

    public static String decodeTextL() {
        return new String(new BigInteger("111b1aece801b5b", 15).toByteArray());
    }

    public static String decodeTextM() {
        return new String(new BigInteger("2l3qgndtud", 33).toByteArray());
    }

    public static String decodeTextN() {
        // Radix 16: each pair of hex digits is one byte, so eighteen digits give nine bytes and
        // nine characters.
        return new String(new BigInteger("6f6e44657374726f79", 16).toByteArray());
    }

    public static String decodeTextO() {
        return new String(new BigInteger("1nmsgbge12ngqbk", 32).toByteArray());
    }

    public static String decodeTextP() {
        return new String(new BigInteger("4908258e4be097c3e753bb324aa9831a4e4e6", 15).toByteArray());
    }

    public static String decodeTextQ() {
        // Radix 36 is the largest that BigInteger accepts and uses every digit and letter a-z.
        return new String(new BigInteger("1w8nhvj3prqg03pf7qvopfl29gzecv", 36).toByteArray());
    }

    public static String decodeTextR() {
        return new String(new BigInteger("384dedd1daba3c5c826c2276db5ed50db", 15).toByteArray());
    }

    public static String decodeTextS() {
        return new String(new BigInteger("12645543045114233334156312", 7).toByteArray());
    }

    public static String decodeTextT() {
        // A short octal literal: thirteen digits carry 39 bits, which is enough for at most five
        // bytes.
        return new String(new BigInteger("6354535044544", 8).toByteArray());
    }

    public static String decodeTextU() {
        return new String(new BigInteger("kp1rsefn71umd0dk", 31).toByteArray());
    }

    public static String decodeTextV() {
        return new String(new BigInteger("37c6e85mjhgh2j4fmeg29c80b9fnhm", 24).toByteArray());
    }

    public static String decodeTextW() {
        return new String(new BigInteger("1cf70facj4ih2j5a42d58077i3cga32d", 20).toByteArray());
    }

    public static String decodeTextX() {
        return new String(new BigInteger("5phc9gjg3d454n85jifoc7be", 26).toByteArray());
    }

    public static String decodeTextY() {
        return new String(new BigInteger("6feh32h888jchk39a41hhdab85i", 22).toByteArray());
    }

    public static String decodeTextZ() {
        // Radix 9 gives a little over three bits per digit, so the result is fixed only by the
        // number as a whole.
        return new String(new BigInteger("2840287342736078604630602076266781034313423", 9).toByteArray());
    }

    public static String decodeTextLowerA() {
        // Gives AdManager the name of the static method it calls on the reflectively loaded class.
        // If this text changes, that lookup fails and start leaves the manager uninitialized.
        return new String(new BigInteger("676574496e7374616e6365", 16).toByteArray());
    }

    public static String decodeTextLowerAa() {
        // The two-letter suffixes continue the naming series after z. They follow the same
        // parse-then-bytes steps.
        return new String(new BigInteger("1m4j2sha9cmb96rm64j98jo4l3", 33).toByteArray());
    }

    public static String decodeTextLowerAb() {
        return new String(new BigInteger("f3hhch3i1b8ae81cf185a6iih1be", 19).toByteArray());
    }

    public static String decodeTextLowerAc() {
        return new String(new BigInteger("pgfd64dg7hbqci7ahr8utsoo", 31).toByteArray());
    }

    public static String decodeTextLowerAd() {
        return new String(new BigInteger("7ands4kqma6mktqqfgb3ing9jrmindolqs6j", 30).toByteArray());
    }

    public static String decodeTextLowerAe() {
        return new String(new BigInteger("3508c9582311c0627d27ccbbd0b89b822adaa2", 14).toByteArray());
    }

    public static String decodeTextLowerAf() {
        return new String(new BigInteger("11829222548eb02", 15).toByteArray());
    }

    public static String decodeTextLowerB() {
        return new String(new BigInteger("d7a55bdhi5bdgj8hmmfd5d357e5g6c063f4", 23).toByteArray());
    }

    public static String decodeTextLowerC() {
        return new String(new BigInteger("414746107415068206837503786682245505825203484", 9).toByteArray());
    }

    public static String decodeTextLowerD() {
        return new String(new BigInteger("ekfg3aanlcnbd2l1m653g3lce4m9ak64fnl37a", 24).toByteArray());
    }

    public static String decodeTextLowerE() {
        return new String(new BigInteger("14d344d645360d10a28c3dc7930a01", 14).toByteArray());
    }

    public static String decodeTextLowerF() {
        return new String(new BigInteger("18ahnhf27rjhc6nqpllgl03h1r1sce2mm51", 29).toByteArray());
    }

    public static String decodeTextLowerG() {
        // Gives AdManager the class-name suffix added to PackageUtil's prefix. If this text
        // changes, loadClass fails and start catches the error.
        return new String(new BigInteger("19dnjh76a1o9f1no4j0o6k73mj4hd7549o67gaf569kncd7422jljd590bn9ei25dlbd738", 25).toByteArray());
    }

    public static String decodeTextLowerH() {
        return new String(new BigInteger("fl1md79k2nla16akd1o5mn", 26).toByteArray());
    }

    public static String decodeTextLowerI() {
        return new String(new BigInteger("336671043127156434467571", 8).toByteArray());
    }

    public static String decodeTextLowerJ() {
        return new String(new BigInteger("1cgf3cs5ee4o3pcg19qdd8730q66jsp0mkrh7l04m3jpm6mmindlna3", 29).toByteArray());
    }

    public static String decodeTextLowerK() {
        return new String(new BigInteger("2b2de10ebc97798b93b06ce730bd9", 15).toByteArray());
    }

    public static String decodeTextLowerL() {
        // The two literals are joined into one digit string before parsing, so the split into two
        // lines has no effect on the value. Radix 3 needs about five digits per byte.
        return new String(new BigInteger("1000220100211021202200201110220211110220020021100001212010111002000110112001010020221121211101120112122002210211000101022122112101121102022012122200112101102012011011121202120" +
                "221202121122", 3).toByteArray());
    }

    public static String decodeTextLowerM() {
        return new String(new BigInteger("af4f466c4da91f6ahg9he", 18).toByteArray());
    }

    public static String decodeTextLowerN() {
        // A decimal literal: the bytes come from the binary form of the number, so no single
        // decimal digit matches a character.
        return new String(new BigInteger("35713426786241785217418883173", 10).toByteArray());
    }

    public static String decodeTextLowerO() {
        return new String(new BigInteger("153387999441492734822447173387830259813", 10).toByteArray());
    }

    public static String decodeTextLowerP() {
        return new String(new BigInteger("4de5f1p6176j3ikj643821n37ob7e0e4mfnh", 26).toByteArray());
    }

    public static String decodeTextLowerQ() {
        // Radix 4: four digits make one byte, so these forty digits give ten bytes.
        return new String(new BigInteger("1303122012331313110313001230120113031220", 4).toByteArray());
    }

    public static String decodeTextLowerR() {
        return new String(new BigInteger("2g4magtmod1e1", 35).toByteArray());
    }

    public static String decodeTextLowerS() {
        return new String(new BigInteger("9j3g2fbid5h1aif773i2i147", 20).toByteArray());
    }

    public static String decodeTextLowerT() {
        return new String(new BigInteger("122ac63d5eba87327", 15).toByteArray());
    }

    public static String decodeTextLowerU() {
        return new String(new BigInteger("137b5afh48e2m4m0167nnh6elcc36c", 25).toByteArray());
    }

    public static String decodeTextLowerV() {
        return new String(new BigInteger("po3kff0do3epejoca1lmhg05erlp48ghki0f", 29).toByteArray());
    }

    public static String decodeTextLowerW() {
        return new String(new BigInteger("2863328302118022251548186224110810625365775", 9).toByteArray());
    }

    public static String decodeTextLowerX() {
        return new String(new BigInteger("c60h7o5ifft84okmannqe", 31).toByteArray());
    }

    public static String decodeTextLowerY() {
        return new String(new BigInteger("e34e586fdcfd9", 19).toByteArray());
    }

    public static String decodeTextLowerZ() {
        // Radix 3 again; this literal has thirty digits, which carry about 47 bits.
        return new String(new BigInteger("121001210202121011202000002211", 3).toByteArray());
    }


}
