/*
 * Drives the BC26/AC import end to end. A helper thread plays the user: it picks the file in the
 * chooser the import opens, then answers each message dialog. Meanwhile the test thread calls the
 * import and reads the HTML it returns. The tests check a good two-row file field by field, expect
 * wrong files to give null with one message each, and check how invoice number ranges are padded.
 */
package melsano.ihtkk.nnt.applet.bcaosdunghdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportDataFileTest {

	// The XML element each ChiTiet field is read from, and the name of its column in the form's table
	private static final String[][] TRUONG = {
		{ "tenHDon", "tenHDon" }, { "maHoaDon", "maHDon" }, { "kHieuMauHDon", "khieuMauHDon" },
		{ "kHieuHDon", "khieuHDon" }, { "soTonMuaTrKy_tongSo", "tongSo_DKy" },
		{ "soTonDauKy_tuSo", "tuSo_DKy" }, { "soTonDauKy_denSo", "denSo_DKy" },
		{ "muaTrongKy_tuSo", "tuSo_MuaTrongKy" }, { "muaTrongKy_denSo", "denSo_MuaTrongKy" },
		{ "tongSoSuDung_tuSo", "tuSo_SdungTrongKy" }, { "tongSoSuDung_denSo", "denSo_SdungTrongKy" },
		{ "tongSoSuDung_cong", "cong_SdungTrongKy" }, { "soDaSDung", "soDaSDung_TrongKy" },
		{ "xoaBo_soLuong", "soLuongXoa_TrongKy" }, { "xoaBo_so", "soXoa_TrongKy" },
		{ "mat_soLuong", "soLuongMat_TrongKy" }, { "mat_so", "soMat_TrongKy" },
		{ "huy_soLuong", "soLuongHuy_TrongKy" }, { "huy_so", "soHuy_TrongKy" },
		{ "tonCuoiKy_tuSo", "tuSo_TonCKy" }, { "tonCuoiKy_denSo", "denSo_TonCKy" },
		{ "tonCuoiKy_soLuong", "soLuong_TonCKy" } };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void nhanTepBC26ACQuaHopChonTep() throws Exception {
		StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><HSoThueDTu><CTieuTKhaiChinh><HoaDon>");
		List expected = new ArrayList();
		String[] tenHDon = { "Hóa đơn giá trị gia tăng", "Phiếu xuất kho kiêm vận chuyển nội bộ" };
		for (int dong = 0; dong < 2; dong++) {
			xml.append("<ChiTiet>");
			for (int k = 0; k < TRUONG.length; k++) {
				// Column 0 takes the invoice name, and each other column k gets (row+1)*100+k. So
				// row 0 column 4 gives 104 and row 1 column 4 gives 204, and every value belongs
				// to one cell.
				String value = k == 0 ? tenHDon[dong] : String.valueOf((dong + 1) * 100 + k);
				// the second row has no mat_so element: its column shows empty
				if (dong == 1 && "mat_so".equals(TRUONG[k][0])) {
					value = "";
				} else {
					xml.append("<" + TRUONG[k][0] + ">" + value + "</" + TRUONG[k][0] + ">");
				}
				expected.add(TRUONG[k][1] + "=" + value);
			}
			xml.append("</ChiTiet>");
		}
		// The totals keep their dot separators, and the test expects them in the page unchanged,
		// for example 1.500 rather than 1500.
		xml.append("</HoaDon><tongCongSoTonDKy>1.500</tongCongSoTonDKy><tongCongSDung>1.200</tongCongSDung>"
				+ "<tongCongSoTonCKy>300</tongCongSoTonCKy></CTieuTKhaiChinh></HSoThueDTu>");
		expected.add("tongCongSoTonDKy=1.500");
		expected.add("tongCongSDung=1.200");
		expected.add("tongCongSoTonCKy=300");
		File file = ghiTep("ToKhai_BC26_AC_Q32026.xml", xml.toString());

		List messages = new ArrayList();
		String html = nhanTep(file, messages);

		// every input and textarea of the body and footer, in order, with its value
		List actual = new ArrayList();
		// The lookahead skips names starting with hdonSltBtn. Each match yields either an input's
		// value attribute or a textarea's text. Starting at the first tbody leaves out the inputs
		// placed before the table body.
		Matcher m = Pattern.compile("name=\"(?!hdonSltBtn)(\\w+)\"[^>]*?(?:value=\"([^\"]*)\"[^>]*>|>([^<]*)</textarea>)")
				.matcher(html.substring(html.indexOf("<tbody>")));
		while (m.find()) {
			actual.add(m.group(1) + "=" + (m.group(2) != null ? m.group(2) : m.group(3)));
		}
		assertEquals(expected, actual);
		List stt = new ArrayList();
		// Each row's ordinal sits in a centred cell, so two rows must give exactly 1 and 2.
		m = Pattern.compile("<td class=\"align-c\">(\\d+)</td>").matcher(html);
		while (m.find()) {
			stt.add(m.group(1));
		}
		assertEquals("[1, 2]", stt.toString());
		assertEquals("[]", messages.toString());
	}

	@Test
	public void tepSaiBaoLoiVaTraVeNull() throws Exception {
		String[][] cases = {
			// a file of another report: warned and not imported
			{ "ToKhai_01_GTGT.xml", "<HSoThueDTu><HoaDon><ChiTiet><tenHDon>A</tenHDon></ChiTiet></HoaDon></HSoThueDTu>",
				"Phải chọn file tờ khai BC26/AC!" },
			// a ChiTiet without its fields, and a file cut short
			{ "Loi_BC26_AC.xml", "<HSoThueDTu><HoaDon><ChiTiet/></HoaDon></HSoThueDTu>",
				"Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu" },
			{ "Cut_BC26_AC.xml", "<HSoThueDTu><HoaDon>", "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu" } };
		for (int i = 0; i < cases.length; i++) {
			List messages = new ArrayList();
			// Each case expects a null result and exactly one dialog, whose message is the case's
			// third entry. The file name labels the assertion so a failure shows which case it
			// was.
			assertNull(cases[i][0], nhanTep(ghiTep(cases[i][0], cases[i][1]), messages));
			assertEquals(cases[i][0], "[" + cases[i][2] + "]", messages.toString());
		}
	}

	@Test
	public void dinhDangSoHoaDon() {
		ImportDataFile applet = new ImportDataFile();
		// Each number in a range or list is expected padded with leading zeros to seven digits, so
		// 123-456;457 becomes 0000123-0000456;0000457. The empty string and a lone 0 come back
		// unchanged.
		String[][] cases = { { "0000123", "0000123" }, { "0000123-0000456", "0000123-0000456" },
				{ "123-456", "0000123-0000456" }, { "0000123-456", "0000123-0000456" },
				{ "123-0000456", "0000123-0000456" }, { "0000123-0000456;0000457", "0000123-0000456;0000457" },
				{ "0000123-0000456;457", "0000123-0000456;0000457" }, { "123-456;0000457", "0000123-0000456;0000457" },
				{ "123-456;457", "0000123-0000456;0000457" }, { "123-456;457-460", "0000123-0000456;0000457-0000460" },
				{ "", "" }, { "0", "0" } };
		for (int i = 0; i < cases.length; i++) {
			assertEquals(cases[i][0], cases[i][1], applet.formatNumberBC26AC(cases[i][0]));
		}
	}

	private File ghiTep(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	// Imports through the page's entry point while a user picks the file in the chooser once it shows,
	// then closes and records each message until the import returns
	private String nhanTep(final File file, final List messages) throws Exception {
		// The import blocks the test thread while its dialogs are open, so a second thread must
		// answer them. Because the import runs on the test thread, the event thread stays free to
		// run this thread's actions.
		Thread user = new Thread() {
			public void run() {
				final JFileChooser chooser = (JFileChooser) choCuaSo(JFileChooser.class);
				runOnEDT(new Runnable() {
					public void run() {
						chooser.setCurrentDirectory(file.getParentFile());
						chooser.setSelectedFile(file);
						chooser.approveSelection();
					}
				});
				JOptionPane pane;
				// Answers dialogs one at a time until choCuaSo returns null. That happens once the
				// import has returned and interrupted this thread, or after about five seconds
				// with no dialog.
				while ((pane = (JOptionPane) choCuaSo(JOptionPane.class)) != null) {
					final JOptionPane shown = pane;
					messages.add(shown.getMessage());
					runOnEDT(new Runnable() {
						public void run() {
							shown.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
						}
					});
				}
			}
		};
		// As a daemon, a helper stuck waiting cannot keep the test JVM running.
		user.setDaemon(true);
		user.start();
		String html = new ImportDataFile().javaScriptImport_BC26AC_FromDataFile();
		// Stops the search for further dialogs; join then ensures every message has been added
		// before the caller reads the list.
		user.interrupt();
		user.join();
		return html;
	}

	private static Component choCuaSo(Class type) {
		// Polls every showing window up to 50 times with 100 ms pauses, so it gives up after about
		// five seconds. An interrupt during a pause ends the search at once.
		for (int i = 0; i < 50; i++) {
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++) {
				Component found = windows[w].isShowing() ? tim(windows[w], type) : null;
				if (found != null) {
					return found;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * A depth-first search returning the first component of the given type, checking the container
	 * itself first. JFileChooser and JOptionPane are Swing components and so Containers, so
	 * descending only into Containers still reaches them.
	 */
	private static Component tim(Container parent, Class type) {
		if (type.isInstance(parent)) {
			return parent;
		}
		Component[] children = parent.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Container) {
				Component found = tim((Container) children[i], type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void runOnEDT(Runnable action) {
		try {
			// invokeAndWait runs the action on the event thread and waits until it finishes, so
			// the chooser and dialogs are never touched from the helper thread.
			SwingUtilities.invokeAndWait(action);
		} catch (InterruptedException e) {
			// the import has returned: the user stops
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// Any other error, including one thrown by the action, is rethrown unchecked and ends
			// the helper thread.
			throw new RuntimeException(e);
		}
	}
}
