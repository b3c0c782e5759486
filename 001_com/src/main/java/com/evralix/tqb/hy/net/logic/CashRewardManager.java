package com.evralix.tqb.hy.net.logic;

/**
 * Cash rewards of the weather page; obtained through BeanFactory, no member is used yet.
 */
public class CashRewardManager {
}
