/*
 * Callback that gets a result object plus a string array on success, or failure text.
 */
package com.ixsatix.hibitat.minterface;

/**
 * 返回单个对象及附加字符串数组的接口
 */
public interface DomainExtraInterface<T> {
	void Success(T t, String[] array);
	void Fail(String str);
}
