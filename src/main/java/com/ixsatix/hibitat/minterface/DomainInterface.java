/*
 * Callback pair for one result object: Success on success, Fail with a message otherwise.
 */
package com.ixsatix.hibitat.minterface;

/**
 * 返回单个对象的接口
 */
public interface DomainInterface<T> {
	void Success(T t);
	void Fail(String str);
}
