/*
 * Produces the barcode text for appendix 01-1. It wraps two sections, one for group "1" and one
 * for group "2", in <S01-1><S>…</S><S>…</S></S01-1>. Within a section, each matching row adds
 * name~pattern~symbol, and consecutive rows are also joined by "~".
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

import java.util.Collection;
import java.util.Iterator;

// Phu luc 01-1 : Danh sach thong bao hoa don nhung chua tao hoa don tren he thong GDT
public class PLuc_01_1_BCSDHD_Bean {
	
	/**
	 * This field is package-visible and stays null until setDetailList is called, and both barcode
	 * methods iterate it without a check.
	 */
	Collection detailList;
	
	public String getMaPLuc() {
		return BCaoSDungHDonTT153Bean.MA_PLUC_01_1_SDHD;
	}
	
	public void setDetailList(Collection detail) {
		this.detailList = detail;
	}

	public Collection getDetailList() {
		return this.detailList;
	}
	
	public String getMaVachTKhai() throws Exception {
		StringBuffer maVachBuffer = new StringBuffer();
		maVachBuffer.append("<S01-1>");
		maVachBuffer.append("<S>");
		// The group-1 section always comes first. A group with no rows still produces an empty
		// "<S></S>".
		maVachBuffer.append(getMaVachDetailBean("1"));
		maVachBuffer.append("</S>");
		maVachBuffer.append("<S>");
		maVachBuffer.append(getMaVachDetailBean("2"));
		maVachBuffer.append("</S>");
		maVachBuffer.append("</S01-1>");
		return maVachBuffer.toString();
	}
	
	// Ma vach cac dong chi tiet cua mot nhom chi tieu
	public String getMaVachDetailBean(String ctieuGroup) throws Exception {
		// Every matching row adds three values, each followed by "~". For example, rows (A,B,C)
		// and (D,E,F) build "A~B~C~D~E~F~" before the trim below.
		StringBuffer maVachBuffer = new StringBuffer();
		Iterator ito = detailList.iterator();
		while(ito.hasNext()){
			PLuc_01_1_BCSDHD_Detail_Bean detailBean = (PLuc_01_1_BCSDHD_Detail_Bean)ito.next();
			// The group is compared as a string, so a row with group "" or any value other than
			// the argument is skipped.
			if(ctieuGroup.equals(detailBean.getCtieuGroup_Pluc01_1_SDHD())){
				maVachBuffer.append(detailBean.getTenHoaDon_Pluc01_1_SDHD());
				maVachBuffer.append("~");
				maVachBuffer.append(detailBean.getKyHieuMau_Pluc01_1_SDHD());
				maVachBuffer.append("~");
				maVachBuffer.append(detailBean.getKyHieuHD_Pluc01_1_SDHD());
				maVachBuffer.append("~");
			}
		}
		// Only the last "~", the one appended after the final value, is removed. When no row
		// matches, the result stays empty.
		String maVachTemp = maVachBuffer.toString();
		if(maVachTemp.length() > 0){
			maVachTemp = maVachTemp.substring(0, maVachTemp.lastIndexOf("~"));
		}
		return maVachTemp;
	}
}
