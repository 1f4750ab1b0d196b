package com.ixsatix.hibitat.domain;

/**
 * 广告
 */
public class Advertisement {
}
