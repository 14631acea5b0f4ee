/*
 * Holds one row of appendix 01-1: a group code and the three invoice values that are written to
 * the barcode and to the HTML inputs. Each field starts as "", so an unset value adds nothing to
 * the barcode instead of the text "null".
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

public class PLuc_01_1_BCSDHD_Detail_Bean {

	/**
	 * Its value is matched against "1" and "2" by PLuc_01_1_BCSDHD_Bean and LapBCaoSDungHDonTT153.
	 * Any other value, including the default "", puts the row in neither section.
	 */
	private String ctieuGroup_Pluc01_1_SDHD = "";
	private String tenHoaDon_Pluc01_1_SDHD = "";
	private String kyHieuMau_Pluc01_1_SDHD = "";
	private String kyHieuHD_Pluc01_1_SDHD = "";
	
	public void setCtieuGroup_Pluc01_1_SDHD(String ctieuGroup_Pluc01_1_SDHD) {
		this.ctieuGroup_Pluc01_1_SDHD = ctieuGroup_Pluc01_1_SDHD;
	}

	public String getCtieuGroup_Pluc01_1_SDHD() {
		return this.ctieuGroup_Pluc01_1_SDHD;
	}
	
	public void setTenHoaDon_Pluc01_1_SDHD(String tenHoaDon_Pluc01_1_SDHD) {
		this.tenHoaDon_Pluc01_1_SDHD = tenHoaDon_Pluc01_1_SDHD;
	}

	public String getTenHoaDon_Pluc01_1_SDHD() {
		return this.tenHoaDon_Pluc01_1_SDHD;
	}
	
	public void setKyHieuMau_Pluc01_1_SDHD(String kyHieuMau_Pluc01_1_SDHD) {
		this.kyHieuMau_Pluc01_1_SDHD = kyHieuMau_Pluc01_1_SDHD;
	}

	public String getKyHieuMau_Pluc01_1_SDHD() {
		return this.kyHieuMau_Pluc01_1_SDHD;
	}
	
	public void setKyHieuHD_Pluc01_1_SDHD(String kyHieuHD_Pluc01_1_SDHD) {
		this.kyHieuHD_Pluc01_1_SDHD = kyHieuHD_Pluc01_1_SDHD;
	}

	public String getKyHieuHD_Pluc01_1_SDHD() {
		return this.kyHieuHD_Pluc01_1_SDHD;
	}
}
