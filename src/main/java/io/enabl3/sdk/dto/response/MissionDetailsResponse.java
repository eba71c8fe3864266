/*
 * Read-only mission description: Lombok adds getters, equals, hashCode and toString but no
 * setters, and each mission holds a list of Item entries with its target settings.
 */
package io.enabl3.sdk.dto.response;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.enabl3.sdk.dto.enums.MissionStatus;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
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
public class MissionDetailsResponse {

    private UUID id;
    private String missionName;
    /**
     * Minute precision; seconds are not part of this pattern, unlike the revenue request.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private LocalDateTime creationDate;
    private BigDecimal totalReward;
    private MissionStatus missionStatus;
    private BigDecimal rewardAmount;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm")
    private LocalDateTime dueDate;
    /**
     * Primitive, so it reads false when never set, while Item's Boolean flags can be null.
     */
    private boolean renewable;
    /**
     * Boxed, so it may be null.
     */
    private Integer durationDays;
    private UUID groupId;
    private String groupName;
    private List<Item> items;

    @Getter
    @EqualsAndHashCode
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Item {

        private UUID id;
        private UUID eventId;
        private List<UUID> tagIds;
        private String missionType;
        private BigDecimal targetValue;
        private Boolean oncePerDay;
        private Boolean nonAccumulative;
    }
}
