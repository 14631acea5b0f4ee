/*
 * Carries the general details of a return as entered on the form: its code and name, its kind, the
 * period type with the day, month or quarter and year of the period, and the receiving tax office
 * code. The tests copy it onto a report bean with initTKhaiHeader.
 */
package melsano.ihtkk.nnt.noptkhai.tkhaionline;

// Thong tin chung cua to khai tren form lap to khai
public class LapTKhaiOnlineForm {

	private String maTKhai;
	private String tenTKhai;
	// C: to khai chinh thuc, B: to khai bo sung
	private String loaiTKhai;
	// D, M, Q, Y
	private String kieuKy;
	/**
	 * A day written as dd/MM/yyyy, for example 15/03/2026.
	 */
	private String ngaythangnam;
	/**
	 * The month number, or the quarter number for Q periods, for example 3 or 1.
	 */
	private String thangquy;
	private String nam;
	private String maCQTNoiNop;

	public void setMaTKhai(String maTKhai) {
		this.maTKhai = maTKhai;
	}

	public String getMaTKhai() {
		return maTKhai;
	}

	public void setTenTKhai(String tenTKhai) {
		this.tenTKhai = tenTKhai;
	}

	public String getTenTKhai() {
		return tenTKhai;
	}

	public void setLoaiTKhai(String loaiTKhai) {
		this.loaiTKhai = loaiTKhai;
	}

	public String getLoaiTKhai() {
		return loaiTKhai;
	}

	public void setKieuKy(String kieuKy) {
		this.kieuKy = kieuKy;
	}

	public String getKieuKy() {
		return kieuKy;
	}

	public void setNgaythangnam(String ngaythangnam) {
		this.ngaythangnam = ngaythangnam;
	}

	public String getNgaythangnam() {
		return ngaythangnam;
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

	public void setMaCQTNoiNop(String maCQTNoiNop) {
		this.maCQTNoiNop = maCQTNoiNop;
	}

	public String getMaCQTNoiNop() {
		return maCQTNoiNop;
	}
}
