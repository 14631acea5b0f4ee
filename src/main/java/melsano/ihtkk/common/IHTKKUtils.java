package melsano.ihtkk.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IHTKKUtils {

	// Dinh dang ngay theo mau dang "DD/MM/YYYY"
	public static String convertDateToString(Calendar cal, String format) {
		String pattern = format.replace("DD", "dd").replace("YYYY", "yyyy");
		return new SimpleDateFormat(pattern).format(cal.getTime());
	}

	// So nhap tren form (1.234) thanh chuoi so cho ma vach (1234), giu so 0 o dau
	public static String convertNumberStringToString(String value) {
		if (value == null) {
			return "";
		}
		return value.replace(".", "");
	}

	public static String escapeHtml(Object value) {
		String s = (value == null) ? "" : String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
