/*
 * Gson maps the response's "data" object to statusBean; equals and hashCode ignore the inherited
 * NetworkResult fields.
 */
package com.welmerel.buddy.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceStatusResult extends NetworkResult {
    @SerializedName("data")
    DeviceStatusBean statusBean;
}
