/*
 * Network response whose data is a list of ForbidPeriodBean. Lombok generates its getter and
 * setter.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
public class ForbidPeriodResult extends NetworkResult{

    /**
     * data : [{}]
     */

    private List<ForbidPeriodBean> data;

    /**
     * Empty nested type with a no-argument constructor. Nothing in this class refers to it.
     */
    @NoArgsConstructor
    public static class DataBean {

    }
}
