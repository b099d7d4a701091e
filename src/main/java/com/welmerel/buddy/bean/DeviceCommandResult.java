package com.welmerel.buddy.bean;

/**
 * Reply to a remote device command; only the envelope is read.
 */
public class DeviceCommandResult extends NetworkResult {
}
