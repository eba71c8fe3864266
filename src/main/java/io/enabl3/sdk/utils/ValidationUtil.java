/*
 * Null-tolerant checks used by the request validate() methods: text that is only whitespace counts
 * as blank, and zero counts as not positive.
 */
package io.enabl3.sdk.utils;

import java.math.BigDecimal;

public final class ValidationUtil {

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotPositive(BigDecimal value) {
        return value == null || value.signum() <= 0;
    }
}
