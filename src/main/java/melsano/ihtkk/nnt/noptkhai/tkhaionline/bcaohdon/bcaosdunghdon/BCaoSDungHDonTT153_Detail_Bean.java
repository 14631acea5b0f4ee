/*
 * Holds one detail row of the report as plain strings, numbers included, with getters and setters
 * only. The parent bean reads these values to build the row's 22 barcode fields and to fill the
 * row's PDF fields. Quantity fields start at "0" and range and text fields start at the empty
 * string, so a field that is never set still holds a non-null value.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

public class BCaoSDungHDonTT153_Detail_Bean {

	private String tenHDon = "";
	/**
	 * The trimmed start of this value picks the row's type code in the parent's barcode text: 01/
	 * gives 1, 02/ gives 2, anything else gives 0. The parent calls trim on it, so it must not be
	 * set to null.
	 */
	private String khieuMauHDon = "";
	private String khieuHDon = "";
	/**
	 * Quantity fields default to "0" and are passed through IHTKKUtils.convertNumberStringToString
	 * by the parent before they go into the barcode text.
	 */
	private String tongSo_DKy = "0";
	/**
	 * Range bounds default to empty and are converted by the parent in the same way as the
	 * quantities.
	 */
	private String tuSo_DKy = "";
	private String denSo_DKy = "";
	private String tuSo_MuaTrongKy = "";
	private String denSo_MuaTrongKy = "";
	private String tuSo_SdungTrongKy = "";
	private String denSo_SdungTrongKy = "";
	private String cong_SdungTrongKy = "0";
	private String soDaSDung_TrongKy = "0";
	private String soLuongXoa_TrongKy = "0";
	/**
	 * soXoa_TrongKy, soMat_TrongKy and soHuy_TrongKy are copied unchanged into both the barcode
	 * text and the PDF fields, unlike the quantity fields next to them.
	 */
	private String soXoa_TrongKy = "";
	private String soLuongMat_TrongKy = "0";
	private String soMat_TrongKy = "";
	private String soLuongHuy_TrongKy = "0";
	private String soHuy_TrongKy = "";
	private String tuSo_TonCKy = "";
	private String denSo_TonCKy = "";
	/**
	 * The closing quantity is the 21st barcode field of the row, placed just before the type code
	 * that the parent derives from khieuMauHDon.
	 */
	private String soLuong_TonCKy = "0";
	private String maHDon = "";
	private String ktraLoaiHDon = "";
	
	public void setTenHDon(String tenHDon) {
		this.tenHDon = tenHDon;
	}

	public String getTenHDon() {
		return this.tenHDon;
	}
	
	public void setKhieuMauHDon(String khieuMauHDon) {
		this.khieuMauHDon = khieuMauHDon;
	}

	public String getKhieuMauHDon() {
		return this.khieuMauHDon;
	}
	
	public void setKhieuHDon(String khieuHDon) {
		this.khieuHDon = khieuHDon;
	}

	public String getKhieuHDon() {
		return this.khieuHDon;
	}
	
	public void setTongSo_DKy(String tongSo_DKy) {
		this.tongSo_DKy = tongSo_DKy;
	}

	public String getTongSo_DKy() {
		return this.tongSo_DKy;
	}
	
	public void setTuSo_DKy(String tuSo_DKy) {
		this.tuSo_DKy = tuSo_DKy;
	}

	public String getTuSo_DKy() {
		return this.tuSo_DKy;
	}
	
	public void setDenSo_DKy(String denSo_DKy) {
		this.denSo_DKy = denSo_DKy;
	}

	public String getDenSo_DKy() {
		return this.denSo_DKy;
	}
	
	public void setTuSo_MuaTrongKy(String tuSo_MuaTrongKy) {
		this.tuSo_MuaTrongKy = tuSo_MuaTrongKy;
	}

	public String getTuSo_MuaTrongKy() {
		return this.tuSo_MuaTrongKy;
	}
	
	public void setDenSo_MuaTrongKy(String denSo_MuaTrongKy) {
		this.denSo_MuaTrongKy = denSo_MuaTrongKy;
	}

	public String getDenSo_MuaTrongKy() {
		return this.denSo_MuaTrongKy;
	}
	
	public void setTuSo_SdungTrongKy(String tuSo_SdungTrongKy) {
		this.tuSo_SdungTrongKy = tuSo_SdungTrongKy;
	}

	public String getTuSo_SdungTrongKy() {
		return this.tuSo_SdungTrongKy;
	}
	
	public void setDenSo_SdungTrongKy(String denSo_SdungTrongKy) {
		this.denSo_SdungTrongKy = denSo_SdungTrongKy;
	}

	public String getDenSo_SdungTrongKy() {
		return this.denSo_SdungTrongKy;
	}
	
	public void setCong_SdungTrongKy(String cong_SdungTrongKy) {
		this.cong_SdungTrongKy = cong_SdungTrongKy;
	}

	public String getCong_SdungTrongKy() {
		return this.cong_SdungTrongKy;
	}
	
	public void setSoDaSDung_TrongKy(String soDaSDung_TrongKy) {
		this.soDaSDung_TrongKy = soDaSDung_TrongKy;
	}

	public String getSoDaSDung_TrongKy() {
		return this.soDaSDung_TrongKy;
	}
	
	public void setSoLuongXoa_TrongKy(String soLuongXoa_TrongKy) {
		this.soLuongXoa_TrongKy = soLuongXoa_TrongKy;
	}

	public String getSoLuongXoa_TrongKy() {
		return this.soLuongXoa_TrongKy;
	}
	
	public void setSoXoa_TrongKy(String soXoa_TrongKy) {
		this.soXoa_TrongKy = soXoa_TrongKy;
	}

	public String getSoXoa_TrongKy() {
		return this.soXoa_TrongKy;
	}
	
	public void setSoLuongMat_TrongKy(String soLuongMat_TrongKy) {
		this.soLuongMat_TrongKy = soLuongMat_TrongKy;
	}

	public String getSoLuongMat_TrongKy() {
		return this.soLuongMat_TrongKy;
	}
	
	public void setSoMat_TrongKy(String soMat_TrongKy) {
		this.soMat_TrongKy = soMat_TrongKy;
	}

	public String getSoMat_TrongKy() {
		return this.soMat_TrongKy;
	}
	
	public void setSoLuongHuy_TrongKy(String soLuongHuy_TrongKy) {
		this.soLuongHuy_TrongKy = soLuongHuy_TrongKy;
	}

	public String getSoLuongHuy_TrongKy() {
		return this.soLuongHuy_TrongKy;
	}
	
	public void setSoHuy_TrongKy(String soHuy_TrongKy) {
		this.soHuy_TrongKy = soHuy_TrongKy;
	}

	public String getSoHuy_TrongKy() {
		return this.soHuy_TrongKy;
	}
	
	public void setTuSo_TonCKy(String tuSo_TonCKy) {
		this.tuSo_TonCKy = tuSo_TonCKy;
	}

	public String getTuSo_TonCKy() {
		return this.tuSo_TonCKy;
	}
	
	public void setDenSo_TonCKy(String denSo_TonCKy) {
		this.denSo_TonCKy = denSo_TonCKy;
	}

	public String getDenSo_TonCKy() {
		return this.denSo_TonCKy;
	}
	
	public void setSoLuong_TonCKy(String soLuong_TonCKy) {
		this.soLuong_TonCKy = soLuong_TonCKy;
	}
	
	public String getSoLuong_TonCKy() {
		return this.soLuong_TonCKy;
	}

	public void setMaHDon(String maHDon) {
		this.maHDon = maHDon;
	}

	public String getMaHDon() {
		return this.maHDon;
	}
	
	public void setKtraLoaiHDon(String ktraLoaiHDon) {
		this.ktraLoaiHDon = ktraLoaiHDon;
	}

	public String getKtraLoaiHDon() {
		return this.ktraLoaiHDon;
	}
}
