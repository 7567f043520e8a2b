/*
 * Keeps two most-recent-first lists, hot and history, each starting empty. addHot and addHistory
 * put a new entry at the front and, when the list already holds ten or more, drop the tenth item
 * first. A list that starts with at most ten entries therefore never grows past ten.
 */
package io.dcloud.H53CF7286.Model;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory extends BaseModel {
    private List<Bean> hot;
    private List<Bean> history;

    public SearchHistory() {
        hot = new ArrayList<>();
        history = new ArrayList<>();
    }

    /**
     * There is no duplicate check, so the same Bean can appear twice. With ten items A..J, adding
     * K removes J and leaves K, A..I. A longer list installed through setHot loses only its tenth
     * item per call, so it keeps its length.
     */
    public void addHot(Bean entry) {
        if (hot.size() > 9) {
            hot.remove(9);
        }
        // The list is copied, cleared and refilled so that entry lands at index 0 and the older
        // items follow in order.
        List<Bean> older = new ArrayList<>();
        older.addAll(hot);
        hot.clear();
        hot.add(entry);
        hot.addAll(older);
    }

    /**
     * Same front-insert and trim as addHot, applied to the history list.
     */
    public void addHistory(Bean entry) {
        if (history.size() > 9) {
            history.remove(9);
        }
        List<Bean> older = new ArrayList<>();
        older.addAll(history);
        history.clear();
        history.add(entry);
        history.addAll(older);
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<Bean> getHot() {
        return hot;
    }

    /**
     * The list passed in is kept rather than copied, so later addHot calls clear and refill the
     * caller's own list. Passing null makes the next addHot throw NullPointerException.
     */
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
