/*
 * Network response whose data carries one habit's full details.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class HabitDetailResult extends NetworkResult {

    private HabitDetailBean data;

}
