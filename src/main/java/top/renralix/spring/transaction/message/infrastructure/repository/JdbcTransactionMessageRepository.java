/*
 * Stores messages in the transaction_message table through JdbcTemplate, with one shared row
 * mapper for every read. Statuses are written as enum names, and create_time holds epoch
 * milliseconds set only when a row is first inserted.
 */
package top.renralix.spring.transaction.message.infrastructure.repository;

import java.io.Serializable;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

import top.renralix.spring.transaction.message.domain.message.MessageStatus;
import top.renralix.spring.transaction.message.domain.message.TransactionMessage;
import top.renralix.spring.transaction.message.domain.message.TransactionMessageRepository;

public class JdbcTransactionMessageRepository implements TransactionMessageRepository,
    top.renralix.spring.transaction.message.message.TransactionMessageRepository {

  private static final RowMapper<TransactionMessage> MAPPER = (rs, rowNum) -> {
    TransactionMessage message = new TransactionMessage();
    message.setId(rs.getString("id"));
    message.setContent(rs.getString("content"));
    message.setStatus(MessageStatus.of(rs.getString("status")));
    return message;
  };

  private final JdbcTemplate jdbcTemplate;

  public JdbcTransactionMessageRepository(JdbcTemplate jdbcTemplate) {
    this.jdbcTemplate = jdbcTemplate;
  }

  /**
   * Matches FAILED rows plus any row that has reached limit seconds of age. With limit 60 the
   * cutoff is now minus 60000 ms; with limit 0 every stored row matches.
   */
  public List<TransactionMessage> queryAllRetryable(long limit) {
    return jdbcTemplate.query("SELECT * FROM transaction_message WHERE status = ? OR create_time <= ?", MAPPER,
        MessageStatus.FAILED.name(), System.currentTimeMillis() - limit * 1000);
  }

  /**
   * Upsert: it tries the update first and inserts only when no row changed. Resaving a message
   * therefore keeps its original create_time, and so its age.
   */
  public void save(TransactionMessage message) {
    if (jdbcTemplate.update("UPDATE transaction_message SET content = ?, status = ? WHERE id = ?",
        message.getContent(), message.getStatus().name(), message.getId()) == 0) {
      jdbcTemplate.update("INSERT INTO transaction_message (id, content, status, create_time) VALUES (?, ?, ?, ?)",
          message.getId(), message.getContent(), message.getStatus().name(), System.currentTimeMillis());
    }
  }

  public void remove(Serializable messageId) {
    jdbcTemplate.update("DELETE FROM transaction_message WHERE id = ?", messageId);
  }

  public TransactionMessage find(Serializable messageId) {
    // queryForObject throws when no row matches instead of returning null.
    return jdbcTemplate.queryForObject("SELECT * FROM transaction_message WHERE id = ?", MAPPER, messageId);
  }
}
