/*
 * Tests the report bean against its form and the appendix catalogue. It covers copying the form's
 * general details, formatting the reporting period for each period type, and listing appendices
 * from an in-memory H2 database loaded from a script.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline;

import static org.junit.Assert.assertEquals;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.h2.tools.RunScript;
import org.junit.Test;

import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon.BCaoSDungHDonTT153Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon.PLuc_01_1_BCSDHD_Bean;

public class LapTKhaiOnlineBeanTest {

	@Test
	public void thongTinChungTuForm() {
		LapTKhaiOnlineForm form = new LapTKhaiOnlineForm();
		form.setTenTKhai(" Báo cáo tình hình sử dụng hóa đơn ");
		form.setLoaiTKhai("B");
		form.setKieuKy("D");
		form.setNgaythangnam("15/03/2026");
		form.setThangquy("1");
		form.setNam("2026");
		form.setMaCQTNoiNop("10101");
		List hsoTNDN = new ArrayList();
		String[] maTKhai = { "03", "13", "71", "102", "01", "030" };
		// One bean is reused for every code, so after the loop it holds the last code, 030, and
		// the checks below see the whole form copied onto it.
		LapTKhaiOnlineBean bean = new LapTKhaiOnlineBean();
		for (int i = 0; i < maTKhai.length; i++) {
			form.setMaTKhai(maTKhai[i]);
			LapTKhaiOnlineBean.initTKhaiHeader(bean, form);
			hsoTNDN.add(Boolean.valueOf(bean.isHsoTNDN()));
		}
		// Of the six codes, only 03, 13 and 71 are expected to count; 030 is expected false even
		// though it starts with 03.
		assertEquals(Arrays.asList(true, true, true, false, false, false), hsoTNDN);
		// The name is expected with its surrounding spaces trimmed.
		assertEquals(Arrays.asList("030", "Báo cáo tình hình sử dụng hóa đơn", "B", "D", "15/03/2026", "1", "2026", "10101"),
				Arrays.asList(bean.getMaTKhai(), bean.getTenTKhai(), bean.getLoaiTKhai(), bean.getKieuKy(),
						bean.getNgaythangnam(), bean.getThangquy(), bean.getNam(), bean.getMaCQTNoiNop()));
	}

	@Test
	public void kyKeKhaiTheoKieuKy() {
		// Each row gives a period type and then the six values expected from the getters below, in
		// their order. For Y the second code is padded to six digits, so 2026 becomes 002026.
		String[][] cases = {
			{ "D", "15032026", "15032026", "15/03/2026", "15/03/2026", "Ngày 15/03/2026", "Ngày " },
			{ "M", "032026", "032026", "03/2026", "03/2026", "Tháng 03 năm 2026", "Tháng " },
			{ "Q", "012026", "012026", "Q1/2026", "1/2026", "Quý 1 năm 2026", "Quý " },
			{ "Y", "2026", "002026", "2026", "2026", "Năm 2026", "Năm " } };
		for (int i = 0; i < cases.length; i++) {
			LapTKhaiOnlineBean bean = new LapTKhaiOnlineBean();
			bean.setKieuKy(cases[i][0]);
			bean.setNgaythangnam("15/03/2026");
			bean.setThangquy("Q".equals(cases[i][0]) ? "1" : "3");
			bean.setNam("2026");
			assertEquals(Arrays.asList(cases[i]), Arrays.asList(cases[i][0], bean.getKyKKhai(), bean.getKyKKhai2(),
					bean.getkyKKhaiHThiPDF(), bean.getkyKKhaiHThiBSPDF(), bean.getkyKKhaiHThi(), bean.getkieuKyChu()));
		}
	}

	@Test
	public void danhMucPhuLucTuCSDL() throws Exception {
		// An H2 in-memory database lasts only while a connection to it is open, so closing this
		// one below drops the tables.
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:dmuc");
		try {
			RunScript.execute(conn, new InputStreamReader(
					getClass().getResourceAsStream("/sql/DMUC_BKE.sql"), StandardCharsets.UTF_8));
			BCaoSDungHDonTT153Bean bean = new BCaoSDungHDonTT153Bean();
			bean.setMaTKhai("102");

			// With no appendix beans set, both catalogue rows for report 102 are expected, in
			// MA_BKE order.
			bean.setPlucCLai(conn);
			assertEquals("[{MA_TKHAI=102, MA_BKE=88, TEN_BKE=PL 01-1/BC26/AC: Danh sách thông báo phát hành hóa đơn"
					+ " nhưng chưa tạo hóa đơn trên hệ thống của Tổng cục Thuế}, {MA_TKHAI=102, MA_BKE=89,"
					+ " TEN_BKE=PL 01-2/BC26/AC: Danh sách các hóa đơn đã tạo và phát hành nhưng chưa gửi thông báo"
					+ " phát hành}]", bean.getPlucCLai().toString());

			bean.setPluc_01_1_BCSDHD(new PLuc_01_1_BCSDHD_Bean());
			// Once the 01-1 appendix is set, only row 88 is expected.
			bean.setPlucCLai(conn);
			assertEquals(1, bean.getPlucCLai().size());
			assertEquals("88", ((Map) bean.getPlucCLai().iterator().next()).get("MA_BKE"));
		} finally {
			conn.close();
		}
	}
}
