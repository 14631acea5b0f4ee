/*
 * Holds a report's header values, its list of detail rows and two optional appendix beans, and
 * turns them into a tilde-separated barcode text and a filled PDF. The accessors load the state
 * first. getMaVachTKhai then walks the rows through getMaVachDetailBean and appends each
 * appendix's own barcode text. generateTKhaiPDFContent renders HTML through LapBCaoSDungHDonTT153,
 * converts and merges it into one PDF, and fills its form fields through setTKhaiPDFDetail. Both
 * outputs read the same detailList and appendix beans, so these must be populated before either is
 * called.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import melsano.ihtkk.common.IHTKKUtils;
import melsano.ihtkk.common.pdfutils.MergePdfByteArrays;
import melsano.ihtkk.core.NNTBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.LapTKhaiOnlineBean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.TKhaiGenerator;

/**
 * Extends LapTKhaiOnlineBean, which supplies getLoaiTKhai, the value that decides whether the
 * appendices are merged into the PDF.
 */
public class BCaoSDungHDonTT153Bean extends LapTKhaiOnlineBean {
	
	private String khongPSinh ; 
	
	// Phu luc 01-1 : Danh sach thong bao hoa don nhung chua tao hoa don tren he thong GDT
	public static final String MA_PLUC_01_1_SDHD ="88"; 

	// Phu luc 01-2 : Danh sach cac hoa don da tao va phat hanh nhung chua gui thong bao phat hanh
	public static final String MA_PLUC_01_2_SDHD ="89";
	
	// Trường "Chuyển đến địa điểm Cục thuế"
	private String chuyenDiaDiem = "";
	
	// Trường "Kỳ báo cáo cuối cùng"
	private String kyBaoCaoCuoiCung = "";
	
	// Trường "Ngày đầu kỳ báo cáo"
	private String ngayDauKyBaoCao = ""; //Trường có kiểu ngày
	
	// Trường "Ngày cuối kỳ báo cáo"
	private String ngayCuoiKyBaoCao = "";
	
	// Trường "Người lập biểu"
	private String nguoiLapBieu = "";
	
	// Trường "Tổng số tồn đầu kỳ"
	private String tongCongSoTonDKy = "0";
	
	// Trường "Tổng số sử dụng"
	private String tongCongSDung = "0";
	
	// Trường "Tổng số tồn cuối kỳ"
	private String tongCongSoTonCKy = "0";
	
	// Tạo đối tượng pluc 01-1
	private PLuc_01_1_BCSDHD_Bean pluc_01_1_BCSDHD;
	
	// Tạo đối tượng pluc 01-2
	private PLuc_01_2_BCSDHD_Bean pluc_01_2_BCSDHD;
	
	/**
	 * Raw collection whose elements must all be BCaoSDungHDonTT153_Detail_Bean, because
	 * getMaVachDetailBean and setTKhaiPDFDetail cast each one. It has no initializer, so it must
	 * be set before either of those methods runs.
	 */
	Collection detailList;
	
	public void setDetailList(Collection detail) {
		this.detailList = detail;
	}

	public Collection getDetailList() {
		return this.detailList;
	}
	
	/**
	 * @param tongCongSoTonDKy set the tongCongSoTonDKy to set
	 */
	public void setTongCongSoTonDKy(String tongCongSoTonDKy) {
		this.tongCongSoTonDKy = tongCongSoTonDKy;
	}

	/**
	 * @return tongCongSoTonDKy
	 */
	public String getTongCongSoTonDKy() {
		return this.tongCongSoTonDKy;
	}
	
	/**
	 * @param tongCongSDung set the tongCongSDung to set
	 */
	public void setTongCongSDung(String tongCongSDung) {
		this.tongCongSDung = tongCongSDung;
	}
	
	/**
	 * @return tongCongSDung
	 */
	public String getTongCongSDung() {
		return this.tongCongSDung;
	}
	
	/**
	 * @param tongCongSoTonCKy set the tongCongSoTonCKy to set
	 */
	public void setTongCongSoTonCKy(String tongCongSoTonCKy) {
		this.tongCongSoTonCKy = tongCongSoTonCKy;
	}
	
	/**
	 * @return tongCongSoTonCKy
	 */
	public String getTongCongSoTonCKy() {
		return this.tongCongSoTonCKy;
	}
	
	/**
	 * @param pluc_01_1_BCSDHD set the pluc_01_1_BCSDHD to set
	 */
	public void setPluc_01_1_BCSDHD(PLuc_01_1_BCSDHD_Bean pluc_01_1_BCSDHD) {
		this.pluc_01_1_BCSDHD = pluc_01_1_BCSDHD;
	}

	/**
	 * @return pluc_01_1_BCSDHD
	 */
	public PLuc_01_1_BCSDHD_Bean getPluc_01_1_BCSDHD() {
		return this.pluc_01_1_BCSDHD;
	}
	
	/**
	 * @param pluc_01_2_BCSDHD set the pluc_01_2_BCSDHD to set
	 */
	public void setPluc_01_2_BCSDHD(PLuc_01_2_BCSDHD_Bean pluc_01_2_BCSDHD) {
		this.pluc_01_2_BCSDHD = pluc_01_2_BCSDHD;
	}

	/**
	 * @return pluc_01_2_BCSDHD
	 */
	public PLuc_01_2_BCSDHD_Bean getPluc_01_2_BCSDHD() {
		return this.pluc_01_2_BCSDHD;
	}
	
	/**
	 * Builds a comma-separated list of the codes of the appendices that are set, each code in
	 * single quotes. A comma is put before every code and the first one is then stripped, so codes
	 * A and B build ,'A','B' and return 'A','B'. With neither appendix the result stays the empty
	 * string.
	 */
	public String getMaPLucList() {
		String maPLucList = "" ;
		
		if(null != pluc_01_1_BCSDHD)
			maPLucList += ",'" + pluc_01_1_BCSDHD.getMaPLuc() + "'";
			
		if(null != pluc_01_2_BCSDHD)
			maPLucList += ",'" +pluc_01_2_BCSDHD.getMaPLuc() + "'";
		
		if(!"".equals(maPLucList)){
			maPLucList = maPLucList.substring(1);
		}
		
		return maPLucList;
	}
	
	/**
	 * Returns an <S01> block of three <S> sections with tilde-separated fields, followed directly
	 * by the barcode text of each appendix that is set. The first section holds two flags and the
	 * two period dates, the second holds the detail rows, and the third holds the preparer, a
	 * fixed literal and today's date.
	 */
	public String getMaVachTKhai() throws Exception {
		StringBuffer maVachBuffer = new StringBuffer();
		maVachBuffer.append("<S01>");
		maVachBuffer.append("<S>");
		// A flag is blank only when the field is exactly the empty string; any other value, null
		// included, is written as X.
		maVachBuffer.append("".equals(kyBaoCaoCuoiCung) ? "" : "X");
		maVachBuffer.append("~");
		maVachBuffer.append("".equals(chuyenDiaDiem) ? "" : "X");
		maVachBuffer.append("~");
		maVachBuffer.append(ngayDauKyBaoCao);
		maVachBuffer.append("~");
		maVachBuffer.append(ngayCuoiKyBaoCao);
		maVachBuffer.append("</S>");
		maVachBuffer.append("<S>");
		// Every detail row ends with a tilde, and only the final one is cut off here. For example,
		// two rows of 22 fields carry 44 tildes and keep 43 after the cut. The length check keeps
		// substring from getting -1 from lastIndexOf when the list is empty.
		String maVachTemp = getMaVachDetailBean();
		if(maVachTemp.length() > 0)
			maVachTemp = maVachTemp.substring(0, maVachTemp.lastIndexOf("~"));
		maVachBuffer.append(maVachTemp);
		maVachBuffer.append("</S>");
		maVachBuffer.append("<S>");
		// A null preparer is written as empty, so the section still has its three tilde-separated
		// fields.
		maVachBuffer.append(null != nguoiLapBieu ? nguoiLapBieu : "");
		maVachBuffer.append("~");
		maVachBuffer.append("kydientu");
		maVachBuffer.append("~");
		maVachBuffer.append(IHTKKUtils.convertDateToString(Calendar.getInstance(), "DD/MM/YYYY"));
		maVachBuffer.append("</S>");
		// Because the main block closes here, the appendix text below lands outside <S01>.
		// Appendix 01-1 comes before 01-2, and a null appendix adds nothing.
		maVachBuffer.append("</S01>");
		
		// Add them mã vạch phụ lục list
		if( null != pluc_01_1_BCSDHD){
			maVachBuffer.append(pluc_01_1_BCSDHD.getMaVachTKhai());
		}
		
		if( null != pluc_01_2_BCSDHD){
			maVachBuffer.append(pluc_01_2_BCSDHD.getMaVachTKhai());
		}
		
		return maVachBuffer.toString();
	}
	
	/**
	 * Serialises every row of detailList as 22 tilde-terminated fields in a fixed order. Quantity
	 * and range fields go through IHTKKUtils.convertNumberStringToString. The name, template and
	 * symbol, and the three number lists soXoa, soMat and soHuy, are appended as stored. An empty
	 * list gives an empty string.
	 */
	public String getMaVachDetailBean() throws Exception {
		StringBuffer maVachBuffer = new StringBuffer();
		Iterator ito = detailList.iterator();
		while(ito.hasNext()){
			BCaoSDungHDonTT153_Detail_Bean detailBean = (BCaoSDungHDonTT153_Detail_Bean)ito.next();
			maVachBuffer.append(detailBean.getTenHDon());
			maVachBuffer.append("~");
			maVachBuffer.append(detailBean.getKhieuMauHDon());
			maVachBuffer.append("~");
			maVachBuffer.append(detailBean.getKhieuHDon());
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getTongSo_DKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getTuSo_DKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getDenSo_DKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getTuSo_MuaTrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getDenSo_MuaTrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getTuSo_SdungTrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getDenSo_SdungTrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getCong_SdungTrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getSoDaSDung_TrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getSoLuongXoa_TrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(detailBean.getSoXoa_TrongKy());
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getSoLuongMat_TrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(detailBean.getSoMat_TrongKy());
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getSoLuongHuy_TrongKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(detailBean.getSoHuy_TrongKy());
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getTuSo_TonCKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getDenSo_TonCKy()));
			maVachBuffer.append("~");
			maVachBuffer.append(IHTKKUtils.convertNumberStringToString(detailBean.getSoLuong_TonCKy()));
			maVachBuffer.append("~");
			// Loại hóa đơn theo ký hiệu mẫu: 01/ -> 1, 02/ -> 2, còn lại -> 0
			if ( 0 == detailBean.getKhieuMauHDon().trim().indexOf("01/")){
				maVachBuffer.append("1");
			} else if ( 0 == detailBean.getKhieuMauHDon().trim().indexOf("02/")){
				maVachBuffer.append("2");
			} else {
				maVachBuffer.append("0");
			}
			maVachBuffer.append("~");
		}
		return 	maVachBuffer.toString();
	}
	
	/**
	 * Each HTML getter creates a new LapBCaoSDungHDonTT153 and passes it this bean, so the markup
	 * reflects the bean's state at the moment of the call.
	 */
	public String getTkhaiHTMLContent(HttpServletRequest request) throws Exception {
		LapBCaoSDungHDonTT153 tkhai = new LapBCaoSDungHDonTT153();
		return tkhai.generateTKhaiChinhHTMLContent(request, this);
	}
	
	public String getTkhaiPLuc_01_1_SDHD_HTMLContent() {
		LapBCaoSDungHDonTT153 tkhai = new LapBCaoSDungHDonTT153();
		return tkhai.generatePLuc_01_1_BCSDHD_HTMLContent(this);
	}
	
	public String getTkhaiPLuc_01_2_SDHD_HTMLContent() {
		LapBCaoSDungHDonTT153 tkhai = new LapBCaoSDungHDonTT153();
		return tkhai.generatePLuc_01_2_BCSDHD_HTMLContent(this);
	}
	
	/**
	 * Works in two stages. First the main HTML, and each non-null appendix when getLoaiTKhai()
	 * equals C, are converted to PDF and merged in the order main, 01-1, 01-2. Then the merged
	 * bytes are reopened with iText and their form fields are filled from the session user and
	 * from this bean.
	 */
	public byte[] generateTKhaiPDFContent(HttpServletRequest request) throws Exception{
		TKhaiGenerator tkhaiGener = new TKhaiGenerator();
		HttpSession session = request.getSession();
		// The user is read from the session attribute USER_BEAN_SESSION_KEY and passed to
		// setTKhaiPDFHeader as is, with no null check here.
		NNTBean user = (NNTBean) session.getAttribute("USER_BEAN_SESSION_KEY");
		
		MergePdfByteArrays merge = new MergePdfByteArrays();
		byte[] tKhaiChinhPDFContent = TKhaiGenerator.buildTKhaiPDF(getTkhaiHTMLContent(request), true);
		merge.add(tKhaiChinhPDFContent);
		
		//	Ghep phu luc neu la to khai chinh thuc
		if("C".equals(getLoaiTKhai())){
			if(null != getPluc_01_1_BCSDHD()){
				byte[] tkhaiPlucPDFcontent = TKhaiGenerator.buildTKhaiPDF(getTkhaiPLuc_01_1_SDHD_HTMLContent(), false);
				merge.add(tkhaiPlucPDFcontent);
			}
			
			if(null != getPluc_01_2_BCSDHD()){
				byte[] tkhaiPlucPDFcontent = TKhaiGenerator.buildTKhaiPDF(getTkhaiPLuc_01_2_SDHD_HTMLContent(), false);
				merge.add(tkhaiPlucPDFcontent);
			}
		}
		
		// The merger is closed before its bytes are read, so the merged array is taken only after
		// every part has been added.
		merge.close();
		byte[] mergedPDFContent = merge.getMergedPdfByteArray();
		ByteArrayOutputStream PDFContentOut = new ByteArrayOutputStream();
		
		PdfReader reader = new PdfReader(mergedPDFContent);
		// PdfStamper writes the altered document into PDFContentOut. The header fields are filled
		// before the detail fields.
		PdfStamper stamper = new PdfStamper(reader, PDFContentOut);
		AcroFields fields = stamper.getAcroFields();
		
		// Set du lieu man hinh
		tkhaiGener.setTKhaiPDFHeader(fields, user);
		this.setTKhaiPDFDetail(fields);
		
		// The stamper has to be closed before toByteArray, because iText writes the stamped output
		// when the stamper closes; the reader is closed after it.
		stamper.close();
		reader.close();
		return PDFContentOut.toByteArray();
	}
	
	/**
	 * Writes each detail row, and the rows of every appendix that is set, into PDF form fields
	 * whose names end in a 1-based row index. Form fields not named here keep whatever the
	 * template holds. The local detailList is read through the getter, so it is the same
	 * collection as the field.
	 */
	public void setTKhaiPDFDetail(AcroFields fields) throws Exception{
		Collection detailList = getDetailList();
		Iterator ito = detailList.iterator();
		
		int i = 0 ;
		while(ito.hasNext()){
			// The index is raised before use, so the first row fills tenHDon_1, khieuMauHDon_1 and
			// so on.
			i++;
			BCaoSDungHDonTT153_Detail_Bean detailBean = (BCaoSDungHDonTT153_Detail_Bean)ito.next();

			fields.setField("tenHDon_" + i, detailBean.getTenHDon());
			fields.setField("khieuMauHDon_" + i, detailBean.getKhieuMauHDon());
			fields.setField("khieuHDon_" + i, detailBean.getKhieuHDon());
			fields.setField("soXoa_TrongKy_" + i, detailBean.getSoXoa_TrongKy());
			fields.setField("soMat_TrongKy_" + i, detailBean.getSoMat_TrongKy());
			fields.setField("soHuy_TrongKy_" + i, detailBean.getSoHuy_TrongKy());
	}
		// start ghi số xuống pluc01-1-SDHD CTIE 88
		if (getPluc_01_1_BCSDHD() != null) {
			// Appendix 01-1 rows are split by their group value into two separately numbered field
			// sets, G1 and G2, using counters i and j. Rows with any other group value are
			// skipped. For example, rows with groups 1, 2, 1 fill G1_1, G2_1 and G1_2.
			i = 0;
			int j = 0;
			Collection plucList = getPluc_01_1_BCSDHD().getDetailList();
			PLuc_01_1_BCSDHD_Detail_Bean pLucDetailBean = null;
			ito = plucList.iterator();
			while (ito.hasNext()) {
				pLucDetailBean = (PLuc_01_1_BCSDHD_Detail_Bean) ito.next();
				if("1".equals(pLucDetailBean.getCtieuGroup_Pluc01_1_SDHD()))
				{
					i++;
					fields.setField("tenHoaDon_Pluc01_1_SDHD_G1_" + i, pLucDetailBean.getTenHoaDon_Pluc01_1_SDHD());
					fields.setField(
								"kyHieuMau_Pluc01_1_SDHD_G1_" + i,
						pLucDetailBean.getKyHieuMau_Pluc01_1_SDHD());
					fields.setField("kyHieuHD_Pluc01_1_SDHD_G1_" + i,
							pLucDetailBean.getKyHieuHD_Pluc01_1_SDHD());
				}
				if("2".equals(pLucDetailBean.getCtieuGroup_Pluc01_1_SDHD()))
				{
					j++;
					fields.setField("tenHoaDon_Pluc01_1_SDHD_G2_" + j, pLucDetailBean.getTenHoaDon_Pluc01_1_SDHD());
					fields.setField(
								"kyHieuMau_Pluc01_1_SDHD_G2_" + j,
						pLucDetailBean.getKyHieuMau_Pluc01_1_SDHD());
					fields.setField("kyHieuHD_Pluc01_1_SDHD_G2_" + j,
							pLucDetailBean.getKyHieuHD_Pluc01_1_SDHD());
				}
			}
	}

		// start ghi số xuống pluc01-2-SDHD CTIE 89
	if (getPluc_01_2_BCSDHD() != null) {
		// Appendix 01-2 has a single field set, numbered again from 1 by reusing i.
		i = 0;
			Collection plucList = getPluc_01_2_BCSDHD().getDetailList();
		PLuc_01_2_BCSDHD_Detail_Bean pLucDetailBean = null;
		ito = plucList.iterator();
		while (ito.hasNext()) {
			i++;
				pLucDetailBean = (PLuc_01_2_BCSDHD_Detail_Bean) ito.next();
				fields.setField("tenHoaDon_Pluc01_2_SDHD_" + i, pLucDetailBean
						.getTenHoaDon_Pluc01_2_SDHD());
				fields.setField(
						"kyHieuMau_Pluc01_2_SDHD_" + i,
						pLucDetailBean.getKyHieuMau_Pluc01_2_SDHD());
				fields.setField("kyHieuHD_Pluc01_2_SDHD_" + i, pLucDetailBean
						.getKyHieuHD_Pluc01_2_SDHD());
			}
		}
}

	/**
	 * @param khongPSinh the khongPSinh to set
	 */
	public void setKhongPSinh(String khongPSinh) {
		this.khongPSinh = khongPSinh;
	}

	/**
	 * @return the khongPSinh
	 */
	public String getKhongPSinh() {
		return this.khongPSinh;
	}

	/**
	 * @return MA_PLUC_01_1_SDHD
	 */
	public static String getMA_PLUC_01_1_SDHD() {
		return MA_PLUC_01_1_SDHD;
	}

	/**
	 * @return MA_PLUC_01_2_SDHD
	 */
	public static String getMA_PLUC_01_2_SDHD() {
		return MA_PLUC_01_2_SDHD;
	}

	/**
	 * @param chuyenDiaDiem set the chuyenDiaDiem to set
	 */
	public void setChuyenDiaDiem(String chuyenDiaDiem) {
		this.chuyenDiaDiem = chuyenDiaDiem;
	}

	/**
	 * @return chuyenDiaDiem
	 */
	public String getChuyenDiaDiem() {
		return this.chuyenDiaDiem;
	}

	/**
	 * @param kyBaoCaoCuoiCung set the kyBaoCaoCuoiCung to set
	 */
	public void setKyBaoCaoCuoiCung(String kyBaoCaoCuoiCung) {
		this.kyBaoCaoCuoiCung = kyBaoCaoCuoiCung;
	}

	/**
	 * @return kyBaoCaoCuoiCung
	 */
	public String getKyBaoCaoCuoiCung() {
		return this.kyBaoCaoCuoiCung;
	}

	/**
	 * @param ngayDauKyBaoCao set the ngayDauKyBaoCao to set
	 */
	public void setNgayDauKyBaoCao(String ngayDauKyBaoCao) {
		this.ngayDauKyBaoCao = ngayDauKyBaoCao;
	}

	/**
	 * @return ngayDauKyBaoCao
	 */
	public String getNgayDauKyBaoCao() {
		return this.ngayDauKyBaoCao;
	}

	/**
	 * @param ngayCuoiKyBaoCao set the ngayCuoiKyBaoCao to set
	 */
	public void setNgayCuoiKyBaoCao(String ngayCuoiKyBaoCao) {
		this.ngayCuoiKyBaoCao = ngayCuoiKyBaoCao;
	}

	/**
	 * @return ngayCuoiKyBaoCao
	 */
	public String getNgayCuoiKyBaoCao() {
		return this.ngayCuoiKyBaoCao;
	}

	/**
	 * @param nguoiLapBieu set the nguoiLapBieu to set
	 */
	public void setNguoiLapBieu(String nguoiLapBieu) {
		this.nguoiLapBieu = nguoiLapBieu;
	}

	/**
	 * @return nguoiLapBieu
	 */
	public String getNguoiLapBieu() {
		return this.nguoiLapBieu;
	}
}
