/*
 * The two states a message can be in; `of` delegates to `valueOf`, so unknown or null names throw.
 */
package top.renralix.spring.transaction.message.domain.message;

public enum MessageStatus {
  NORMAL, FAILED;

  public static MessageStatus of(String status) {
    return MessageStatus.valueOf(status);
  }
}
