/*
 * Gson fills data with the list of feedback options; equals and hashCode skip NetworkResult's
 * fields.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class FeedbackResult extends NetworkResult {
    List<FeedbackBean> data;
}
