/*
 * Holds the logged-in taxpayer's number, name and address. Each starts as an empty string, so a
 * getter returns "" rather than null until its setter runs.
 */
package melsano.ihtkk.core;

// Nguoi nop thue dang nhap, luu trong session
public class NNTBean {

	private String tin = "";
	private String tenNNT = "";
	private String diaChi = "";

	public void setTin(String tin) {
		this.tin = tin;
	}

	public String getTin() {
		return tin;
	}

	public void setTenNNT(String tenNNT) {
		this.tenNNT = tenNNT;
	}

	public String getTenNNT() {
		return tenNNT;
	}

	public void setDiaChi(String diaChi) {
		this.diaChi = diaChi;
	}

	public String getDiaChi() {
		return diaChi;
	}
}
