/*
 * Loads a string from the class-path resource /assets/c/<id>.bin, decoding it with
 * BinaryStringReader. It returns an empty string when reading fails.
 */
package com.zallebex.ziaratnahie.data;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TextAssetLoader
{
	public static String loadText(Activity activity, int dataSourceId)
	{
		String readText = "";
		try
		{
			// Id 7 gives "/assets/c/7.bin".
			String taPath = "/assets/c/" + dataSourceId + ".bin";
			// The resource is looked up through the activity's class.
			InputStream inputStream = activity.getClass().getResourceAsStream(taPath);
			DataInputStream dataInStream = new DataInputStream(inputStream);
			readText = BinaryStringReader.readString(dataInStream).toString();
			dataInStream.close();
			inputStream.close();

		}
		catch (IOException e)
		{
			// Unreadable text yields an empty string.
		}
		return readText;
	}
}
