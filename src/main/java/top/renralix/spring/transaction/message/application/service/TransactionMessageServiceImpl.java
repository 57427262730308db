/*
 * Saves outgoing messages in the caller's transaction and tracks how their delivery went. send
 * stores the message and hands the callback to Spring's transaction synchronization. sendSucceed
 * deletes the row, sendFailed marks it FAILED, and the query methods list the rows due for retry.
 * All storage goes through the injected repository.
 */
package top.renralix.spring.transaction.message.application.service;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.support.TransactionSynchronizationManager;

import top.renralix.spring.transaction.message.domain.message.MessageStatus;
import top.renralix.spring.transaction.message.domain.message.TransactionMessage;
import top.renralix.spring.transaction.message.domain.message.TransactionMessageRepository;
import top.renralix.spring.transaction.message.infrastructure.util.TransactionCompletionCallback;

public class TransactionMessageServiceImpl implements TransactionMessageService,
    top.renralix.spring.transaction.message.service.TransactionMessageService {

  /**
   * Age threshold in seconds for the no-argument query; the repository turns it into a cutoff of
   * now minus 60000 ms.
   */
  private static final long DEFAULT_RETRY_SECONDS = 60;

  private final TransactionMessageRepository repository;

  public TransactionMessageServiceImpl(TransactionMessageRepository repository) {
    this.repository = repository;
  }

  public List<TransactionMessage> queryRetryableMessages() {
    return queryRetryableMessages(DEFAULT_RETRY_SECONDS);
  }

  public List<TransactionMessage> queryRetryableMessages(long limit) {
    return repository.queryAllRetryable(limit);
  }

  public void sendSucceed(Serializable messageId) {
    repository.remove(messageId);
  }

  /**
   * find throws if no row has this id, so the status is only changed on a stored message.
   */
  public void sendFailed(Serializable messageId) {
    TransactionMessage message = repository.find(messageId);
    message.setStatus(MessageStatus.FAILED);
    repository.save(message);
  }

  /**
   * Needs an active transaction with synchronization on, since registerSynchronization otherwise
   * throws IllegalStateException.
   */
  public void send(TransactionMessage message, Runnable callback) {
    repository.save(message);
    TransactionSynchronizationManager.registerSynchronization(new TransactionCompletionCallback(callback));
  }
}
