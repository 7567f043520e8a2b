/*
 * Holds a version name and a version type fixed at "0". The constructor sets the final field and
 * getVersionType returns the same literal, so no caller can change it.
 */
package io.dcloud.H53CF7286.Model;

public class SelectLatestVersionRequest extends BaseModel {
    public SelectLatestVersionRequest(){
        this.versionType = "0";
    }

    private String versionName;

    public String getVersionName() {
        return versionName;
    }

    public SelectLatestVersionRequest setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

   private final String versionType;
    public String getVersionType(){
        return "0";
    }
}
