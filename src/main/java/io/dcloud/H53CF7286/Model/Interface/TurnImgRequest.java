/*
 * Request whose only content is a key read from MyApp.getMD5_KEY() at creation.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.BaseModel;

public class TurnImgRequest extends BaseModel{
    private String key = MyApp.getMD5_KEY();
}
