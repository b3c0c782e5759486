package com.evralix.tqb.hy.event;

/**
 * A rewarded ad was watched to the end.
 */
public class AdCompleteEvent {
}
