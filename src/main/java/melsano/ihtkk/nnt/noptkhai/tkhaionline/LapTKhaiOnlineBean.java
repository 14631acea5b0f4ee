/*
 * Holds the header data of one online tax declaration and builds its filled PDF. initTKhaiHeader
 * copies the header values from a LapTKhaiOnlineForm, and the period getters turn kieuKy,
 * thangquy, nam and ngaythangnam into keys, PDF labels or display text. generateTKhaiPDFContent
 * renders HTML from getTkhaiHTMLContent through TKhaiGenerator. For type "B" with plucKHBS set, it
 * appends the supplementary appendix, merges the parts and fills the AcroFields with header data
 * and hthanhTKhaiPDF. The base getTkhaiHTMLContent, hthanhTKhaiPDF, isLandscape, getMaPLucList and
 * getMaVachTKhai return fixed defaults that a subclass can override.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import melsano.ihtkk.common.dmuc.DMucBKeDAO;
import melsano.ihtkk.common.pdfutils.MergePdfByteArrays;
import melsano.ihtkk.core.NNTBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS_Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung.PLuc_KHBS_Detail_Bean;

/**
 * Mutable state bean; each getter reads the fields as they stand, so initTKhaiHeader (or the
 * setters) must run before the period getters and the PDF methods.
 */
public class LapTKhaiOnlineBean {

	private int tkhaiID;
	private String maTKhai;
	private String loaiTKhai;
	private String kieuKy;
	private String ngaythangnam;
	private String thangquy;
	private String nam;
	private String kyKKhai;
	private String tenTKhai;
	private String tenTkhaiHThi;
	private String mauTKhai;
	/**
	 * Starts as an empty string rather than null, like the other fields given "" here.
	 */
	private String soLan = "";
	/**
	 * Filled either by setPlucCLai(Connection), which queries the DAO, or directly by
	 * set_plucCLai.
	 */
	private Collection plucCLai;

	private byte[] tkhaiPDFContent;

	/**
	 * Only the appendix for type "B" uses this; when it is null the appendix is left out of the
	 * merged PDF.
	 */
	private PLuc_KHBS_Bean plucKHBS;
	private PLuc_KHBS_Bean plucKHBS_Temp;
	private String koThayDoiSoThuePNop = "";
	private String tuNgay = "";
	private String denNgay = "";
	private String maCQTNoiNop;
	private String tin;
	private String kyBDau;
	private String tthai;
	private String van_id;

	private String nnTIN = "";
	private String tenDLyThue = "";
	private String mstDLyThue = "";
	private String addrDLyThue = "";
	private String distDLyThue = "";
	private String provDLyThue = "";
	private String emailDLyThue = "";
	private String telDLyThue = "";
	private String faxDLyThue = "";
	private String soHDongDLyThue = "";
	private String ngayKyHDDLyThue = "";
	private String htenNVienDLyThue = "";
	private String chungChiHNghe = "";
	private String dnghiepHachToanPT = "";
	/**
	 * Derived in initTKhaiHeader from maTKhai, so it is stale if setMaTKhai is called afterwards.
	 */
	private boolean hsoTNDN;

	// Khoi tao thong tin chung cho to khai
	public static void initTKhaiHeader(LapTKhaiOnlineBean tkhaiBean,
			LapTKhaiOnlineForm tkhaiForm) {

		String maTKhai = tkhaiForm.getMaTKhai();
		String tenTKhai = tkhaiForm.getTenTKhai();
		String loaiTKhai = tkhaiForm.getLoaiTKhai();
		String kieuKy = tkhaiForm.getKieuKy();
		String ngaythangnam = tkhaiForm.getNgaythangnam();
		String thangquy = tkhaiForm.getThangquy();
		String nam = tkhaiForm.getNam();

		tkhaiBean.setMaTKhai(maTKhai);
		tkhaiBean.setTenTKhai(tenTKhai);
		tkhaiBean.setLoaiTKhai(loaiTKhai);
		tkhaiBean.setKieuKy(kieuKy);
		tkhaiBean.setNgaythangnam(ngaythangnam);
		tkhaiBean.setThangquy(thangquy);
		tkhaiBean.setNam(nam);
		tkhaiBean.setMaCQTNoiNop(tkhaiForm.getMaCQTNoiNop());
		// Calls equalsIgnoreCase on maTKhai, so a null code from the form throws. Only the codes
		// "03", "13" and "71" set the flag, and every other code clears it.
		if (maTKhai.equalsIgnoreCase("03")
				|| maTKhai.equalsIgnoreCase("13") || maTKhai.equalsIgnoreCase("71") ) {
			tkhaiBean.setHsoTNDN(true);
		} else {
			tkhaiBean.setHsoTNDN(false);
		}
	}

	public void setMaTKhai(String maTKhai) {
		this.maTKhai = maTKhai;
	}

	public String getMaTKhai() {
		return maTKhai;
	}

	public void setKieuKy(String kieuKy) {
		this.kieuKy = kieuKy;
	}

	public String getKieuKy() {
		return kieuKy;
	}

	public void setThangquy(String thangquy) {
		this.thangquy = thangquy;
	}

	public String getThangquy() {
		return thangquy;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public String getNam() {
		return nam;
	}

	public void setKyKKhai(String kyKKhai) {
		this.kyKKhai = kyKKhai;
	}

	// Ky ke khai theo kieu ky: D, M, Q, Y
	public String getKyKKhai() {
		// Pads a one-digit month or quarter, so thangquy "3" becomes "03". A null thangquy passes
		// through unchanged and ends up as the text "null" in the M and Q results.
		String mq = thangquy;
		if (mq != null && mq.length() == 1) {
			mq = "0" + mq;
		}

		if ("D".equals(kieuKy)) {
			// For a daily period the date loses its slashes, so "dd/mm/yyyy" gives "ddmmyyyy". A
			// null ngaythangnam throws here.
			return ngaythangnam.replace("/", "");
		}

		if ("M".equals(kieuKy)) {
			return mq + nam;
		}

		if ("Q".equals(kieuKy)) {
			return mq + nam;
		}

		if ("Y".equals(kieuKy)) {
			return nam;
		}

		// An unknown or null kieuKy yields an empty period instead of an error.
		return "";
	}

	// Nhu getKyKKhai, nhung ky nam co them tien to "00"
	public String getKyKKhai2() {
		String mq = thangquy;
		if (mq != null && mq.length() == 1) {
			mq = "0" + mq;
		}

		if ("D".equals(kieuKy)) {
			return ngaythangnam.replace("/", "");
		}

		if ("M".equals(kieuKy)) {
			return mq + nam;
		}

		if ("Q".equals(kieuKy)) {
			return mq + nam;
		}

		if ("Y".equals(kieuKy)) {
			// Differs from getKyKKhai only here: the year gets the same two-character prefix that
			// month and quarter results carry in mq.
			return "00" + nam;
		}

		return "";
	}
	public String getkyKKhaiHThiPDF() {
		String mq = thangquy;
		if (mq != null && mq.length() == 1) {
			mq = "0" + mq;
		}

		if ("D".equals(kieuKy)) {
			// PDF label keeps the slashes of the daily date as entered.
			return ngaythangnam;
		}

		if ("M".equals(kieuKy)) {
			return mq + "/" + nam;
		}

		if ("Q".equals(kieuKy)) {
			// Uses the unpadded thangquy with a "Q" prefix, so quarter "3" gives "Q3/" followed by
			// nam, while months use the padded mq.
			return "Q" + thangquy + "/" + nam;
		}

		if ("Y".equals(kieuKy)) {
			return nam;
		}

		return "";
	}
	public String getkyKKhaiHThiBSPDF() {
		String mq = thangquy;
		if (mq != null && mq.length() == 1) {
			mq = "0" + mq;
		}

		if ("D".equals(kieuKy)) {
			return ngaythangnam;
		}

		if ("M".equals(kieuKy)) {
			return mq + "/" + nam;
		}

		if ("Q".equals(kieuKy)) {
			// Same as getkyKKhaiHThiPDF except that the quarter label has no "Q" prefix.
			return thangquy + "/" + nam;
		}

		if ("Y".equals(kieuKy)) {
			return nam;
		}

		return "";
	}
	
	public String getkyKKhaiHThi() {
		String mq = thangquy;
		if (mq != null && mq.length() == 1) {
			mq = "0" + mq;
		}

		if ("D".equals(kieuKy)) {
			// Builds display text with accented letters written as char codes, so the source stays
			// ASCII; the quarter branch again uses the unpadded thangquy.
			return "Ng" + ((char) 224) + "y " + ngaythangnam;
		}

		if ("M".equals(kieuKy)) {
			return "Th" + ((char) 225) + "ng " + mq
					+ " n" + ((char) 259) + "m " + nam;
		}

		if ("Q".equals(kieuKy)) {
			return "Qu" + ((char) 253) + " " + thangquy
					+ " n" + ((char) 259) + "m " + nam;
		}

		if ("Y".equals(kieuKy)) {
			return "N" + ((char) 259) + "m " + nam;
		}

		return "";
	}

	public void setNgaythangnam(String ngaythangnam) {
		this.ngaythangnam = ngaythangnam;
	}

	public String getNgaythangnam() {
		return ngaythangnam;
	}

	// only call this function when kieuKy = D: dd/mm/yyyy
	public String getNgayElement() {

		// Assumes three slash-separated parts; a value without two slashes throws
		// ArrayIndexOutOfBoundsException at the index below.
		String[] elem = ngaythangnam.split("/");
		return elem[0];
	}

	// only call this function when kieuKy = D: dd/mm/yyyy
	public String getThangElement() {

		String[] elem = ngaythangnam.split("/");
		return elem[1];
	}

	// only call this function when kieuKy = D: dd/mm/yyyy
	public String getNamElement() {

		String[] elem = ngaythangnam.split("/");
		return elem[2];
	}

	public String getMaVachTKhai() throws Exception {
		// Base returns null; callers must handle a missing barcode value.
		return null;
	}

	public void setLoaiTKhai(String loaiTKhai) {
		this.loaiTKhai = loaiTKhai;
	}

	public String getLoaiTKhai() {
		return loaiTKhai;
	}

	public void setTenTKhai(String tenTKhai) {
		this.tenTKhai = tenTKhai;
	}

	public String getTenTKhai() {
		// Trims on every call, and throws if tenTKhai was never set; getTenTKhai1 returns the raw
		// value.
		return tenTKhai.trim();
	}
	
	public String getTenTKhaiCHoa() {
		// Reads tenTkhaiHThi, not tenTKhai, so it throws until setTenTkhaiHThi has been called.
		return tenTkhaiHThi.toUpperCase();
	}

	public void setTkhaiID(int tkhaiID) {
		this.tkhaiID = tkhaiID;
	}

	public int getTkhaiID() {
		return tkhaiID;
	}

	public byte[] generateTKhaiPDFContent(HttpServletRequest request)
			throws Exception {
		TKhaiGenerator tkhaiGener = new TKhaiGenerator();
		HttpSession session = request.getSession();
		// The user bean comes from the session and is passed on to the header writer as is, even
		// when the attribute is absent.
		NNTBean user = (NNTBean) session
				.getAttribute("USER_BEAN_SESSION_KEY");

		MergePdfByteArrays merge = new MergePdfByteArrays();
		// The main form is converted from the subclass HTML, with page orientation taken from
		// isLandscape.
		byte[] tKhaiChinhPDFContent = TKhaiGenerator.buildTKhaiPDF(
				getTkhaiHTMLContent(request), isLandscape());
		merge.add(tKhaiChinhPDFContent);

		// The appendix is added only for loaiTKhai "B" with a loaded plucKHBS, and it follows the
		// main form.
		if ("B".equals(getLoaiTKhai()) && null!=getPlucKHBS()) {
			// Generate phu luc TKBS
			byte[] tkhaiPlucPDFcontent = generateTKhaiBSungPDFContent(request);
			merge.add(tkhaiPlucPDFcontent);
		}

		// The merger must be closed before its merged byte array is read.
		merge.close();
		byte[] mergedPDFContent = merge.getMergedPdfByteArray();
		ByteArrayOutputStream PDFContentOut = new ByteArrayOutputStream();

		// Fields are filled on the merged document, so any field names that the main form and the
		// appendix share receive the same value; the header is written first, then the subclass
		// data.
		PdfReader reader = new PdfReader(mergedPDFContent);
		// open the stamper for the file

		PdfStamper stamper = new PdfStamper(reader, PDFContentOut);
		AcroFields fields = stamper.getAcroFields();

		// Write the header fields
		tkhaiGener.setTKhaiPDFHeader(fields, user);
		// Write the tkhai PDF (differs per TKhai type)
		hthanhTKhaiPDF(fields);

		// The stamper writes its output to PDFContentOut only when closed, so it must close before
		// toByteArray.
		stamper.close();
		reader.close();

		return PDFContentOut.toByteArray();
	}

	/*
	 * ------------------------------------------------------------------------
	 * Child class should overide. Dung de viet so lieu vao TKhai PDF
	 * ------------------------------------------------------------------------
	 */
	public void hthanhTKhaiPDF(AcroFields fields) throws Exception {
	}

	public boolean isLandscape() {
		return false;
	}

	public Collection getDSachPLucCLai(Connection conn, String maTKhai)
			throws Exception {

		Collection plucList;
		DMucBKeDAO bkeDAO = new DMucBKeDAO(conn);
		// A list of "" chooses getDMucBKeChon; any other value, including the null the base
		// getMaPLucList returns, goes to getDMucBKe with that value.
		if ("".equals(getMaPLucList())) {
			plucList = bkeDAO.getDMucBKeChon(maTKhai);
		} else {
			plucList = bkeDAO.getDMucBKe(maTKhai, getMaPLucList());
		}

		return plucList;
	}

	public Collection getPlucCLai() throws Exception {
		return plucCLai;
	}

	// Get phu luc collection from DAO.
	public void setPlucCLai(Connection conn) throws Exception {
		if ("C".equals("C")) {
			// Loads using this bean's own maTKhai and replaces any collection set earlier through
			// set_plucCLai.
			plucCLai = getDSachPLucCLai(conn, maTKhai);
		} else {
			plucCLai = null;
		}
	}

	public String getMaPLucList() {
		return null;
	}

	public void setSoLan(String soLan) {
		this.soLan = soLan;
	}

	public String getSoLan() {
		return soLan;
	}

	public String getTkhaiHTMLContent(HttpServletRequest request)
			throws Exception {
		// Base content is empty; a subclass must supply the HTML for a real form.
		return "";
	}

	public void setTkhaiPDFContent(byte[] tkhaiPDFContent) {
		this.tkhaiPDFContent = tkhaiPDFContent;
	}

	public byte[] getTkhaiPDFContent() {
		return this.tkhaiPDFContent;
	}

	public void setPlucKHBS(PLuc_KHBS_Bean plucKHBS) {
		this.plucKHBS = plucKHBS;
	}

	public PLuc_KHBS_Bean getPlucKHBS() {
		return plucKHBS;
	}

	public String getPlucKHBSHTMLContent(HttpServletRequest request)
			throws Exception {
		PLuc_KHBS tkhai = new PLuc_KHBS();
		// The appendix HTML is generated from this bean's state, including plucKHBS.
		return tkhai.generatePLuc_KHBS_HTMLContent(request, this);
	}

	public byte[] generateTKhaiBSungPDFContent(HttpServletRequest request)
			throws Exception {
		TKhaiGenerator tkhaiGener = new TKhaiGenerator();
		HttpSession session = request.getSession();
		NNTBean user = (NNTBean) session
				.getAttribute("USER_BEAN_SESSION_KEY");

		// The appendix is always rendered in portrait, whatever isLandscape returns.
		byte[] tkhaiPlucPDFcontent = TKhaiGenerator.buildTKhaiPDF(
				getPlucKHBSHTMLContent(request), false);

		ByteArrayOutputStream PDFContentOut = new ByteArrayOutputStream();

		// Read the file
		PdfReader reader = new PdfReader(tkhaiPlucPDFcontent);

		PdfStamper stamper = new PdfStamper(reader, PDFContentOut);

		AcroFields fields = stamper.getAcroFields();
		// Write the header fields
		tkhaiGener.setTKhaiPDFHeader(fields, user);
		// ------------------------------------------
		// Write the data in PDF
		// -------------------------------------------
		// --- Ghi noi dung giai thich
		fields.setField("noiDungGThich", getPlucKHBS().getNdGiaiThich());

		// Counts matches per group so that the field suffixes start at 1: the first group "2"
		// detail fills "tenDieuChinh_2_1", the next "tenDieuChinh_2_2", and details of other
		// groups are skipped.
		int i = 0;
		Collection detailList = getPlucKHBS().getDetailList();
		PLuc_KHBS_Detail_Bean pLucDetailBean = null;

		// --- Viet tieu de phan chi tieu dieu chinh nhom 2
		Iterator ito = detailList.iterator();
		while (ito.hasNext()) {
			pLucDetailBean = (PLuc_KHBS_Detail_Bean) ito.next();
			if ("2".equals(pLucDetailBean.getCtieuGroup())) {
				i++;
				fields.setField("tenDieuChinh_2_" + i, pLucDetailBean
						.getTenCTieuDChinh());
			}
		}

		// --- Viet tieu de phan chi tieu dieu chinh nhom 1
		i = 0;
		// A fresh iterator and the counter reset above restart the numbering for group "1" on a
		// second pass over the same list.
		ito = detailList.iterator();
		while (ito.hasNext()) {
			pLucDetailBean = (PLuc_KHBS_Detail_Bean) ito.next();
			if ("1".equals(pLucDetailBean.getCtieuGroup())) {
				i++;
				fields.setField("tenDieuChinh_1_" + i, pLucDetailBean
						.getTenCTieuDChinh());
			}
		}
		// Closing stamps the fields into the appendix bytes; this PDF is merged and stamped again
		// by the caller.
		stamper.close();
		reader.close();

		return PDFContentOut.toByteArray();
	}

	public void setMaCQTNoiNop(String maCQTNoiNop) {
		this.maCQTNoiNop = maCQTNoiNop;
	}

	public String getMaCQTNoiNop() {
		return maCQTNoiNop;
	}

	public void setTin(String tin) {
		this.tin = tin;
	}

	public String getTin() {
		return tin;
	}

	public void setKyBDau(String kyBDau) {
		this.kyBDau = kyBDau;
	}

	public String getKyBDau() {
		return kyBDau;
	}

	public String get_kyKKhai() {
		// Returns the stored value from setKyKKhai, which getKyKKhai ignores because it always
		// recomputes from the period fields.
		return kyKKhai;
	}

	public void setTenTkhaiHThi(String tenTkhaiHThi) {
		this.tenTkhaiHThi = tenTkhaiHThi;
	}

	public String getTenTkhaiHThi() {
		return tenTkhaiHThi;
	}

	public void setMauTKhai(String mauTKhai) {
		this.mauTKhai = mauTKhai;
	}

	public String getMauTKhai() {
		return mauTKhai;
	}

	public void set_plucCLai(Collection _plucCLai) {
		this.plucCLai = _plucCLai;
	}

	public String getTenTKhai1() {
		return tenTKhai;
	}

	public void setTenDLyThue(String tenDLyThue) {
		this.tenDLyThue = tenDLyThue;
	}

	public String getTenDLyThue() {
		return tenDLyThue;
	}

	public void setMstDLyThue(String mstDLyThue) {
		this.mstDLyThue = mstDLyThue;
	}

	public String getMstDLyThue() {
		return mstDLyThue;
	}

	public void setAddrDLyThue(String addrDLyThue) {
		this.addrDLyThue = addrDLyThue;
	}

	public String getAddrDLyThue() {
		return addrDLyThue;
	}

	public void setDistDLyThue(String distDLyThue) {
		this.distDLyThue = distDLyThue;
	}

	public String getDistDLyThue() {
		return distDLyThue;
	}

	public void setProvDLyThue(String provDLyThue) {
		this.provDLyThue = provDLyThue;
	}

	public String getProvDLyThue() {
		return provDLyThue;
	}

	public void setEmailDLyThue(String emailDLyThue) {
		this.emailDLyThue = emailDLyThue;
	}

	public String getEmailDLyThue() {
		return emailDLyThue;
	}

	public void setTelDLyThue(String telDLyThue) {
		this.telDLyThue = telDLyThue;
	}

	public String getTelDLyThue() {
		return telDLyThue;
	}

	public void setFaxDLyThue(String faxDLyThue) {
		this.faxDLyThue = faxDLyThue;
	}

	public String getFaxDLyThue() {
		return faxDLyThue;
	}

	public void setSoHDongDLyThue(String soHDongDLyThue) {
		this.soHDongDLyThue = soHDongDLyThue;
	}

	public String getSoHDongDLyThue() {
		return soHDongDLyThue;
	}

	public void setNgayKyHDDLyThue(String ngayKyHDDLyThue) {
		this.ngayKyHDDLyThue = ngayKyHDDLyThue;
	}

	public String getNgayKyHDDLyThue() {
		return ngayKyHDDLyThue;
	}

	public void setDnghiepHachToanPT(String dnghiepHachToanPT) {
		this.dnghiepHachToanPT = dnghiepHachToanPT;
	}

	public String getDnghiepHachToanPT() {
		return dnghiepHachToanPT;
	}

	public void setHtenNVienDLyThue(String htenNVienDLyThue) {
		this.htenNVienDLyThue = htenNVienDLyThue;
	}

	public String getHtenNVienDLyThue() {
		return htenNVienDLyThue;
	}

	public void setChungChiHNghe(String chungChiHNghe) {
		this.chungChiHNghe = chungChiHNghe;
	}

	public String getChungChiHNghe() {
		return chungChiHNghe;
	}

	public void setTthai(String tthai) {
		this.tthai = tthai;
	}

	public String getTthai() {
		return tthai;
	}

	public void setVan_id(String van_id) {
		this.van_id = van_id;
	}

	public String getVan_id() {
		return van_id;
	}

	/**
	 * Lay ma loai to khai. Vi du: voi mau 01/TNCN, ma loai
	 * to khai la "TNCN"
	 */
	public String getmauNhomTKhaiC(){
		// Without any "/", lastIndexOf gives -1 and the whole mauTKhai is returned; a null
		// mauTKhai throws.
		return mauTKhai.substring(mauTKhai.lastIndexOf("/")+1);
	}
	
	public String getkieuKyChu() {
		// Returns only the period word for the kind, without the number, and an empty string for
		// an unknown kind.
		if ("D".equals(kieuKy)) {
			return "Ng" + ((char) 224) + "y ";
		}

		if ("M".equals(kieuKy)) {
			return "Th" + ((char) 225) + "ng ";
		}

		if ("Q".equals(kieuKy)) {
			return "Qu" + ((char) 253) + " ";
		}

		if ("Y".equals(kieuKy)) {
			return "N" + ((char) 259) + "m ";
		}

		return "";
	}
	public void setNnTIN(String nnTIN) {
		this.nnTIN = nnTIN;
	}

	public String getNnTIN() {
		return nnTIN;
	}

	public void setPlucKHBS_Temp(PLuc_KHBS_Bean plucKHBS_Temp) {
		this.plucKHBS_Temp = plucKHBS_Temp;
	}

	public PLuc_KHBS_Bean getPlucKHBS_Temp() {
		return plucKHBS_Temp;
	}

	public void setKoThayDoiSoThuePNop(String koThayDoiSoThuePNop) {
		this.koThayDoiSoThuePNop = koThayDoiSoThuePNop;
	}

	public String getKoThayDoiSoThuePNop() {
		return koThayDoiSoThuePNop;
	}
	
	public void setHsoTNDN(boolean hsoTNDN) {
		this.hsoTNDN = hsoTNDN;
	}
	
	public boolean isHsoTNDN() {
		return hsoTNDN;
	}
	public void setTuNgay(String tuNgay) {
		this.tuNgay = tuNgay;
	}

	public String getTuNgay() {
		return tuNgay;
	}

	public void setDenNgay(String denNgay) {
		this.denNgay = denNgay;
	}

	public String getDenNgay() {
		return denNgay;
	}
}
