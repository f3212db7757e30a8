/*
 * Timeline subclass whose buildScene fills the timeline from eleven raw XML resources, one per
 * scene. Each scene file is read fully into text and parsed into an XmlNode tree. Every child of
 * the root then becomes one addKeyframe call built from its attributes. Object names are prefixed
 * with the scene number, so objects in different scenes stay distinct.
 */
package com.zallebex.ziaratnahie.data;

import android.app.Activity;

import com.zallebex.ziaratnahie.R;
import com.zallebex.framework.animate.surface.AnimateTimeline;
import com.zallebex.framework.animate.surface.TimelineListener;
import com.zallebex.framework.animate.surface.timeline.xml.XmlDocumentLoader;
import com.zallebex.framework.animate.surface.timeline.xml.XmlNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class ZiaratScene extends AnimateTimeline
{
	public ZiaratScene(Activity activity, int width, int height, TimelineListener timelineListener)
	{
		super(activity, width, height, timelineListener);
	}

	private void loadScene(int sceneId, int resourceId)
	{
		InputStream inputStream = activity.getResources().openRawResource(resourceId);
		StringBuffer sceneText = new StringBuffer();
		try
		{
			// Characters are collected one at a time. A read error keeps the text gathered so far.
			Reader reader = new InputStreamReader(inputStream, "UTF-8");
			int ch;
			while ((ch = reader.read()) != -1)
			{
				sceneText.append((char) ch);
			}
			reader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			// The collected text is encoded back into UTF-8 bytes so XmlDocumentLoader can read it
			// through a fresh reader.
			byte[] bytes = sceneText.toString().getBytes("UTF-8");
			InputStream inputStream2 = new ByteArrayInputStream(bytes);
			Reader streamReader = new InputStreamReader(inputStream2, "UTF-8");
			XmlNode root = XmlDocumentLoader.parse(streamReader);
			// If parsing failed, root is null and the resulting exception is caught below, so that
			// scene adds no keyframes.
			for (int i = 0, n = root.children.size(); i < n; i++)
			{
				XmlNode xmlNode = (XmlNode) root.children.elementAt(i);
				// Time attributes go through parseInt, so a missing or empty one throws and ends
				// this scene's loop; keyframes added before it remain. Scene 3 with objname "bird"
				// gives the name "3_bird".
				addKeyframe(
								Integer.parseInt(xmlNode.getAttribute("minute")),
								Integer.parseInt(xmlNode.getAttribute("second")),
								Integer.parseInt(xmlNode.getAttribute("miliseconds")),
								sceneId + "_" + xmlNode.getAttribute("objname"),
								xmlNode.getAttribute("text"),
								xmlNode.getAttribute("color"),
								xmlNode.getAttribute("font"),
								xmlNode.getAttribute("left"),
								xmlNode.getAttribute("top"),
								xmlNode.getAttribute("right"),
								xmlNode.getAttribute("bottom"),
								xmlNode.getAttribute("opacity"),
								xmlNode.getAttribute("scale"),
								xmlNode.getAttribute("flip"),
								xmlNode.getAttribute("rotate"),
								xmlNode.getAttribute("width"),
								xmlNode.getAttribute("height"));
			}
			streamReader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected final void buildScene()
	{
		// Scenes load in order, numbered 1 to 11; the number becomes each object's name prefix.
		loadScene(1, R.raw.sa);
		loadScene(2, R.raw.sb);
		loadScene(3, R.raw.sc);
		loadScene(4, R.raw.sd);
		loadScene(5, R.raw.se);
		loadScene(6, R.raw.sf);
		loadScene(7, R.raw.sg);
		loadScene(8, R.raw.sh);
		loadScene(9, R.raw.si);
		loadScene(10, R.raw.sj);
		loadScene(11, R.raw.sk);
	}
}
