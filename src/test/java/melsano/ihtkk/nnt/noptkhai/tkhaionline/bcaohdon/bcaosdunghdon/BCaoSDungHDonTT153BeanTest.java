/*
 * Tests the BC26/AC usage report bean built by taoBaoCao: a third-quarter 2026 report with two
 * invoice rows and optional 01-1 and 01-2 appendices. The barcode test compares the full
 * tilde-separated string. The PDF tests read the generated bytes back with iText and check page
 * count and orientation, field values by name, and, after flattening, the text actually drawn. A
 * supplementary report of kind B is expected to render only its main page, and its KHBS
 * explanation appendix comes from a separate method. The taxpayer for the header comes from a
 * mocked session.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import melsano.ihtkk.core.NNTBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineForm;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS_Detail_Bean;

public class BCaoSDungHDonTT153BeanTest {

	@Test
	public void maVachBaoCaoVaPhuLuc() throws Exception {
		BCaoSDungHDonTT153Bean bean = taoBaoCao("C", true, true);
		// The appendix codes are expected quoted and comma-separated, the form that
		// DMucBKeDAO.getDMucBKe places inside its IN clause.
		assertEquals("'88','89'", bean.getMaPLucList());
		// Fields are joined by ~ with empty fields kept, 1.000 appears as 1000 without its dot,
		// and each row ends with its ordinal, 1 or 2. The group-1 rows of appendix 01-1 go into
		// the first S of S01-1 in list order, and the group-2 row goes into the second. The
		// signing date is today's, so the expected string computes it.
		assertEquals("<S01><S>X~~01/07/2026~30/09/2026</S><S>"
				+ "Hóa đơn giá trị gia tăng~01/GTKT3/001~AA/26P~1000~~~0000001~0001000~0000001~0000800~800~800~0~~0~~0~~0000801~0001000~200~1~"
				+ "Hóa đơn bán hàng~02/GTTT3/001~BB/26P~500~0000001~0000500~~~0000001~0000400~400~398~1~0000017~1~0000018~0~~0000401~0000500~100~2"
				+ "</S><S>Nguyễn Thị Hương~kydientu~" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "</S></S01>"
				+ "<S01-1><S>Hóa đơn giá trị gia tăng~01GTKT0/002~CC/26E~Hóa đơn xuất khẩu~06HDXK0/001~HH/26E</S>"
				+ "<S>Hóa đơn bán hàng~02GTTT0/002~DD/26E</S></S01-1>"
				+ "<S01-2><S>Phiếu xuất kho kiêm vận chuyển nội bộ~03XKNB0/001~EE/26E</S></S01-2>", bean.getMaVachTKhai());

		// a report with no invoice rows
		bean = taoBaoCao("C", false, false);
		// With empty details the middle section is expected as an empty S, and without appendices
		// no S01-1 or S01-2 section appears.
		bean.setDetailList(new ArrayList());
		assertEquals("<S01><S>X~~01/07/2026~30/09/2026</S><S></S><S>Nguyễn Thị Hương~kydientu~"
				+ new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "</S></S01>", bean.getMaVachTKhai());
	}

	@Test
	public void pdfBaoCaoChinhThuc() throws Exception {
		PdfReader reader = new PdfReader(taoBaoCao("C", true, true).generateTKhaiPDFContent(taoRequest()));
		// Three pages are expected: the main report, then one page for each appendix.
		assertEquals(3, reader.getNumberOfPages());
		List landscape = new ArrayList();
		// A page counts as landscape when its width, after rotation, exceeds its height.
		for (int page = 1; page <= 3; page++) {
			Rectangle size = reader.getPageSizeWithRotation(page);
			landscape.add(Boolean.valueOf(size.getWidth() > size.getHeight()));
		}
		assertEquals(Arrays.asList(true, false, false), landscape);

		// Fields are named by column and row number, and appendix 01-1 fields also by group and
		// position within the group. HH/26E is the second group-1 row, hence _G1_2, and DD/26E is
		// the first group-2 row, hence _G2_1. soHuy_TrongKy_2 is expected empty because row 2
		// leaves that column blank.
		String[][] fields = { { "tin", "0101234567" }, { "tenNNT", "Công ty TNHH Thương mại Việt" },
			{ "diaChi", "Số 1 Phố Huế, Hà Nội" }, { "tenHDon_1", "Hóa đơn giá trị gia tăng" },
			{ "khieuMauHDon_1", "01/GTKT3/001" }, { "khieuHDon_1", "AA/26P" }, { "tenHDon_2", "Hóa đơn bán hàng" },
			{ "khieuMauHDon_2", "02/GTTT3/001" }, { "khieuHDon_2", "BB/26P" }, { "soXoa_TrongKy_2", "0000017" },
			{ "soMat_TrongKy_2", "0000018" }, { "soHuy_TrongKy_2", "" },
			{ "tenHoaDon_Pluc01_1_SDHD_G1_2", "Hóa đơn xuất khẩu" }, { "kyHieuMau_Pluc01_1_SDHD_G1_2", "06HDXK0/001" },
			{ "kyHieuHD_Pluc01_1_SDHD_G1_2", "HH/26E" }, { "tenHoaDon_Pluc01_1_SDHD_G2_1", "Hóa đơn bán hàng" },
			{ "kyHieuMau_Pluc01_1_SDHD_G2_1", "02GTTT0/002" }, { "kyHieuHD_Pluc01_1_SDHD_G2_1", "DD/26E" },
			{ "tenHoaDon_Pluc01_2_SDHD_1", "Phiếu xuất kho kiêm vận chuyển nội bộ" },
			{ "kyHieuMau_Pluc01_2_SDHD_1", "03XKNB0/001" }, { "kyHieuHD_Pluc01_2_SDHD_1", "EE/26E" } };
		AcroFields acroFields = reader.getAcroFields();
		for (int i = 0; i < fields.length; i++) {
			assertEquals(fields[i][0], fields[i][1], acroFields.getField(fields[i][0]));
		}
		String[] pages = vanBanDaVe(reader);
		// the number columns from the bean, and the Vietnamese values drawn with all their letters
		assertTrue(pages[0], pages[0].replace('\n', ' ').contains(
				"2 Hóa đơn bán hàng 02/GTTT3/001 BB/26P 500 0000001 0000500 0000001 0000400 400 398 1 0000017 1 0000018 0 0000401 0000500 100"));
		assertTrue(pages[0], pages[0].contains("Công ty TNHH Thương mại Việt"));
		assertTrue(pages[1], pages[1].contains("Hóa đơn xuất khẩu"));
		assertTrue(pages[2], pages[2].contains("Phiếu xuất kho kiêm vận chuyển nội bộ"));
	}

	@Test
	public void pdfBaoCaoBoSungChiCoTrangChinh() throws Exception {
		PdfReader reader = new PdfReader(taoBaoCao("B", true, true).generateTKhaiPDFContent(taoRequest()));
		// A supplementary report is expected to render only the main page even though both
		// appendices are set.
		assertEquals(1, reader.getNumberOfPages());
		assertEquals("Hóa đơn giá trị gia tăng", reader.getAcroFields().getField("tenHDon_1"));
	}

	@Test
	public void pdfPhuLucKHBS() throws Exception {
		LapTKhaiOnlineBean bean = taoBaoCao("B", false, false);
		PLuc_KHBS_Bean khbs = new PLuc_KHBS_Bean();
		khbs.setNdGiaiThich("Điều chỉnh số lượng hóa đơn đã sử dụng");
		// The details come in group order 2, 1, 2. The field names checked below put group 1 first
		// and keep list order within group 2.
		khbs.setDetailList(Arrays.asList(
				taoChiTieuKHBS("2", "Số lượng đã sử dụng"), taoChiTieuKHBS("1", "Tổng số tồn đầu kỳ"),
				taoChiTieuKHBS("2", "Số lượng hủy")));
		bean.setPlucKHBS(khbs);

		PdfReader reader = new PdfReader(bean.generateTKhaiBSungPDFContent(taoRequest()));
		AcroFields acroFields = reader.getAcroFields();
		assertEquals(Arrays.asList("Điều chỉnh số lượng hóa đơn đã sử dụng", "Tổng số tồn đầu kỳ",
				"Số lượng đã sử dụng", "Số lượng hủy", "0101234567", "Công ty TNHH Thương mại Việt"),
				Arrays.asList(acroFields.getField("noiDungGThich"), acroFields.getField("tenDieuChinh_1_1"),
						acroFields.getField("tenDieuChinh_2_1"), acroFields.getField("tenDieuChinh_2_2"),
						acroFields.getField("tin"), acroFields.getField("tenNNT")));
		String page = vanBanDaVe(reader)[0];
		assertTrue(page, page.contains("Công ty TNHH Thương mại Việt"));
		assertTrue(page, page.contains("Điều chỉnh số lượng hóa đơn đã sử dụng"));
		assertTrue(page, page.contains("Tổng số tồn đầu kỳ"));
	}

	// The text of each page as it is drawn, fields included
	private static String[] vanBanDaVe(PdfReader reader) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Flattening draws the field values into the page content, which is what text extraction
		// reads; without it the field values would not appear in the text.
		PdfStamper stamper = new PdfStamper(reader, out);
		stamper.setFormFlattening(true);
		stamper.close();
		PdfReader flat = new PdfReader(out.toByteArray());
		String[] pages = new String[flat.getNumberOfPages()];
		for (int page = 1; page <= pages.length; page++) {
			pages[page - 1] = PdfTextExtractor.getTextFromPage(flat, page);
		}
		return pages;
	}

	private static HttpServletRequest taoRequest() {
		NNTBean user = new NNTBean();
		user.setTin("0101234567");
		user.setTenNNT("Công ty TNHH Thương mại Việt");
		user.setDiaChi("Số 1 Phố Huế, Hà Nội");
		HttpSession session = mock(HttpSession.class);
		// Only this session key and getSession are stubbed; any other call on these mocks returns
		// Mockito's defaults.
		when(session.getAttribute("USER_BEAN_SESSION_KEY")).thenReturn(user);
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getSession()).thenReturn(session);
		return request;
	}

	/**
	 * Builds a quarter-3 2026 report of the given kind with two invoice rows. initTKhaiHeader
	 * copies the form onto the bean before the period dates and preparer are set. The flags add
	 * the 01-1 appendix, with two group-1 rows and one group-2 row, and the 01-2 appendix with one
	 * row.
	 */
	private static BCaoSDungHDonTT153Bean taoBaoCao(String loaiTKhai, boolean pluc01_1, boolean pluc01_2) {
		LapTKhaiOnlineForm form = new LapTKhaiOnlineForm();
		form.setMaTKhai("102");
		form.setTenTKhai("Báo cáo tình hình sử dụng hóa đơn");
		form.setLoaiTKhai(loaiTKhai);
		form.setKieuKy("Q");
		form.setThangquy("3");
		form.setNam("2026");
		BCaoSDungHDonTT153Bean bean = new BCaoSDungHDonTT153Bean();
		LapTKhaiOnlineBean.initTKhaiHeader(bean, form);
		bean.setKyBaoCaoCuoiCung("1");
		bean.setNgayDauKyBaoCao("01/07/2026");
		bean.setNgayCuoiKyBaoCao("30/09/2026");
		bean.setNguoiLapBieu("Nguyễn Thị Hương");
		bean.setDetailList(Arrays.asList(
				taoDong(new String[] { "Hóa đơn giá trị gia tăng", "01/GTKT3/001", "AA/26P", "1.000", "", "",
						"0000001", "0001000", "0000001", "0000800", "800", "800", "0", "", "0", "", "0", "",
						"0000801", "0001000", "200" }),
				taoDong(new String[] { "Hóa đơn bán hàng", "02/GTTT3/001", "BB/26P", "500", "0000001", "0000500",
						"", "", "0000001", "0000400", "400", "398", "1", "0000017", "1", "0000018", "0", "",
						"0000401", "0000500", "100" })));
		if (pluc01_1) {
			PLuc_01_1_BCSDHD_Bean pluc = new PLuc_01_1_BCSDHD_Bean();
			pluc.setDetailList(Arrays.asList(
					taoDongPLuc01_1("1", "Hóa đơn giá trị gia tăng", "01GTKT0/002", "CC/26E"),
					taoDongPLuc01_1("2", "Hóa đơn bán hàng", "02GTTT0/002", "DD/26E"),
					taoDongPLuc01_1("1", "Hóa đơn xuất khẩu", "06HDXK0/001", "HH/26E")));
			bean.setPluc_01_1_BCSDHD(pluc);
		}
		if (pluc01_2) {
			PLuc_01_2_BCSDHD_Detail_Bean detail = new PLuc_01_2_BCSDHD_Detail_Bean();
			detail.setTenHoaDon_Pluc01_2_SDHD("Phiếu xuất kho kiêm vận chuyển nội bộ");
			detail.setKyHieuMau_Pluc01_2_SDHD("03XKNB0/001");
			detail.setKyHieuHD_Pluc01_2_SDHD("EE/26E");
			PLuc_01_2_BCSDHD_Bean pluc = new PLuc_01_2_BCSDHD_Bean();
			pluc.setDetailList(Arrays.asList(detail));
			bean.setPluc_01_2_BCSDHD(pluc);
		}
		return bean;
	}

	/**
	 * Maps the 21 array entries to the row's columns in order, the same order as in the barcode
	 * string and the import test's field table.
	 */
	private static BCaoSDungHDonTT153_Detail_Bean taoDong(String[] v) {
		BCaoSDungHDonTT153_Detail_Bean d = new BCaoSDungHDonTT153_Detail_Bean();
		d.setTenHDon(v[0]);
		d.setKhieuMauHDon(v[1]);
		d.setKhieuHDon(v[2]);
		d.setTongSo_DKy(v[3]);
		d.setTuSo_DKy(v[4]);
		d.setDenSo_DKy(v[5]);
		d.setTuSo_MuaTrongKy(v[6]);
		d.setDenSo_MuaTrongKy(v[7]);
		d.setTuSo_SdungTrongKy(v[8]);
		d.setDenSo_SdungTrongKy(v[9]);
		d.setCong_SdungTrongKy(v[10]);
		d.setSoDaSDung_TrongKy(v[11]);
		d.setSoLuongXoa_TrongKy(v[12]);
		d.setSoXoa_TrongKy(v[13]);
		d.setSoLuongMat_TrongKy(v[14]);
		d.setSoMat_TrongKy(v[15]);
		d.setSoLuongHuy_TrongKy(v[16]);
		d.setSoHuy_TrongKy(v[17]);
		d.setTuSo_TonCKy(v[18]);
		d.setDenSo_TonCKy(v[19]);
		d.setSoLuong_TonCKy(v[20]);
		return d;
	}

	/**
	 * In the tests above, nhom, either 1 or 2, decides which numbered set of fields and which
	 * barcode S section the row lands in.
	 */
	private static PLuc_01_1_BCSDHD_Detail_Bean taoDongPLuc01_1(String nhom, String ten, String mau, String kyHieu) {
		PLuc_01_1_BCSDHD_Detail_Bean d = new PLuc_01_1_BCSDHD_Detail_Bean();
		d.setCtieuGroup_Pluc01_1_SDHD(nhom);
		d.setTenHoaDon_Pluc01_1_SDHD(ten);
		d.setKyHieuMau_Pluc01_1_SDHD(mau);
		d.setKyHieuHD_Pluc01_1_SDHD(kyHieu);
		return d;
	}

	/**
	 * nhom is the adjustment group that the tenDieuChinh field names checked above are numbered
	 * by.
	 */
	private static PLuc_KHBS_Detail_Bean taoChiTieuKHBS(String nhom, String ten) {
		PLuc_KHBS_Detail_Bean d = new PLuc_KHBS_Detail_Bean();
		d.setCtieuGroup(nhom);
		d.setTenCTieuDChinh(ten);
		return d;
	}
}
