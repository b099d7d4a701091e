/*
 * Push message that adds a user id to the shared PushBean fields.
 */
package com.welmerel.buddy.bean.push;

import lombok.Data;

@Data
public class DeviceBindPushBean extends PushBean {
    private String userId;
}
