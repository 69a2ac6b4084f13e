/*
 * Adapts the word cursor to list rows. newView inflates a row, styles its text view from
 * Configuration and stores a ViewHolder as the tag. bindView reads that holder and attaches click
 * and long-click listeners to the text view. The constructor also runs two count queries and keeps
 * the results.
 */
package com.valmenia.mobile.chatting.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

public class VocabularyCursorAdapter extends CursorAdapter implements Filterable{
	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(VocabularyCursorAdapter.class.getSimpleName());
			
	private LayoutInflater inflater;

	private Activity activity;

	private Configuration config;

	/**
	 * newWordSize counts rows whose latestModifiedTime is past a fixed cutoff and whose
	 * familiarity is below 2; totalWordSize counts the same rows without the familiarity filter.
	 */
	private int newWordSize;
	private int totalWordSize;

	public VocabularyCursorAdapter(Configuration config, Activity activity, Cursor cursor) {
		// With FLAG_REGISTER_CONTENT_OBSERVER the adapter observes content changes rather than
		// auto-requerying.
		super(activity, cursor, FLAG_REGISTER_CONTENT_OBSERVER);

		this.config=config;
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.activity = activity;
		// 获取新单词数
		newWordSize = queryCount("select count(word) as userNewWordSize from EnglishToChinese where latestModifiedTime>1417307030708 and familiarity<2", "userNewWordSize");

		totalWordSize = queryCount("select count(word) as userTotalWordSize from EnglishToChinese where latestModifiedTime>1417307030708", "userTotalWordSize");

	}

	// 根据查询得到的单词列表填充界面
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		try {
			// bindView relies on newView having set a ViewHolder tag; any exception here,
			// including a missing tag, is printed and the row is left unchanged.
			ViewHolder viewHolder = (ViewHolder) view.getTag();

			ImageView imageView = viewHolder.imageView;
			TextView textView=viewHolder.textView;
			// Rows are recycled, so the image tag from an earlier use is cleared.
			imageView.setTag(null);

			// New listener objects are created on every bind and replace those left on the
			// recycled text view.
			textView.setOnClickListener(WordClickListener.create(this, textView));
			textView.setOnLongClickListener(WordLongClickListener.create(this, textView));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 新辟单词列表视图
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View retView = LayoutInflater.from(context).inflate(R.layout.vocabulary_row, parent, false);

		retView.setVisibility(View.VISIBLE);

		TextView textView = retView.findViewById(R.id.textView_wordExplain);
		ImageView imageView = retView.findViewById(R.id.memberIconImageView);
		
		// With no Configuration the row keeps the layout's font and size.
		if (config != null) {
			textView.setTypeface(config.getFontFace().getDefaultTypeface());
			// The size is forced to 18 only when the configured size is below 10.
			if (config.getTextSize() < 10) {
				textView.setTextSize(18);
			}
		}
		retView.setTag(new ViewHolder(this, imageView, textView));

		return retView;
	}


	/**
	 * A COUNT query returns exactly one row, so moveToNext lands on it; the column is looked up by
	 * its alias and the cursor is closed before returning.
	 */
	private static int queryCount(String sql, String column) {
		Cursor cursor = DatabaseManager.getDatabaseHelper().getReadableDatabase().rawQuery(sql, null);
		cursor.moveToNext();
		int count = cursor.getInt(cursor.getColumnIndex(column));

		cursor.close();

		return count;
	}


}
