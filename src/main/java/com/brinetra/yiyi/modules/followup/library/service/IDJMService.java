/*
 * Service interface that declares no methods, so implementing it adds only the type.
 */
package com.brinetra.yiyi.modules.followup.library.service;

public interface IDJMService {
}
