/*
 * Holds a response's message text, an exception message, a Gson JsonArray result and two flags,
 * success and session state, each read by a getter and written by a chainable setter.
 */
package io.dcloud.H53CF7286.Model;

import com.google.gson.JsonArray;

public class SmMsg extends BaseModel {
    private String message;
    /**
     * Both primitive booleans default to false, so isSessionState() and isSuccess() report false
     * until a setter stores true.
     */
    private boolean sessionState;
    private JsonArray result;
    private String exceptionMessage;
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public SmMsg setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public SmMsg setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Returns the stored JsonArray itself, so changes a caller makes to it are seen by every later
     * reader of this SmMsg.
     */
    public JsonArray getResult() {
        return result;
    }

    public SmMsg setResult(JsonArray result) {
        this.result = result;
        return this;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public SmMsg setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
        return this;
    }

    public boolean isSessionState() {
        return sessionState;
    }

    public SmMsg setSessionState(boolean sessionState) {
        this.sessionState = sessionState;
        return this;
    }
}
