/*
 * One entry of a user's withdraw history, which arrives in pages inside ResultsWrapperResponse;
 * withdrawalOptionId matches the id of a WithdrawalOptionResponse.
 */
package io.enabl3.sdk.dto.response;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.enabl3.sdk.dto.enums.TransactionStatus;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class WithdrawHistoryResponse {

    private UUID id;
    private UUID withdrawalOptionId;
    private BigDecimal amount;
    private TransactionStatus transactionStatus;
    /**
     * Read from minute-precision text with a space between date and time; it holds no seconds.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private LocalDateTime date;
}
