/*
 * A Spring transaction synchronization that holds a Runnable and runs it once the surrounding
 * transaction has finished, but only when that transaction committed.
 */
package top.renralix.spring.transaction.message.infrastructure.util;

import org.springframework.transaction.support.TransactionSynchronization;

public class TransactionCompletionCallback implements TransactionSynchronization {

  private final Runnable callback;

  public TransactionCompletionCallback(Runnable callback) {
    this.callback = callback;
  }

  @Override
  public void afterCompletion(int status) {
    // A rolled-back or unknown outcome skips the callback.
    if (status == TransactionSynchronization.STATUS_COMMITTED) {
      this.callback.run();
    }
  }
}
