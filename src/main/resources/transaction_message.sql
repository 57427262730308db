CREATE TABLE transaction_message (id VARCHAR(64) PRIMARY KEY, content TEXT, status VARCHAR(16) NOT NULL, create_time BIGINT NOT NULL);
