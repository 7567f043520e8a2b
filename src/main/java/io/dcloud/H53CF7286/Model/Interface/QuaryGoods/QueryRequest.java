/*
 * Holds only a key set from MyApp.getMD5_KEY() at construction, with no accessors and no BaseModel
 * parent.
 */
package io.dcloud.H53CF7286.Model.Interface.QuaryGoods;

import io.dcloud.H53CF7286.Activity.MyApp;

public class QueryRequest {
    private String key= MyApp.getMD5_KEY();
}
