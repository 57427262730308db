package top.renralix.spring.transaction.message.service;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import top.renralix.spring.transaction.message.domain.message.TransactionMessage;

/**
 * send is declared to run in one transaction that rolls back on any Exception, checked ones
 * included, so the message and the task's local work commit or roll back together.
 */
public interface TransactionMessageService {

    /**
     * Query out defferred send and failure messages
     */
    List<TransactionMessage> queryRetryableMessages();

    /**
     * Query out defferred send and failure messages
     */
    List<TransactionMessage> queryRetryableMessages(final long minSeconds);

    /**
     * 消息投递成功
     */
    void sendSucceed(final Serializable messageId);

    /**
     * 消息投递失败
     */
    void sendFailed(final Serializable messageId);

    /**
     * 发送事务消息
     *
     * @param transactionMessage 消息对象
     * @param task               任务：包含本地事务以及消息发送
     */
    @Transactional(rollbackFor = Exception.class)
    void send(final TransactionMessage transactionMessage, final Runnable task);
}
