/*
 * Checks that the filter accepts a directory and xml in any letter case, and rejects a different
 * last extension or a name with no dot.
 */
package melsano.ihtkk.nnt.applet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ExtensionFileFilterTest {

	@Test
	public void chiNhanThuMucVaTepXml() {
		ExtensionFileFilter filter = new ExtensionFileFilter(".xml", new String[] { "XML" });
		assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
		assertTrue(filter.accept(new File("BC26_AC_Q32026.xml")));
		assertTrue(filter.accept(new File("BC26_AC_Q32026.XmL")));
		// Only the part after the last dot counts.
		assertFalse(filter.accept(new File("BC26_AC_Q32026.xml.txt")));
		assertFalse(filter.accept(new File("xml")));
	}
}
