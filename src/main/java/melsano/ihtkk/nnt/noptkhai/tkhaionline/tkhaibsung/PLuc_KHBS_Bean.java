package melsano.ihtkk.nnt.noptkhai.tkhaionline.tkhaibsung;

import java.util.Collection;

// Phu luc 01/KHBS: ban giai trinh khai bo sung, dieu chinh
public class PLuc_KHBS_Bean {

	// Noi dung giai thich va tai lieu dinh kem
	private String ndGiaiThich = "";

	// Cac chi tieu dieu chinh (PLuc_KHBS_Detail_Bean)
	private Collection detailList;

	public void setNdGiaiThich(String ndGiaiThich) {
		this.ndGiaiThich = ndGiaiThich;
	}

	public String getNdGiaiThich() {
		return ndGiaiThich;
	}

	public void setDetailList(Collection detailList) {
		this.detailList = detailList;
	}

	public Collection getDetailList() {
		return detailList;
	}
}
