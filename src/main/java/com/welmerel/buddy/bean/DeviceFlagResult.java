package com.welmerel.buddy.bean;

/**
 * Reply to the device flag query; only the envelope is read.
 */
public class DeviceFlagResult extends NetworkResult {
}
