/*
 * Request naming a user and a set of withdrawal option ids; validate() rejects a blank requestId
 * before a blank userId, throwing IllegalArgumentException.
 */
package io.enabl3.sdk.dto.request;

import io.enabl3.sdk.utils.ValidationUtil;

import java.util.Set;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class UserPersonalizedWithdrawOptionsRequest implements Validated {

    private String requestId;
    private String userId;
    /**
     * validate() does not check this set, so it may be null or empty.
     */
    private Set<UUID> withdrawalOptionIds;

    @Override
    public void validate() {
        if (ValidationUtil.isBlank(requestId)) {
            throw new IllegalArgumentException("requestId can not be blank");
        }

        if (ValidationUtil.isBlank(userId)) {
            throw new IllegalArgumentException("userId can not be blank");
        }
    }
}
