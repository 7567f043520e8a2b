/*
 * A custom View that draws one month as a seven-column grid of square cells under a title row and
 * a weekday row. setThisday alone does not change the grid; init must follow. init also clears all
 * marks, so addMark calls must come after it. onMeasure and onDraw both read the fields that init
 * computes.
 */
package io.dcloud.H53CF7286.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 签到日历: 画出 thisday 所在月份 (标题、星期行、日期格), 当天画圆, 已签到的日期画上标记图.
 */
public class SignCalendar extends View {

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	/**
	 * Defaults to the current time when the view is created.
	 */
	private final Calendar thisday = Calendar.getInstance();
	private final SparseArray<Drawable> marks = new SparseArray<Drawable>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int firstWeekday; // 1 号前的空格数
	private int daysInMonth;
	private int rows;

	public SignCalendar(Context context) {
		this(context, null);
	}

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		init();
	}

	public void setThisday(Date date) {
		thisday.setTime(date);
	}

	/** 按 thisday 重建月份格子, 清掉旧标记 */
	public void init() {
		Calendar first = (Calendar) thisday.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The number of empty cells before day 1, counting from Sunday. A month that starts on a
		// Wednesday gives 4 - 1 = 3.
		firstWeekday = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH);
		// This rounds up to whole weeks: 3 blanks plus 31 days gives (34 + 6) / 7 = 5 rows.
		rows = (firstWeekday + daysInMonth + 6) / 7;
		marks.clear();
		// The height depends on rows, so a relayout is requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	/** 标记 yyyy-MM-dd 日期; 不是本月的日期或格式不对的忽略 */
	public void addMark(String date, int drawableRes) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Non-lenient parsing rejects out-of-range fields instead of rolling them into the next
		// month. date must not be null, since it is trimmed.
		sdf.setLenient(false);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(date.trim()));
		} catch (ParseException e) {
			return;
		}
		if (c.get(Calendar.YEAR) == thisday.get(Calendar.YEAR) && c.get(Calendar.MONTH) == thisday.get(Calendar.MONTH)) {
			// Marks are keyed by day of month, so a second mark for the same day replaces the
			// first.
			marks.put(c.get(Calendar.DAY_OF_MONTH), getResources().getDrawable(drawableRes, null));
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width constraint, each cell is 44dp wide.
			width = (int) (7 * 44 * getResources().getDisplayMetrics().density);
		}
		// 标题行 + 星期行 + 日期行, 每行高一个格子宽
		setMeasuredDimension(width, width / 7 * (rows + 2));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Cell size comes from the actual width, so the grid scales with the view.
		float cell = getWidth() / 7f;
		paint.setTextSize(cell * 0.4f);
		paint.setColor(Color.DKGRAY);
		canvas.drawText(thisday.get(Calendar.YEAR) + "年" + (thisday.get(Calendar.MONTH) + 1) + "月",
				getWidth() / 2f, cell * 0.65f, paint);
		paint.setTextSize(cell * 0.35f);
		for (int i = 0; i < 7; i++) {
			// Columns 0 and 6 (Sunday and Saturday) use the accent colour.
			paint.setColor(i == 0 || i == 6 ? Color.rgb(0xE8, 0x38, 0x0D) : Color.GRAY);
			canvas.drawText(WEEK[i], cell * (i + 0.5f), cell * 1.65f, paint);
		}
		// The circle marks thisday's day, which is not necessarily the real current date.
		int today = thisday.get(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= daysInMonth; day++) {
			// With 3 blanks, day 10 has index 12, which is column 5 and grid row 1. Adding the two
			// header rows puts its top at 3 cells down.
			int index = firstWeekday + day - 1;
			float left = cell * (index % 7);
			float top = cell * (index / 7 + 2);
			if (day == today) {
				paint.setColor(Color.rgb(0xFF, 0xE0, 0xD6));
				canvas.drawCircle(left + cell / 2, top + cell / 2, cell * 0.45f, paint);
			}
			Drawable mark = marks.get(day);
			if (mark != null) {
				int inset = (int) (cell * 0.15f);
				// The mark is inset by 15% of a cell on each side.
				mark.setBounds((int) left + inset, (int) top + inset, (int) (left + cell) - inset, (int) (top + cell) - inset);
				mark.draw(canvas);
			}
			// Numbers are drawn after the mark, in white over a mark and black otherwise.
			paint.setColor(mark != null ? Color.WHITE : Color.BLACK);
			canvas.drawText(String.valueOf(day), left + cell / 2, top + cell * 0.62f, paint);
		}
	}
}
