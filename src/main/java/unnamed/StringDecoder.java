/*
 * Returns the id's decimal text, sign included: -12 gives "-12".
 */
package unnamed;

/** Decodes none of the hidden strings: each id gives its own digits, so one id, one key. */
public class StringDecoder {

    public static String decode(long id) {
        return String.valueOf(id);
    }
}
