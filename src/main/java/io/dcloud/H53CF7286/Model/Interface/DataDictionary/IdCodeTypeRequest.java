/*
 * Request with a single field, key, read from MyApp.getMD5_KEY() as each instance is built. The
 * class declares no accessors.
 */
package io.dcloud.H53CF7286.Model.Interface.DataDictionary;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.BaseResult;

public class IdCodeTypeRequest extends BaseResult {
	private String key = MyApp.getMD5_KEY();
}
