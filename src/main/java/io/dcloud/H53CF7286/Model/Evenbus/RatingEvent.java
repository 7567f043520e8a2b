/*
 * Pairs a message string with a list of data dictionary entries; setRatingList stores the given
 * list reference as is, and both setters return this.
 */
package io.dcloud.H53CF7286.Model.Evenbus;

import io.dcloud.H53CF7286.Model.Interface.DataDictionary.DataDictionaryDatas;

import java.util.List;

public class RatingEvent {
    public String getMsg() {
        return msg;
    }

    public RatingEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public List<DataDictionaryDatas> getRatingList() {
        return ratingList;
    }

    public RatingEvent setRatingList(List<DataDictionaryDatas> ratingList) {
        this.ratingList = ratingList;
        return this;
    }

    private String msg;
    private List<DataDictionaryDatas> ratingList;
}
