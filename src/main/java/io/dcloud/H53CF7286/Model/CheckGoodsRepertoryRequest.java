/*
 * Request bean with one string field, array, which is set fluently and sent as JSON via
 * BaseModel.toString.
 */
package io.dcloud.H53CF7286.Model;

public class CheckGoodsRepertoryRequest extends BaseModel
{
    private String array;

    public String getArray() {
        return array;
    }

    public CheckGoodsRepertoryRequest setArray(String array) {
        this.array = array;
        return this;
    }
}
