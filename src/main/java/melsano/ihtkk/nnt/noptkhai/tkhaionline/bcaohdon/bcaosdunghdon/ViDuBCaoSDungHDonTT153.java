/*
 * Runs the BC26/AC report path outside a servlet container. It fills a declaration form and a
 * report bean with example rows, totals and both appendices. It then puts a taxpayer bean in a
 * map-backed session and builds a request and session with dynamic proxies that answer only
 * getSession and getAttribute. Finally it prints the report barcode and writes the generated PDF
 * to the path given as the first argument.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import melsano.ihtkk.core.NNTBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineForm;

// Vi du: lap bao cao BC26/AC nhu ung dung web, in ma vach va ghi tep PDF (tham so dong lenh)
public class ViDuBCaoSDungHDonTT153 {

	public static void main(String[] args) throws Exception {
		// Every header value is set on the form before the form is passed to initTKhaiHeader.
		LapTKhaiOnlineForm tkhaiForm = new LapTKhaiOnlineForm();
		tkhaiForm.setMaTKhai("102");
		tkhaiForm.setTenTKhai("Báo cáo tình hình sử dụng hóa đơn (BC26/AC)");
		tkhaiForm.setLoaiTKhai("C");
		tkhaiForm.setKieuKy("Q");
		tkhaiForm.setThangquy("3");
		tkhaiForm.setNam("2026");
		tkhaiForm.setMaCQTNoiNop("10101");

		BCaoSDungHDonTT153Bean tkhaiBean = new BCaoSDungHDonTT153Bean();
		LapTKhaiOnlineBean.initTKhaiHeader(tkhaiBean, tkhaiForm);
		// The period dates and the signer are set after initTKhaiHeader has run.
		tkhaiBean.setNgayDauKyBaoCao("01/07/2026");
		tkhaiBean.setNgayCuoiKyBaoCao("30/09/2026");
		tkhaiBean.setNguoiLapBieu("Nguyễn Thị Hương");

		ArrayList detailList = new ArrayList();
		// The two rows use 1.000 and 500 invoices, all of them used. That gives an opening total
		// of 1.500, a used total of 1.500 and a closing total of 0, which are the totals set
		// below.
		detailList.add(taoDong("Hóa đơn giá trị gia tăng", "01GTKT3/001", "AA/26P", "1.000", "0000001", "0001000", "1000"));
		detailList.add(taoDong("Hóa đơn bán hàng", "02GTTT3/001", "BB/26P", "500", "0000001", "0000500", "500"));
		tkhaiBean.setDetailList(detailList);
		tkhaiBean.setTongCongSoTonDKy("1.500");
		tkhaiBean.setTongCongSDung("1.500");
		tkhaiBean.setTongCongSoTonCKy("0");

		PLuc_01_1_BCSDHD_Bean pluc01_1 = new PLuc_01_1_BCSDHD_Bean();
		ArrayList pluc01_1List = new ArrayList();
		// With groups "1" and "2", one row falls into each section of appendix 01-1.
		pluc01_1List.add(taoDongPLuc01_1("1", "Hóa đơn giá trị gia tăng", "01GTKT0/002", "CC/26E"));
		pluc01_1List.add(taoDongPLuc01_1("2", "Hóa đơn bán hàng", "02GTTT0/002", "DD/26E"));
		pluc01_1.setDetailList(pluc01_1List);
		tkhaiBean.setPluc_01_1_BCSDHD(pluc01_1);

		PLuc_01_2_BCSDHD_Bean pluc01_2 = new PLuc_01_2_BCSDHD_Bean();
		ArrayList pluc01_2List = new ArrayList();
		PLuc_01_2_BCSDHD_Detail_Bean pluc01_2Detail = new PLuc_01_2_BCSDHD_Detail_Bean();
		pluc01_2Detail.setTenHoaDon_Pluc01_2_SDHD("Phiếu xuất kho kiêm vận chuyển nội bộ");
		pluc01_2Detail.setKyHieuMau_Pluc01_2_SDHD("03XKNB0/001");
		pluc01_2Detail.setKyHieuHD_Pluc01_2_SDHD("EE/26E");
		pluc01_2List.add(pluc01_2Detail);
		pluc01_2.setDetailList(pluc01_2List);
		tkhaiBean.setPluc_01_2_BCSDHD(pluc01_2);

		// Phan cua dang nhap: nguoi nop thue trong session
		NNTBean user = new NNTBean();
		user.setTin("0101234567");
		user.setTenNNT("Công ty TNHH Thương mại Việt");
		user.setDiaChi("Số 1 Phố Huế, Quận Hai Bà Trưng, Hà Nội");
		// The session proxy answers getAttribute from this map, so any key other than
		// USER_BEAN_SESSION_KEY returns null.
		final HashMap sessionAttributes = new HashMap();
		sessionAttributes.put("USER_BEAN_SESSION_KEY", user);

		// Phan cua servlet container: request va session
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(
				HttpSession.class.getClassLoader(), new Class[] { HttpSession.class },
				new InvocationHandler() {
					// Only getAttribute is answered, using its first argument as the map key.
					// Every other session method, including setAttribute, throws
					// UnsupportedOperationException, so the PDF path may only read from the
					// session.
					public Object invoke(Object proxy, Method method, Object[] methodArgs) {
						if ("getAttribute".equals(method.getName())) {
							return sessionAttributes.get(methodArgs[0]);
						}
						throw new UnsupportedOperationException(method.getName());
					}
				});
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
				HttpServletRequest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] methodArgs) {
						// The method is matched by name only, so both getSession() and
						// getSession(boolean) return the same session. Any other request method
						// throws.
						if ("getSession".equals(method.getName())) {
							return session;
						}
						throw new UnsupportedOperationException(method.getName());
					}
				});

		// The barcode is printed before the output file is opened.
		System.out.println(tkhaiBean.getMaVachTKhai());
		// If no argument is given, args[0] throws ArrayIndexOutOfBoundsException after the barcode
		// has been printed.
		FileOutputStream out = new FileOutputStream(args[0]);
		out.write(tkhaiBean.generateTKhaiPDFContent(request));
		out.close();
		System.out.println("Da ghi " + args[0]);
	}

	/**
	 * Each row reuses one range twice: tuSo and denSo become both the range bought in the period
	 * and the range used in the period, and tongSo becomes both the opening total and the used
	 * "Cong". Fields not set here keep whatever the detail bean starts with.
	 */
	private static BCaoSDungHDonTT153_Detail_Bean taoDong(String tenHDon, String khieuMau, String khieuHDon,
			String tongSo, String tuSo, String denSo, String soDaSDung) {
		BCaoSDungHDonTT153_Detail_Bean detailBean = new BCaoSDungHDonTT153_Detail_Bean();
		detailBean.setTenHDon(tenHDon);
		detailBean.setKhieuMauHDon(khieuMau);
		detailBean.setKhieuHDon(khieuHDon);
		detailBean.setTongSo_DKy(tongSo);
		detailBean.setTuSo_MuaTrongKy(tuSo);
		detailBean.setDenSo_MuaTrongKy(denSo);
		detailBean.setTuSo_SdungTrongKy(tuSo);
		detailBean.setDenSo_SdungTrongKy(denSo);
		detailBean.setCong_SdungTrongKy(tongSo);
		detailBean.setSoDaSDung_TrongKy(soDaSDung);
		return detailBean;
	}

	/**
	 * nhom sets the row's group, which decides the section it goes to in the appendix 01-1 barcode
	 * and HTML.
	 */
	private static PLuc_01_1_BCSDHD_Detail_Bean taoDongPLuc01_1(String nhom, String tenHoaDon, String kyHieuMau,
			String kyHieuHD) {
		PLuc_01_1_BCSDHD_Detail_Bean detailBean = new PLuc_01_1_BCSDHD_Detail_Bean();
		detailBean.setCtieuGroup_Pluc01_1_SDHD(nhom);
		detailBean.setTenHoaDon_Pluc01_1_SDHD(tenHoaDon);
		detailBean.setKyHieuMau_Pluc01_1_SDHD(kyHieuMau);
		detailBean.setKyHieuHD_Pluc01_1_SDHD(kyHieuHD);
		return detailBean;
	}
}
