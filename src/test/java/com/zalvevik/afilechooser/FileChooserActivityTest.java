/*
 * Checks the file chooser reached from the project screen's import entry. A data folder holding
 * pts.xls and a.doc is placed in external storage. Entering the folder shows its path as the
 * title, the back button climbs to the parent, picking the .doc leaves the chooser open, and
 * picking the .xls finishes it with RESULT_OK and a URI that FileUtils.getFile turns back into
 * that file. Entries are chosen by name through the list's adapter, so the test relies on the
 * adapter items equalling the plain file names.
 */
package com.zalvevik.afilechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.nortetia.jianzhuceliang.JzclScreens;
import com.nortetia.jianzhuceliang.R;
import com.nortetia.jianzhuceliang.WdxmCountActivity;
import com.zalvevik.afilechooser.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileChooserActivityTest {

	@Before
	public void setUp() throws Exception {
		JzclScreens.setUp();
	}

	@Test
	public void browsesFoldersAcceptsOnlyTheAskedFormatsAndReturnsTheFileUri() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File folder = new File(root, "data");
		folder.mkdirs();
		File xls = new File(folder, "pts.xls");
		xls.createNewFile();
		new File(folder, "a.doc").createNewFile();
		// The chooser is reached the way a user reaches it, from the main screen through
		// WdxmCountActivity, rather than started directly.
		WdxmCountActivity project = JzclScreens.open(JzclScreens.main(), R.id.btn_wdxm, WdxmCountActivity.class);
		FileChooserActivity chooser = JzclScreens.open(project, R.id.tv_daoru, FileChooserActivity.class);

		pick(chooser, "data");
		assertEquals(folder.getPath(), title(chooser));
		pick(chooser, "a.doc");
		// A file outside the asked formats is not returned; the chooser stays open on the same
		// folder.
		assertFalse(chooser.isFinishing());
		chooser.findViewById(R.id.btn_back).performClick();
		assertEquals(root.getPath(), title(chooser));
		assertFalse(chooser.isFinishing());

		pick(chooser, "data");
		pick(chooser, "pts.xls");
		assertTrue(chooser.isFinishing());
		ShadowActivity shadow = shadowOf(chooser);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(xls, FileUtils.getFile(shadow.getResultIntent().getData()));
	}

	private static void pick(FileChooserActivity chooser, String name) {
		ListView list = (ListView) chooser.findViewById(R.id.pathList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getItem must equal the name String, so the first item with exactly that text is
			// clicked. performItemClick gets a null view, and the position is passed as the row id
			// too.
			if (name.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no entry " + name);
	}

	private static String title(FileChooserActivity chooser) {
		return ((TextView) chooser.findViewById(R.id.title_text)).getText().toString();
	}
}
