/*
 * Revenue report payload with Lombok-generated accessors, constructors and builder; validate()
 * checks requestId, then revenue, then date, and throws IllegalArgumentException at the first
 * failing field.
 */
package io.enabl3.sdk.dto.request;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.enabl3.sdk.utils.ValidationUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class RevenueRequest implements Validated {

    private String requestId;
    private BigDecimal revenue;
    /**
     * Serialized and parsed as a date and time down to the second, so text must match this pattern
     * exactly.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime date;

    @Override
    public void validate() {
        if (ValidationUtil.isBlank(requestId)) {
            throw new IllegalArgumentException("requestId can not be blank");
        }

        if (ValidationUtil.isNotPositive(revenue)) {
            throw new IllegalArgumentException("revenue has to be positive");
        }

        // Only presence is checked here; any date value passes.
        if (date == null) {
            throw new IllegalArgumentException("date must be not null");
        }
    }
}
