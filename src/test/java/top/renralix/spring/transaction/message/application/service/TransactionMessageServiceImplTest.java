/*
 * Runs the service against an H2 in-memory database built by a classpath script, using Spring
 * transaction templates to check which rows survive commit and rollback. JUnit creates a new
 * instance for each test method, so each test gets fresh fields and its own database.
 */
package top.renralix.spring.transaction.message.application.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.transaction.support.TransactionTemplate;

import top.renralix.spring.transaction.message.domain.message.TransactionMessage;
import top.renralix.spring.transaction.message.infrastructure.repository.JdbcTransactionMessageRepository;

public class TransactionMessageServiceImplTest {

  /**
   * One connection that stays open keeps the unnamed in-memory database alive across transactions.
   * Sharing it with the transaction manager lets repository calls join each transaction.
   */
  private final SingleConnectionDataSource database = new SingleConnectionDataSource(
      "jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:transaction_message.sql'", true);
  private final JdbcTransactionMessageRepository repository =
      new JdbcTransactionMessageRepository(new JdbcTemplate(database));
  private final TransactionMessageServiceImpl service = new TransactionMessageServiceImpl(repository);
  private final TransactionTemplate transaction = new TransactionTemplate(new DataSourceTransactionManager(database));
  private final TransactionMessage message = new TransactionMessage();

  @Test
  public void sendRunsCallbackOnlyAfterCommit() {
    transaction.executeWithoutResult(status -> {
      service.send(message, () -> service.sendSucceed(message.getId()));
      assertEquals(1, service.queryRetryableMessages(0).size());
    });
    transaction.executeWithoutResult(status -> {
      service.send(message, () -> repository.save(message));
      status.setRollbackOnly();
    });
    // Zero holds only if the first commit's callback deleted the row and the rolled-back second
    // save left nothing.
    assertEquals(0, service.queryRetryableMessages(0).size());
  }

  @Test
  public void sendFailedMakesMessageRetryable() {
    transaction.executeWithoutResult(status -> {
      service.send(message, () -> service.sendFailed(message.getId()));
      service.send(new TransactionMessage(), () -> { });
    });
    assertEquals("FAILED", repository.find(message.getId()).getStatus().name());
    // Both rows are seconds old, so the 60-second query returns only the FAILED one, while limit 0
    // returns both.
    assertEquals(1, service.queryRetryableMessages().size());
    assertEquals(2, service.queryRetryableMessages(0).size());
  }
}
