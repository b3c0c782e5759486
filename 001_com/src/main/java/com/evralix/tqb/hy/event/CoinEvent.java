package com.evralix.tqb.hy.event;

/**
 * The coin balance changed.
 */
public class CoinEvent {
}
