/*
 * Builds the HTML for the printed BC26/AC invoice usage report and its two appendices, 01-1 and
 * 01-2. The main page has a three-row heading, one row per detail bean, a totals row and a signer
 * block. Both appendices share one header that leaves a four-column table open: each appendix
 * method appends one row of empty text inputs per detail line and then closes the table. Input
 * names carry the row number, such as tenHDon_1 or tenHoaDon_Pluc01_1_SDHD_G2_1. Their numbering
 * therefore depends on the order in which the detail lists are iterated.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.TKhaiGenerator;

// Trang in bao cao BC26/AC va cac phu luc; cac truong do BCaoSDungHDonTT153Bean.setTKhaiPDFDetail ghi
public class LapBCaoSDungHDonTT153 {

	public String generateTKhaiChinhHTMLContent(HttpServletRequest request, BCaoSDungHDonTT153Bean tkhaiBean) throws Exception {
		// The heading spans 4 single columns, 5 opening and purchased columns, 10 used or
		// cancelled columns and 3 closing columns, which makes 22 columns and matches the numbered
		// row below.
		String HTMLContent = ""
			+ "<p class=\"align-r\">Mẫu số: <b>BC26/AC</b></p>\n"
			+ "<p class=\"align-c\"><b>BÁO CÁO TÌNH HÌNH SỬ DỤNG HÓA ĐƠN</b><br/>\n"
			+ "Kỳ báo cáo: " + IHTKKUtils.escapeHtml(tkhaiBean.getkyKKhaiHThi())
			+ " (từ ngày " + IHTKKUtils.escapeHtml(tkhaiBean.getNgayDauKyBaoCao())
			+ " đến ngày " + IHTKKUtils.escapeHtml(tkhaiBean.getNgayCuoiKyBaoCao()) + ")</p>\n"
			+ TKhaiGenerator.getTKhaiHeaderHTMLContent()
			+ "<table>\n"
			+ "    <tr>\n"
			+ "        <th rowspan=\"3\">STT</th>\n"
			+ "        <th rowspan=\"3\">Tên loại hóa đơn</th>\n"
			+ "        <th rowspan=\"3\">Ký hiệu mẫu hóa đơn</th>\n"
			+ "        <th rowspan=\"3\">Ký hiệu hóa đơn</th>\n"
			+ "        <th colspan=\"5\">Số tồn đầu kỳ, mua/phát hành trong kỳ</th>\n"
			+ "        <th colspan=\"10\">Số sử dụng, xóa bỏ, mất, hủy trong kỳ</th>\n"
			+ "        <th rowspan=\"2\" colspan=\"3\">Tồn cuối kỳ</th>\n"
			+ "    </tr>\n"
			+ "    <tr>\n"
			+ "        <th rowspan=\"2\">Tổng số</th>\n"
			+ "        <th colspan=\"2\">Số tồn đầu kỳ</th>\n"
			+ "        <th colspan=\"2\">Số mua/phát hành trong kỳ</th>\n"
			+ "        <th colspan=\"3\">Tổng số sử dụng, xóa bỏ, mất, hủy</th>\n"
			+ "        <th rowspan=\"2\">Số lượng đã sử dụng</th>\n"
			+ "        <th colspan=\"2\">Xóa bỏ</th>\n"
			+ "        <th colspan=\"2\">Mất</th>\n"
			+ "        <th colspan=\"2\">Hủy</th>\n"
			+ "    </tr>\n"
			+ "    <tr>\n"
			+ "        <th>Từ số</th><th>Đến số</th><th>Từ số</th><th>Đến số</th>\n"
			+ "        <th>Từ số</th><th>Đến số</th><th>Cộng</th>\n"
			+ "        <th>Số lượng</th><th>Số</th><th>Số lượng</th><th>Số</th><th>Số lượng</th><th>Số</th>\n"
			+ "        <th>Từ số</th><th>Đến số</th><th>Số lượng</th>\n"
			+ "    </tr>\n"
			+ "    <tr class=\"align-c\">\n";
		// Writes the column index row "(1)" to "(22)". If this count changes, the three heading
		// rows must change with it.
		for (int col = 1; col <= 22; col++) {
			HTMLContent += "        <td>(" + col + ")</td>\n";
		}
		HTMLContent += "    </tr>\n";

		// stt is increased before use, so rows are numbered from 1 in the order getDetailList
		// iterates.
		int stt = 0;
		Iterator ir = tkhaiBean.getDetailList().iterator();
		while (ir.hasNext()) {
			stt++;
			BCaoSDungHDonTT153_Detail_Bean detailBean = (BCaoSDungHDonTT153_Detail_Bean) ir.next();
			// Each row has 4 leading cells and 18 value or input cells, 22 in all. The name and
			// the two symbols are empty inputs, and their text is not placed in the HTML. Numbers
			// pass through escapeHtml, so a null value gives an empty cell.
			HTMLContent += ""
			+ "    <tr>\n"
			+ "        <td class=\"align-c\">" + stt + "</td>\n"
			+ "        <td><input type=\"text\" class=\"ten\" name=\"tenHDon_" + stt + "\" /></td>\n"
			+ "        <td><input type=\"text\" name=\"khieuMauHDon_" + stt + "\" /></td>\n"
			+ "        <td><input type=\"text\" name=\"khieuHDon_" + stt + "\" /></td>\n"
			+ getSoHTMLContent(detailBean.getTongSo_DKy())
			+ getSoHTMLContent(detailBean.getTuSo_DKy())
			+ getSoHTMLContent(detailBean.getDenSo_DKy())
			+ getSoHTMLContent(detailBean.getTuSo_MuaTrongKy())
			+ getSoHTMLContent(detailBean.getDenSo_MuaTrongKy())
			+ getSoHTMLContent(detailBean.getTuSo_SdungTrongKy())
			+ getSoHTMLContent(detailBean.getDenSo_SdungTrongKy())
			+ getSoHTMLContent(detailBean.getCong_SdungTrongKy())
			+ getSoHTMLContent(detailBean.getSoDaSDung_TrongKy())
			+ getSoHTMLContent(detailBean.getSoLuongXoa_TrongKy())
			+ "        <td><input type=\"text\" class=\"so\" name=\"soXoa_TrongKy_" + stt + "\" /></td>\n"
			+ getSoHTMLContent(detailBean.getSoLuongMat_TrongKy())
			+ "        <td><input type=\"text\" class=\"so\" name=\"soMat_TrongKy_" + stt + "\" /></td>\n"
			+ getSoHTMLContent(detailBean.getSoLuongHuy_TrongKy())
			+ "        <td><input type=\"text\" class=\"so\" name=\"soHuy_TrongKy_" + stt + "\" /></td>\n"
			+ getSoHTMLContent(detailBean.getTuSo_TonCKy())
			+ getSoHTMLContent(detailBean.getDenSo_TonCKy())
			+ getSoHTMLContent(detailBean.getSoLuong_TonCKy())
			+ "    </tr>\n";
		}
		// The totals row also fills 22 columns: 4 spanned, then the opening total under column 5,
		// then 6 blank (columns 6 to 11), then the used total under column 12, then 9 blank (13 to
		// 21), then the closing total under column 22.
		HTMLContent += ""
			+ "    <tr>\n"
			+ "        <td colspan=\"4\" class=\"align-c\"><b>Tổng</b></td>\n"
			+ getSoHTMLContent(tkhaiBean.getTongCongSoTonDKy())
			+ "        <td colspan=\"6\"></td>\n"
			+ getSoHTMLContent(tkhaiBean.getTongCongSDung())
			+ "        <td colspan=\"9\"></td>\n"
			+ getSoHTMLContent(tkhaiBean.getTongCongSoTonCKy())
			+ "    </tr>\n"
			+ "</table>\n"
			+ getNguoiLapBieuHTMLContent(tkhaiBean);
		return HTMLContent;
	}

	public String generatePLuc_01_1_BCSDHD_HTMLContent(BCaoSDungHDonTT153Bean tkhaiBean) {
		String HTMLContent = getPLucHeaderHTMLContent(tkhaiBean, "01-1",
				"DANH SÁCH THÔNG BÁO PHÁT HÀNH HÓA ĐƠN NHƯNG CHƯA TẠO HÓA ĐƠN TRÊN HỆ THỐNG");
		for (int group = 1; group <= 2; group++) {
			HTMLContent += "    <tr><td colspan=\"4\"><b>" + (group == 1 ? "I" : "II") + ". Nhóm " + group + "</b></td></tr>\n";
			int stt = 0;
			// Neither the appendix bean nor its detail list is checked for null here, so both must
			// be set before this method is called.
			Iterator ir = tkhaiBean.getPluc_01_1_BCSDHD().getDetailList().iterator();
			while (ir.hasNext()) {
				PLuc_01_1_BCSDHD_Detail_Bean detailBean = (PLuc_01_1_BCSDHD_Detail_Bean) ir.next();
				if (String.valueOf(group).equals(detailBean.getCtieuGroup_Pluc01_1_SDHD())) {
					stt++;
					// For example, the second row of group 2 gets the suffix _Pluc01_1_SDHD_G2_2.
					HTMLContent += getPLucDetailHTMLContent(stt, "_Pluc01_1_SDHD_G" + group + "_" + stt);
				}
			}
		}
		// Closes the table that getPLucHeaderHTMLContent left open.
		return HTMLContent + "</table>\n";
	}

	public String generatePLuc_01_2_BCSDHD_HTMLContent(BCaoSDungHDonTT153Bean tkhaiBean) {
		String HTMLContent = getPLucHeaderHTMLContent(tkhaiBean, "01-2",
				"DANH SÁCH CÁC HÓA ĐƠN ĐÃ TẠO VÀ PHÁT HÀNH NHƯNG CHƯA GỬI THÔNG BÁO PHÁT HÀNH");
		// Only the size of the list is used here. Rows are numbered 1 to n with the suffix
		// _Pluc01_2_SDHD_n, and an empty list leaves just the header row.
		int soDong = tkhaiBean.getPluc_01_2_BCSDHD().getDetailList().size();
		for (int stt = 1; stt <= soDong; stt++) {
			HTMLContent += getPLucDetailHTMLContent(stt, "_Pluc01_2_SDHD_" + stt);
		}
		return HTMLContent + "</table>\n";
	}

	/**
	 * Right-aligned numeric cell. The value is escaped so that characters such as < or & cannot
	 * break the markup.
	 */
	private String getSoHTMLContent(String value) {
		return "        <td class=\"align-r\">" + IHTKKUtils.escapeHtml(value) + "</td>\n";
	}

	private String getNguoiLapBieuHTMLContent(BCaoSDungHDonTT153Bean tkhaiBean) {
		return ""
			+ "<table class=\"header\">\n"
			+ "    <tr><td width=\"60%\"></td><td class=\"align-c\"><b>NGƯỜI LẬP BIỂU</b><br/>"
			+ IHTKKUtils.escapeHtml(tkhaiBean.getNguoiLapBieu()) + "</td></tr>\n"
			+ "</table>\n";
	}

	// Tieu de phu luc, phan dau to khai va dong tieu de cua bang (bang chua dong)
	private String getPLucHeaderHTMLContent(BCaoSDungHDonTT153Bean tkhaiBean, String soPLuc, String tenPLuc) {
		// The table is returned without its closing tag. Every caller must append its rows and
		// then "</table>".
		return ""
			+ "<p class=\"align-r\">Mẫu số: <b>" + soPLuc + "/BC26/AC</b></p>\n"
			+ "<p class=\"align-c\"><b>PHỤ LỤC " + soPLuc + "</b><br/><b>" + tenPLuc + "</b><br/>\n"
			+ "(Kèm theo Báo cáo tình hình sử dụng hóa đơn mẫu BC26/AC)<br/>\n"
			+ "Kỳ báo cáo: " + IHTKKUtils.escapeHtml(tkhaiBean.getkyKKhaiHThi()) + "</p>\n"
			+ TKhaiGenerator.getTKhaiHeaderHTMLContent()
			+ "<table>\n"
			+ "    <tr><th width=\"8%\">STT</th><th>Tên loại hóa đơn</th><th>Ký hiệu mẫu hóa đơn</th><th>Ký hiệu hóa đơn</th></tr>\n";
	}

	/**
	 * stt is only displayed in the row. The field names come from tenTruong alone; for example,
	 * the suffix "_Pluc01_2_SDHD_3" gives kyHieuMau_Pluc01_2_SDHD_3.
	 */
	private String getPLucDetailHTMLContent(int stt, String tenTruong) {
		return "    <tr><td class=\"align-c\">" + stt + "</td>"
			+ "<td><input type=\"text\" class=\"pluc\" name=\"tenHoaDon" + tenTruong + "\" /></td>"
			+ "<td><input type=\"text\" class=\"pluc\" name=\"kyHieuMau" + tenTruong + "\" /></td>"
			+ "<td><input type=\"text\" class=\"pluc\" name=\"kyHieuHD" + tenTruong + "\" /></td></tr>\n";
	}
}
