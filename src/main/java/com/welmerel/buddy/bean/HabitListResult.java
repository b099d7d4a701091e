/*
 * Network response whose data is a list of plain habit entries.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class HabitListResult extends NetworkResult {
    List<HabitBean> data;
    
}
