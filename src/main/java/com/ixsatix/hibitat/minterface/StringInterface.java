/*
 * Callback pair: Success receives a result string, Fail a failure message.
 */
package com.ixsatix.hibitat.minterface;

/**
 * 返回字符串结果的接口
 */
public interface StringInterface {
	void Success(String str);
	void Fail(String str);
}
