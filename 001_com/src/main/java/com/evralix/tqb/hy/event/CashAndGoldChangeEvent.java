package com.evralix.tqb.hy.event;

/**
 * Cash or gold of the user changed.
 */
public class CashAndGoldChangeEvent {
}
