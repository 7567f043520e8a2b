package io.dcloud.H53CF7286.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lists with the newest entry first, each trimmed toward ten entries as items are added.
 */
public class SearchHistory extends BaseModel {
    private List<Bean> hot;
    private List<Bean> history;

    public SearchHistory() {
        hot = new ArrayList<>();
        history = new ArrayList<>();
    }

    /**
     * When the list holds more than nine items, index 9 is dropped before the new item goes to the
     * front, so ten items stay ten. Duplicates are not removed. A list of fifteen given through
     * setHot loses only one entry per call, so it stays at fifteen. After setHot(null), this
     * throws NullPointerException.
     */
    public void addHot(Bean msg) {
        if (hot.size() > 9) {
            hot.remove(9);
        }
        // The list is copied, cleared and refilled so that msg lands at index 0 and the older
        // items follow in order.
        List<Bean> h = new ArrayList<>();
        h.addAll(hot);
        hot.clear();
        hot.add(msg);
        hot.addAll(h);
    }

    /**
     * Same rules as addHot: newest first, one removal per call, no de-duplication.
     */
    public void addHistory(Bean msg) {
        if (history.size() > 9) {
            history.remove(9);
        }
        List<Bean> h = new ArrayList<>();
        h.addAll(history);
        history.clear();
        history.add(msg);
        history.addAll(h);
    }

    public List<Bean> getHot() {
        return hot;
    }

    public void setHot(List<Bean> hot) {
        this.hot = hot;
    }

    public List<Bean> getHistory() {
        return history;
    }

    public void setHistory(List<Bean> history) {
        this.history = history;
    }
}
