/*
 * One event from the list of active events; its id is what an AppEventRequest sends as eventId,
 * and its status decodes into EventStatus by constant name.
 */
package io.enabl3.sdk.dto.response;

import io.enabl3.sdk.dto.enums.EventStatus;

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
public class EventDetailsResponse {

    private UUID id;
    private String eventName;
    private EventStatus eventStatus;
}
