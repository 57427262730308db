/*
 * Persistence contract for transaction messages: store them, fetch or delete one by its id, and
 * list the ones due for a retry.
 */
package top.renralix.spring.transaction.message.message;

import java.io.Serializable;
import java.util.List;

import top.renralix.spring.transaction.message.domain.message.TransactionMessage;

/**
 * 消息持久化接口
 */
public interface TransactionMessageRepository {

    /**
     * Query out defferred send and failure messages
     */
    List<TransactionMessage> queryAllRetryable(final long minSeconds);

    void save(final TransactionMessage message);

    void remove(final Serializable id);

    /**
     * The id type is the same Serializable key that remove accepts, so one stored key serves both
     * lookup and deletion.
     */
    TransactionMessage find(final Serializable id);

}
