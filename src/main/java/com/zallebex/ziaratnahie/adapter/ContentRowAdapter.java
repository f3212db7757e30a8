/*
 * Splits one block of text into list rows, one per line, and builds each row from a freshly
 * inflated layout. Depending on layoutType, the first one or two lines become headings. Every
 * other line gets two text views: the line passed through SubtitleRenderer.stripHarakat in the
 * main typeface, and the unchanged line in the secondary typeface. The size is read from
 * AppSettings at construction. setFontSize changes it, stores it back and makes the list rebuild
 * its rows.
 */
package com.zallebex.ziaratnahie.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallebex.framework.util.FontLoader;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.data.AppSettings;
import com.zallebex.ziaratnahie.data.SubtitleRenderer;

public final class ContentRowAdapter extends BaseAdapter {

	private Activity activity;
	String[] lines;

	private Typeface typeface;
	private Typeface secondaryTypeface;
	private int textSize;

	// 0 -> just content
	// 1 -> title + content
	// 2 -> 2 titles + content
	private int layoutType;

	public ContentRowAdapter(Activity activity, String content, int layoutType) {
		this.activity = activity;
		this.layoutType = layoutType;
		// String.split drops trailing empty strings, so a final newline adds no blank row. Empty
		// content still gives one row holding the empty string.
		this.lines = content.split("\n");
		this.typeface = FontLoader.getMatnTypeface(activity);
		this.secondaryTypeface = FontLoader.getEmatnTypeface(activity);
		// This is a dip value: body rows use it as it stands and heading rows add 3.
		this.textSize = AppSettings.getInstance(activity).getFontSize();
	}

	public final void setFontSize(int fontSize) {
		this.textSize = fontSize;
		AppSettings.getInstance(activity).setFontSize(fontSize, activity);
		// getView reads textSize on every call, so invalidating the data set is enough for rebuilt
		// rows to show the new size.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return lines.length;
	}

	@Override
	public Object getItem(int position) {
		return lines[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes each row unselectable and unclickable.
		return false;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String line = lines[position];
		LayoutInflater inflater = activity.getLayoutInflater();

		View rowView;
		
		// With layoutType 2, positions 0 and 1 are headings and the body starts at 2. With 1, only
		// position 0 is a heading, and any other value makes every line body. Example: "A\nB\nC"
		// with type 1 gives heading A and body rows B and C.
		if(((layoutType==1) || (layoutType==2)) && (position == 0)){
			//Title
			rowView = inflater.inflate(
					R.layout.sample_content_row_title1, null);
 
			TextView tvTitle = (TextView) rowView
					.findViewById(R.id.content_textview_title);
			// Headings are 3 dip larger than body text; at a font size of 28 they are drawn at 31.
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize + 3);
			tvTitle.setTypeface(typeface);
			tvTitle.setText(SubtitleRenderer.stripHarakat(line));
		}else if((layoutType==2) && (position == 1)){
			//Title 2
			rowView = inflater.inflate(
					R.layout.sample_content_row_title2, null);
			
			TextView tvTitle2 = (TextView) rowView
					.findViewById(R.id.content_textview_title2);
			tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize + 3);
			tvTitle2.setTypeface(typeface);
			tvTitle2.setText(SubtitleRenderer.stripHarakat(line));
		}else{
			rowView = inflater.inflate(
					R.layout.sample_content_row_erab, null);

			TextView tvTitle = (TextView) rowView
					.findViewById(R.id.content_textview);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			tvTitle.setTypeface(typeface);
			tvTitle.setText(SubtitleRenderer.stripHarakat(line));
			
			// The second view gets the raw line, while the first view above shows the stripHarakat
			// form of the same line.
			TextView tvTitle3 = (TextView) rowView
					.findViewById(R.id.content_textview_erab);
 
			tvTitle3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			tvTitle3.setTypeface(secondaryTypeface);
			tvTitle3.setText(line);
			
		}
		return rowView;
	}

}
