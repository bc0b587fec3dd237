package io.mega.megablelib.enums;

/**
 * Battery and device states; the ordinal is the status code the ring reports.
 */
public enum MegaBleBattery {
    normal,
    charging,
    full,
    lowPower,
    error,
    shutdown
}
