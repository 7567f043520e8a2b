/*
 * Fluent bean that pairs a string code with an int value, and each setter returns this for
 * chaining.
 */
package io.dcloud.H53CF7286.Model;

public class BrandsModel extends BaseModel {
    private String Coing;
    private int Url;

    public String getCoing() {
        return Coing;
    }

    public BrandsModel setCoing(String coing) {
        Coing = coing;
        return this;
    }

    public int getUrl() {
        return Url;
    }

    public BrandsModel setUrl(int url) {
        Url = url;
        return this;
    }
}
