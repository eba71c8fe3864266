/*
 * Request body that creates a user account; validate() throws IllegalArgumentException when userId
 * is null, empty or only whitespace, and then no request goes out.
 */
package io.enabl3.sdk.dto.request;

import io.enabl3.sdk.utils.ValidationUtil;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class CreateUserRequest implements Validated {

    private String userId;

    @Override
    public void validate() {
        if (ValidationUtil.isBlank(userId)) {
            throw new IllegalArgumentException("userId can not be blank");
        }
    }
}
