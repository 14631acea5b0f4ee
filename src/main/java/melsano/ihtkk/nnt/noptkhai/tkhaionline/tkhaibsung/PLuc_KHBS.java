/*
 * Builds the HTML for the 01/KHBS explanation page. The title shows the escaped declaration name
 * and period, and the shared declaration header follows. Section A is a table with an increase
 * group "1" and a decrease group "2", each listing one empty text input per matching adjustment
 * row. Section B is a single input named noiDungGThich. The field names depend on each row's group
 * and its position within that group.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.TKhaiGenerator;

// Trang in phu luc 01/KHBS, cac truong do LapTKhaiOnlineBean.generateTKhaiBSungPDFContent ghi
public class PLuc_KHBS {

	public String generatePLuc_KHBS_HTMLContent(HttpServletRequest request,
			LapTKhaiOnlineBean tkhaiBean) throws Exception {
		// getPlucKHBS is read once per group, so it and its detail list must be non-null.
		String HTMLContent = ""
			+ "<p class=\"align-r\">Mẫu số: <b>01/KHBS</b></p>\n"
			+ "<p class=\"align-c\"><b>BẢN GIẢI TRÌNH KHAI BỔ SUNG, ĐIỀU CHỈNH</b><br/>\n"
			+ "(Bổ sung, điều chỉnh các thông tin đã khai tại " + IHTKKUtils.escapeHtml(tkhaiBean.getTenTKhai())
			+ " kỳ tính thuế " + IHTKKUtils.escapeHtml(tkhaiBean.getkyKKhaiHThi()) + ")</p>\n"
			+ TKhaiGenerator.getTKhaiHeaderHTMLContent()
			+ "<p><b>A. Nội dung bổ sung, điều chỉnh thông tin đã kê khai</b></p>\n"
			+ "<table>\n"
			+ "    <tr><th width=\"10%\">STT</th><th>Chỉ tiêu điều chỉnh</th></tr>\n"
			+ "    <tr><td colspan=\"2\"><b>I. Chỉ tiêu điều chỉnh tăng số thuế phải nộp</b></td></tr>\n"
			+ getCTieuDChinhHTMLContent(tkhaiBean.getPlucKHBS(), "1")
			+ "    <tr><td colspan=\"2\"><b>II. Chỉ tiêu điều chỉnh giảm số thuế phải nộp</b></td></tr>\n"
			+ getCTieuDChinhHTMLContent(tkhaiBean.getPlucKHBS(), "2")
			+ "</table>\n"
			+ "<p><b>B. Nội dung giải thích và tài liệu đính kèm</b></p>\n"
			+ "<input type=\"text\" class=\"dong\" name=\"noiDungGThich\" />\n";
		return HTMLContent;
	}

	// Mot dong cho moi chi tieu dieu chinh cua nhom: truong tenDieuChinh_<nhom>_<stt>
	private String getCTieuDChinhHTMLContent(PLuc_KHBS_Bean plucKHBS, String ctieuGroup) {
		// An empty string is returned when no row matches, which leaves the group heading with no
		// rows under it.
		String HTMLContent = "";
		int stt = 0;
		Iterator ito = plucKHBS.getDetailList().iterator();
		while (ito.hasNext()) {
			PLuc_KHBS_Detail_Bean detailBean = (PLuc_KHBS_Detail_Bean) ito.next();
			// stt counts only the rows of this group. For example, rows in groups 1, 2, 1 give
			// tenDieuChinh_1_1, tenDieuChinh_2_1 and tenDieuChinh_1_2.
			if (ctieuGroup.equals(detailBean.getCtieuGroup())) {
				stt++;
				HTMLContent += "    <tr><td class=\"align-c\">" + stt + "</td>"
					+ "<td><input type=\"text\" class=\"dong\" name=\"tenDieuChinh_" + ctieuGroup + "_" + stt + "\" /></td></tr>\n";
			}
		}
		return HTMLContent;
	}
}
