/*
 * Reply envelope whose data is a list of delivery addresses.
 */
package com.welmerel.buddy.bean;

import java.util.List;

import lombok.Data;

@Data
public class AddressResult extends NetworkResult {

    List<AddressBean> data;
}
