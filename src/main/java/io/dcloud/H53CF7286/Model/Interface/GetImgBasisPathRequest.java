/*
 * Request whose only field is a key filled from MyApp.getMD5_KEY() when constructed.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class GetImgBasisPathRequest extends BaseModel {
    public GetImgBasisPathRequest() {
        key = MyApp.getMD5_KEY();
    }

    private String key;
}
