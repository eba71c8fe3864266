/*
 * Request body for one app event of a user. validate() throws IllegalArgumentException at the
 * first failing check, in field order: requestId and userId must not be blank, and eventId and
 * date must not be null. value is not checked, so a null or negative value passes.
 */
package io.enabl3.sdk.dto.request;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.enabl3.sdk.utils.ValidationUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AppEventRequest implements Validated {

    private String requestId;
    private String userId;
    private UUID eventId;
    private BigDecimal value;
    /**
     * Written as text with seconds and a space between date and time, as SyncJobsTest checks.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime date;

    @Override
    public void validate() {
        if (ValidationUtil.isBlank(requestId)) {
            throw new IllegalArgumentException("requestId can not be blank");
        }

        if (ValidationUtil.isBlank(userId)) {
            throw new IllegalArgumentException("userId can not be blank");
        }

        if (eventId == null) {
            throw new IllegalArgumentException("eventId must be not null");
        }

        if (date == null) {
            throw new IllegalArgumentException("date must be not null");
        }
    }
}
