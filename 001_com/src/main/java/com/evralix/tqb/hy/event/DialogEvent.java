package com.evralix.tqb.hy.event;

/**
 * The widget guide was set up (sticky).
 */
public class DialogEvent {
}
