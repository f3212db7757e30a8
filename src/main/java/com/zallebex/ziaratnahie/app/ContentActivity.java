/*
 * Shows one of several texts in a list, chosen by the int extra "type" that MainActivity sends as
 * 0, 1, 2 or 100. Each case builds one string whose first line or lines are fixed headings,
 * followed by text from TextAssetLoader or TextDecoder. That string goes to ContentRowAdapter with
 * a layoutType equal to the number of heading lines. The two font handlers set fixed sizes through
 * that adapter.
 */
package com.zallebex.ziaratnahie.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zallebex.framework.util.CodeTable;
import com.zallebex.framework.util.TextDecoder;
import com.zallebex.framework.util.UiHelper;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.data.TextAssetLoader;
import com.zallebex.ziaratnahie.adapter.ContentRowAdapter;

public class ContentActivity extends Activity {

	private ListView contentList;
	private ContentRowAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_list);

		contentList = (ListView) findViewById(R.id.content_listview);
		// Keeps the display awake while the text is on screen.
		contentList.setKeepScreenOn(true);

		// A type outside the four cases sets no adapter, and the list stays empty.
		int contentNo = getIntent().getExtras().getInt("type");

		switch (contentNo) {
		case 0:
			// Two heading lines, each ending in a newline, come before the loaded text; this is
			// why layoutType 2 is passed below.
			String intro = "\u0645\u0642\u062f\u0645\u0647\n";
			String salam = "\u0627\u0644\u0633\u0644\u0627\u0645 \u0639\u0644\u06cc\u06a9 \u06cc\u0627 \u0627\u0628\u0627\u0639\u0628\u062f\u0627\u0644\u0644\u0647" + "\n";
			intro = intro + salam
					+ TextAssetLoader.loadText(this, 26);

			adapter = new ContentRowAdapter(this, intro, 2);
			contentList.setAdapter(adapter);
			break;
		case 1:
			// One heading line ends in a newline, so layoutType 1 makes it the only heading row.
			String title = "\u0632\u06cc\u0627\u0631\u062a \u0646\u0627\u062d\u06cc\u0647 \u0645\u0642\u062f\u0633\u0647"+"\n";
			String content = TextAssetLoader.loadText(this, 27);
			content=title+content;
			adapter = new ContentRowAdapter(this, content, 1);
			contentList.setAdapter(adapter);
			break;
		case 2:
			String title2 = "\u0632\u06cc\u0627\u0631\u062a \u0627\u0635\u062d\u0627\u0628"+"\n";
			String content2 = TextAssetLoader.loadText(this, 32);
			content2 = title2 + content2;
			adapter = new ContentRowAdapter(this, content2, 1);
			contentList.setAdapter(adapter);
			break;
			
		case 100:
			String title3 = "\u0645\u0639\u0631\u0641\u06cc \u0645\u0624\u0633\u0633\u0647 \u0646\u0645\u0648\u0646\u0647 \u0627\u0641\u0632\u0627\u0631"+"\n";
			// The text after the heading comes from TextDecoder applied to CodeTable.data.
			String about = title3 + TextDecoder.decode(CodeTable.data);
			adapter = new ContentRowAdapter(this, about, 1);
			contentList.setAdapter(adapter);
			break;			
		}
	}

	public void setFontLarge(View v) {
		UiHelper.playSoundIfAudible(ContentActivity.this);
		// The adapter also stores the size in AppSettings, so the next list opens at 40 or 28.
		adapter.setFontSize(40);
	}

	public void setFontSmall(View v) {
		UiHelper.playSoundIfAudible(ContentActivity.this);
		adapter.setFontSize(28);
	}
}
