/*
 * Holds a single string named array, which is set fluently and serialized to JSON through
 * BaseModel.
 */
package io.dcloud.H53CF7286.Model;

public class CheckGoodsRepertory extends BaseModel
{
    private String array;

    public String getArray() {
        return array;
    }

    public CheckGoodsRepertory setArray(String array) {
        this.array = array;
        return this;
    }
}
