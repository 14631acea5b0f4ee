package melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung;

public class PLuc_KHBS_Detail_Bean {

	// 1: chi tieu dieu chinh tang, 2: chi tieu dieu chinh giam so thue phai nop
	private String ctieuGroup = "";
	private String tenCTieuDChinh = "";

	public void setCtieuGroup(String ctieuGroup) {
		this.ctieuGroup = ctieuGroup;
	}

	public String getCtieuGroup() {
		return ctieuGroup;
	}

	public void setTenCTieuDChinh(String tenCTieuDChinh) {
		this.tenCTieuDChinh = tenCTieuDChinh;
	}

	public String getTenCTieuDChinh() {
		return tenCTieuDChinh;
	}
}
