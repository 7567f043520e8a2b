/*
 * Tests the rating of finished orders. rate opens UserRateActivity for an order code and waits
 * until the first word is filled in, which marks the end of loading. The first test rates from the
 * order list's rate button and reopens the order to see the stored rating read-only. The second
 * checks that the words follow the stars, that a word picked at another star count is dropped, and
 * that a second order starts from one star.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserRateActivityTest extends OrdersCase {

    private UserRateActivity rate(String code) {
        UserRateActivity rate = open(UserRateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserRateActivity.class).putExtra("orderCode", code));
        // The first word is empty until the rating screen has loaded, so callers get a ready
        // screen.
        waitFor(() -> !text(rate, R.id.tv_rate1).isEmpty());
        return rate;
    }

    private static int color(UserRateActivity rate, int id) {
        // Picked and unpicked words are told apart by their text color.
        return ((TextView) rate.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void aFinishedOrderIsRatedOnceAndThenShowsItsRating() {
        loginAs(1);
        String code = order(1, 21, 2, 2);
        // Moving the order's flow forward lists it among the finished orders, with a rate button.
        orders().setFlow(code, 7);
        MyOrderActivity list = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        waitFor(() -> ((ListView) list.findViewById(R.id.order_lv_yes)).getCount() == 1);
        View row = rows(list.findViewById(R.id.order_lv_yes)).get(0);
        assertEquals("评价", text(row, R.id.order_rate));
        row.findViewById(R.id.order_rate).performClick();
        UserRateActivity rate = next(UserRateActivity.class);
        waitFor(() -> !text(rate, R.id.tv_rate1).isEmpty());
        // A new rating starts at one star, whose first word is the slow-delivery one.
        assertEquals("新增评价", text(rate, R.id.h6_textview_title));
        assertEquals("送货太慢", text(rate, R.id.tv_rate1));

        ((RatingBar) rate.findViewById(R.id.room_ratingbar)).setRating(5);
        // Five stars change the words to the five-star set.
        assertEquals("送货神速", text(rate, R.id.tv_rate1));
        rate.findViewById(R.id.tv_rate1).performClick();
        // Words 1 and 3 are picked, so word 2 stays unpicked.
        rate.findViewById(R.id.tv_rate3).performClick();
        ((EditText) rate.findViewById(R.id.et_rate_ramark)).setText("很及时");
        rate.findViewById(R.id.tv_add_eva).performClick();
        waitFor(rate::isFinishing);
        assertEquals("评价成功", toast());

        UserRateActivity again = rate(code);
        assertEquals("已评价", text(again, R.id.h6_textview_title));
        assertEquals(5, (int) ((RatingBar) again.findViewById(R.id.room_ratingbar)).getRating());
        assertEquals("很及时", text(again, R.id.et_rate_ramark));
        // A picked word shows as 0xFFFF6600 and an unpicked one as 0xFFABABAB.
        assertEquals(0xFFFF6600, color(again, R.id.tv_rate3));
        assertEquals(0xFFABABAB, color(again, R.id.tv_rate2));
        // A rated order shows its rating without a submit button.
        assertEquals(View.GONE, again.findViewById(R.id.tv_add_eva).getVisibility());
    }

    @Test
    public void theWordsFollowTheStarsAndANewRatingStartsAtOneStar() {
        loginAs(1);
        String first = order(1, 21, 2, 2), second = order(1, 21, 6, 1);
        // Both orders get a flow value that lets them be rated.
        orders().setFlow(first, 7);
        orders().setFlow(second, 8);
        UserRateActivity rate = rate(first);
        rate.findViewById(R.id.tv_add_eva).performClick();
        // Submitting with no word picked is refused with a toast.
        assertEquals("请选择评价条目", toast());
        RatingBar stars = rate.findViewById(R.id.room_ratingbar);
        rate.findViewById(R.id.tv_rate2).performClick();
        stars.setRating(5);
        assertEquals(0xFFABABAB, color(rate, R.id.tv_rate2)); // a word picked at one star is not kept
        rate.findViewById(R.id.tv_rate2).performClick();
        rate.findViewById(R.id.tv_add_eva).performClick();
        waitFor(rate::isFinishing);

        UserRateActivity next = rate(second); // the stars stored for the first order don't carry over
        next.findViewById(R.id.tv_rate1).performClick();
        next.findViewById(R.id.tv_add_eva).performClick();
        waitFor(next::isFinishing);
        assertEquals("评价成功", toast());
        // Reopening the second order shows its one-star rating with the words locked.
        UserRateActivity shown = rate(second);
        assertEquals(1, (int) ((RatingBar) shown.findViewById(R.id.room_ratingbar)).getRating());
        assertFalse(shown.findViewById(R.id.tv_rate1).isEnabled());
        assertEquals("送货太慢", text(shown, R.id.tv_rate1));
    }
}
