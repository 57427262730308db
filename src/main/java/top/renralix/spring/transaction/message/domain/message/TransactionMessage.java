/*
 * Mutable message record with an id, content and status. A new instance gets a random UUID id and
 * NORMAL status, which the row mapper overwrites when loading.
 */
package top.renralix.spring.transaction.message.domain.message;

import java.util.UUID;

public class TransactionMessage {

  private String id = UUID.randomUUID().toString();

  private String content;

  private MessageStatus status = MessageStatus.NORMAL;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public MessageStatus getStatus() {
    return status;
  }

  public void setStatus(MessageStatus status) {
    this.status = status;
  }
}
