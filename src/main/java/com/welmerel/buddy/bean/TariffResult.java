/*
 * Extends NetworkResult with a data field holding one TariffBean.
 */
package com.welmerel.buddy.bean;

import lombok.Data;

@Data
public class TariffResult extends NetworkResult {
    private TariffBean data;

}
