/*
 * Carries a version set through a chaining setter, a final type of "1" and a key from
 * MyApp.getMD5_KEY(); this class does not extend BaseModel.
 */
package io.dcloud.H53CF7286.Model.Interface;

import io.dcloud.H53CF7286.Activity.MyApp;

public class QueryLasterVersionRequest {
    private final String type="1";
    private String version;
    private String key= MyApp.getMD5_KEY();

    public String getVersion() {
        return version;
    }

    public QueryLasterVersionRequest setVersion(String version) {
        this.version = version;
        return this;
    }
}
