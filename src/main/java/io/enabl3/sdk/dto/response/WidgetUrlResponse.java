/*
 * Reply carrying the widget URL for one user, as a plain string with no checks.
 */
package io.enabl3.sdk.dto.response;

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
public class WidgetUrlResponse {

    private String url;
}
