/*
 * One withdraw option. Its id is what UserPersonalizedWithdrawOptionsRequest lists in
 * withdrawalOptionIds, and status decodes into WithdrawalOptionStatus by constant name, such as
 * ACTIVE.
 */
package io.enabl3.sdk.dto.response;

import io.enabl3.sdk.dto.enums.WithdrawalOptionStatus;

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
public class WithdrawalOptionResponse {

    private UUID id;
    private String name;
    private WithdrawalOptionStatus status;
}
