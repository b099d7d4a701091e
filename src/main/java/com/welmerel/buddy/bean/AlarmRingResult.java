/*
 * Reply envelope whose data is a list of alarm rings.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class AlarmRingResult extends NetworkResult {

    List<AlarmRingBean> data;
}
