/*
 * Produces the barcode text for appendix 01-2 as a single <S> section holding every row in list
 * order. Each row adds name~pattern~symbol, and consecutive rows are also joined by "~". For
 * example, one row (X,Y,Z) gives "<S01-2><S>X~Y~Z</S></S01-2>", and an empty list gives
 * "<S01-2><S></S></S01-2>".
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon;

import java.util.Collection;
import java.util.Iterator;

// Phu luc 01-2 : Danh sach cac hoa don da tao va phat hanh nhung chua gui thong bao phat hanh
public class PLuc_01_2_BCSDHD_Bean {
	
	/**
	 * This field is null until setDetailList is called, and getMaVachDetailBean iterates it
	 * without a check.
	 */
	Collection detailList;
	
	public String getMaPLuc() {
		return BCaoSDungHDonTT153Bean.MA_PLUC_01_2_SDHD;
	}
	
	public void setDetailList(Collection detail) {
		this.detailList = detail;
	}

	public Collection getDetailList() {
		return this.detailList;
	}
	
	public String getMaVachTKhai() throws Exception {
		StringBuffer maVachBuffer = new StringBuffer();
		maVachBuffer.append("<S01-2>");
		maVachBuffer.append("<S>");
		maVachBuffer.append(getMaVachDetailBean());
		maVachBuffer.append("</S>");
		maVachBuffer.append("</S01-2>");
		return maVachBuffer.toString();
	}
	
	public String getMaVachDetailBean() throws Exception {
		StringBuffer maVachBuffer = new StringBuffer();
		Iterator ito = detailList.iterator();
		while(ito.hasNext()){
			PLuc_01_2_BCSDHD_Detail_Bean detailBean = (PLuc_01_2_BCSDHD_Detail_Bean)ito.next();
			maVachBuffer.append(detailBean.getTenHoaDon_Pluc01_2_SDHD());
			maVachBuffer.append("~");
			maVachBuffer.append(detailBean.getKyHieuMau_Pluc01_2_SDHD());
			maVachBuffer.append("~");
			maVachBuffer.append(detailBean.getKyHieuHD_Pluc01_2_SDHD());
			maVachBuffer.append("~");
		}
		// Removes only the trailing "~" appended after the last row's final value.
		String maVachTemp = maVachBuffer.toString();
		if(maVachTemp.length() > 0){
			maVachTemp = maVachTemp.substring(0, maVachTemp.lastIndexOf("~"));
		}
		return maVachTemp;
	}
}
