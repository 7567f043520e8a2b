/*
 * Tests the search screen. A search by name opens the goods list and records the word in the
 * history, and the history keeps the ten newest distinct words and can be cleared. search opens a
 * fresh SearchActivity for each query. history opens another one to read the stored list, so the
 * history has to outlive the screen that wrote it.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import io.dcloud.H53CF7286.GoodsCase;
import io.dcloud.H53CF7286.Model.Bean;
import io.dcloud.H53CF7286.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends GoodsCase {

    /**
     * The text is typed before the button is pressed; the button searches for whatever the field
     * holds.
     */
    private SearchActivity search(String text) {
        SearchActivity s = open(SearchActivity.class, null);
        ((EditText) s.findViewById(R.id.search_et_input)).setText(text);
        s.findViewById(R.id.search_btn_search).performClick();
        return s;
    }

    private ListView history() {
        // On a fresh screen, this list shows the search history as Bean items, newest first.
        return open(SearchActivity.class, null).findViewById(R.id.main_lv_search_results);
    }

    @Test
    public void aNameSearchOpensItsListAndJoinsTheHistory() {
        loginAs(1);
        SearchActivity s = search("薯片");
        // A search closes the search screen once it opens the results list.
        assertTrue(s.isFinishing());
        assertEquals(Arrays.asList("乐事原味薯片 70g", "乐事黄瓜味薯片 70g"), listed(next(GoodsListActivity.class)));

        ListView history = history();
        assertEquals("薯片", ((Bean) history.getItemAtPosition(0)).getTitle());
        // Tapping a history entry runs that search again, with the same two results.
        history.performItemClick(null, 0, 0);
        assertEquals(2, listed(next(GoodsListActivity.class)).size());
    }

    @Test
    public void theHistoryKeepsTheTenNewestOnceEachAndClears() {
        // Eleven distinct words, then the eleventh again: the oldest word drops out and the repeat
        // moves to the top without a duplicate. That leaves the newest word at position 0 and the
        // second word at position 9.
        for (int i = 1; i <= 11; i++) search("词" + i);
        search("词11");
        ListView history = history();
        assertEquals(10, history.getCount());
        assertEquals("词11", ((Bean) history.getItemAtPosition(0)).getTitle());
        assertEquals("词2", ((Bean) history.getItemAtPosition(9)).getTitle());

        // The list's context is the SearchActivity that history opened.
        SearchActivity s = (SearchActivity) history.getContext();
        s.findViewById(R.id.search_button_clean).performClick();
        // Clearing takes effect only after the dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dr_done).performClick();
        assertEquals(0, history.getCount());
        // An empty history shows the empty-state view.
        assertEquals(View.VISIBLE, s.findViewById(R.id.ash_rl_null).getVisibility());
    }
}
