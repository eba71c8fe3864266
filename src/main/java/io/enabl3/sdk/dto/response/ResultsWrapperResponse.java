/*
 * Wraps one page of results. total is kept as the server sends it, apart from the page: a test
 * gets one result with total 3.
 */
package io.enabl3.sdk.dto.response;

import java.util.List;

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
public class ResultsWrapperResponse<T> {

    private List<T> results;
    private long total;
}
