/*
 * Holds one row of appendix 01-2: the invoice name, the pattern symbol and the invoice symbol.
 * Each defaults to "" so that an unset field adds nothing to the barcode.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

public class PLuc_01_2_BCSDHD_Detail_Bean {

	private String tenHoaDon_Pluc01_2_SDHD = "";
	private String kyHieuMau_Pluc01_2_SDHD = "";
	private String kyHieuHD_Pluc01_2_SDHD = "";
	
	public void setTenHoaDon_Pluc01_2_SDHD(String tenHoaDon_Pluc01_2_SDHD) {
		this.tenHoaDon_Pluc01_2_SDHD = tenHoaDon_Pluc01_2_SDHD;
	}

	public String getTenHoaDon_Pluc01_2_SDHD() {
		return this.tenHoaDon_Pluc01_2_SDHD;
	}
	
	public void setKyHieuMau_Pluc01_2_SDHD(String kyHieuMau_Pluc01_2_SDHD) {
		this.kyHieuMau_Pluc01_2_SDHD = kyHieuMau_Pluc01_2_SDHD;
	}

	public String getKyHieuMau_Pluc01_2_SDHD() {
		return this.kyHieuMau_Pluc01_2_SDHD;
	}
	
	public void setKyHieuHD_Pluc01_2_SDHD(String kyHieuHD_Pluc01_2_SDHD) {
		this.kyHieuHD_Pluc01_2_SDHD = kyHieuHD_Pluc01_2_SDHD;
	}

	public String getKyHieuHD_Pluc01_2_SDHD() {
		return this.kyHieuHD_Pluc01_2_SDHD;
	}
}
