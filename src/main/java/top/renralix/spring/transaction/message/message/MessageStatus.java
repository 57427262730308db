/*
 * Delivery states of a transaction message.
 */
package top.renralix.spring.transaction.message.message;

public enum MessageStatus {

    /* normal */
    NORMAL,

    /* failed */
    FAILED;

    /**
     * Exact, case-sensitive name match; an unknown name throws IllegalArgumentException.
     */
    public static MessageStatus of(final String status) {
        return MessageStatus.valueOf(status);
    }

}
