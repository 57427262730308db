/*
 * Storage for transaction messages: save them, find and remove them by a Serializable id, and
 * fetch retryable ones up to a limit.
 */
package top.renralix.spring.transaction.message.domain.message;

import java.io.Serializable;
import java.util.List;

public interface TransactionMessageRepository {

  List<TransactionMessage> queryAllRetryable(long limit);

  void save(TransactionMessage transactionMessage);

  void remove(Serializable messageId);

  TransactionMessage find(Serializable messageId);

}
