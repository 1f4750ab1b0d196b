/*
 * Callback pair: Success receives a list of results, Fail a message string.
 */
package com.ixsatix.hibitat.minterface;

import java.util.List;

/**
 * 返回对象列表的接口
 */
public interface DomainsInterface<T> {
	void Success(List<T> t);
	void Fail(String str);
}
