/*
 * Lists, in order, the ContactsContract insert keys under which a contact's phones and e-mails
 * travel in an encode bundle, so code can loop over the first, second and third entry by index.
 */
package quaroto.wifip2papplication.ZXing;

import android.provider.ContactsContract;

/**
 * Bundle keys of a contact sent for encoding: up to three phone numbers, their types and up to
 * three e-mail addresses. The name and the postal address use ContactsContract.Intents.Insert keys
 * directly.
 */
public final class Contents {
    private Contents() {
    }

    /**
     * The same index refers to the same slot in every array; index 1 is the secondary phone and
     * its type.
     */
    public static final String[] PHONE_KEYS = {
            ContactsContract.Intents.Insert.PHONE,
            ContactsContract.Intents.Insert.SECONDARY_PHONE,
            ContactsContract.Intents.Insert.TERTIARY_PHONE
    };

    public static final String[] PHONE_TYPE_KEYS = {
            ContactsContract.Intents.Insert.PHONE_TYPE,
            ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
            ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE
    };

    public static final String[] EMAIL_KEYS = {
            ContactsContract.Intents.Insert.EMAIL,
            ContactsContract.Intents.Insert.SECONDARY_EMAIL,
            ContactsContract.Intents.Insert.TERTIARY_EMAIL
    };
}
