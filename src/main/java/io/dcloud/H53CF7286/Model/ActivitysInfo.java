/*
 * Carries two ints in a BaseModel, so toString gives JSON such as {"No":1,"imageID":2}.
 */
package io.dcloud.H53CF7286.Model;

public class ActivitysInfo extends BaseModel {
    /**
     * Gson keys this field as "No", with a capital N. When the key is absent, the value stays 0.
     */
    private int No;
    private int imageID;

    public int getImageID() {
        return imageID;
    }

    /**
     * Setters return this so calls chain, e.g. new ActivitysInfo().setNo(1).setImageID(2).
     */
    public ActivitysInfo setImageID(int imageID) {
        this.imageID = imageID;
        return this;
    }

    public int getNo() {
        return No;
    }

    public ActivitysInfo setNo(int no) {
        No = no;
        return this;
    }
}
