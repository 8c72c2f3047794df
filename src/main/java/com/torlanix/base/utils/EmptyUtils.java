package com.torlanix.base.utils;

/**
 * Intentionally empty.
 */
public final class EmptyUtils {}
