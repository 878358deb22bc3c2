package com.util;

/**
 * A monitor to wait and notify on.
 */
public class Lock {
}
