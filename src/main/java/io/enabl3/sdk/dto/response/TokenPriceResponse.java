/*
 * Carries the reply of the token-price call: a currency and price, a token count, and an internal
 * currency name with its rate.
 */
package io.enabl3.sdk.dto.response;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public class TokenPriceResponse {

  private String currency;
  private BigDecimal price;
  private Long numberOfTokens;
  private String internalCurrencyName;
  private BigDecimal internalCurrencyRate;
}
