package com.evralix.tqb.hy.event;

/**
 * The user has to log in (or has just logged in).
 */
public class LoginEvent {
}
