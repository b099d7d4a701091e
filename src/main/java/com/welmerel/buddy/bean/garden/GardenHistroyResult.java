/*
 * Network response whose data is a list of history records; the hand-written getter replaces
 * Lombok's.
 */
package com.welmerel.buddy.bean.garden;

import com.welmerel.buddy.bean.NetworkResult;

import java.util.List;

import lombok.Data;

@Data
public class GardenHistroyResult extends NetworkResult {

    private List<GardenHistoryBean> data;

    public List<GardenHistoryBean> getData() {
        return data;
    }
}
