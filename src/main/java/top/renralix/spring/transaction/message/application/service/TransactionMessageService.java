/*
 * Declares how transaction messages are sent: fetch messages due for retry, optionally capped by a
 * limit, record each send's success or failure by id, and send inside a transaction.
 */
package top.renralix.spring.transaction.message.application.service;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import top.renralix.spring.transaction.message.domain.message.TransactionMessage;

public interface TransactionMessageService {

  List<TransactionMessage> queryRetryableMessages();

  List<TransactionMessage> queryRetryableMessages(long limit);

  void sendSucceed(Serializable messageId);

  void sendFailed(Serializable messageId);

  /**
   * Rollback covers checked exceptions as well as unchecked ones.
   */
  @Transactional(rollbackFor = Exception.class)
  void send(TransactionMessage message, Runnable callback);

}
