/*
 * Same single key field as IdCodeTypeRequest, filled per instance from MyApp.getMD5_KEY(), but
 * this one extends BaseModel.
 */
package io.dcloud.H53CF7286.Model.Interface.DataDictionary;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class ShopCodeTypeRequest extends BaseModel {
	private String key = MyApp.getMD5_KEY();
}
