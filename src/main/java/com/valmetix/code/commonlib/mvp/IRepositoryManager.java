/*
 * Declares how a service interface is obtained for a given base URL.
 */
package com.valmetix.code.commonlib.mvp;

public interface IRepositoryManager {

    <T> T obtainRetrofitService(String baseUrl, Class<T> clazz);

}
