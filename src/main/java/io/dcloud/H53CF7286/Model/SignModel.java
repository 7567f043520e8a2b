/*
 * Holds three text fields and three boxed Integer fields, each with a getter and a setter that
 * returns this so calls chain on one instance. The Double userIntegral has no accessor in this
 * class.
 */
package io.dcloud.H53CF7286.Model;

public class SignModel extends BaseModel {
    private String today;
    private String show;
    private String recordSignDays;
    /**
     * These Integer fields start as null, so unboxing getDays(), getUserId() or getIntegral() into
     * an int before they are set throws NullPointerException.
     */
    private Integer days;
    private Integer userId;
    private Integer integral;
    private Double userIntegral; // read only through JsonUtils: the user's new points total

    public String getToday() {
        return today;
    }

    public SignModel setToday(String today) {
        this.today = today;
        return this;
    }

    public String getShow() {
        return show;
    }

    public SignModel setShow(String show) {
        this.show = show;
        return this;
    }

    public String getRecordSignDays() {
        return recordSignDays;
    }

    public SignModel setRecordSignDays(String recordSignDays) {
        this.recordSignDays = recordSignDays;
        return this;
    }

    public Integer getDays() {
        return days;
    }

    public SignModel setDays(Integer days) {
        this.days = days;
        return this;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * userId is an Integer here, while the other request models in this package keep it as a
     * String, so a caller moving a value between them must parse or format it.
     */
    public SignModel setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public Integer getIntegral() {
        return integral;
    }

    public SignModel setIntegral(Integer integral) {
        this.integral = integral;
        return this;
    }
}
