package melsano.ihtkk.nnt.noptkhai.tkhaionline;

import java.io.ByteArrayOutputStream;

import org.xhtmlrenderer.pdf.ITextRenderer;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.BaseFont;

import melsano.ihtkk.core.NNTBean;

public class TKhaiGenerator {

	// Font DejaVu Sans (goi fonts-dejavu-core) co du chu tieng Viet
	public static final String FONT_PATH = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

	// Tao to khai PDF (kho A4) tu noi dung XHTML, cac the input thanh truong PDF cung ten
	public static byte[] buildTKhaiPDF(String htmlContent, boolean landscape) throws Exception {
		// The wrapper must stay well-formed XHTML because the renderer parses it as XML, so
		// htmlContent must close every tag, inputs included.
		String xhtml = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><style type=\"text/css\">\n"
			+ "@page { size: A4" + (landscape ? " landscape" : "") + "; margin: 1cm; }\n"
			+ "body, input { font-family: 'DejaVu Sans'; font-size: 8pt; }\n"
			+ "input { width: 50pt; font-size: 6pt; } input.so { width: 40pt; } input.ten { width: 80pt; }\n"
			+ "input.pluc { width: 150pt; font-size: 7pt; } input.dong { width: 380pt; font-size: 8pt; }\n"
			+ "table { border-collapse: collapse; width: 100%; }\n"
			+ "th, td { border: 0.5pt solid black; padding: 1pt; font-size: 6pt; }\n"
			+ "table.header td { border: none; font-size: 8pt; }\n"
			+ ".align-c { text-align: center; } .align-r { text-align: right; }\n"
			+ "</style></head><body>\n" + htmlContent + "</body></html>";

		ITextRenderer renderer = new ITextRenderer();
		// The family name inside this file must match 'DejaVu Sans' in the CSS, or text falls back
		// to a font without Vietnamese letters. IDENTITY_H allows glyphs outside single-byte
		// encodings.
		renderer.getFontResolver().addFont(FONT_PATH, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
		renderer.setDocumentFromString(xhtml);
		// Layout must run before createPDF, which writes the laid-out pages.
		renderer.layout();
		ByteArrayOutputStream PDFContentOut = new ByteArrayOutputStream();
		renderer.createPDF(PDFContentOut);
		return PDFContentOut.toByteArray();
	}

	// Phan dau to khai: cac truong thong tin nguoi nop thue do setTKhaiPDFHeader ghi
	public static String getTKhaiHeaderHTMLContent() {
		// These input names must stay equal to the names passed to setField below, or the header
		// values have nowhere to go.
		return ""
			+ "<table class=\"header\">\n"
			+ "    <tr><td width=\"25%\">[01] Tên người nộp thuế:</td><td><input type=\"text\" class=\"dong\" name=\"tenNNT\" /></td></tr>\n"
			+ "    <tr><td>[02] Mã số thuế:</td><td><input type=\"text\" class=\"dong\" name=\"tin\" /></td></tr>\n"
			+ "    <tr><td>[03] Địa chỉ:</td><td><input type=\"text\" class=\"dong\" name=\"diaChi\" /></td></tr>\n"
			+ "</table>\n";
	}

	// Ghi thong tin nguoi nop thue vao phan dau to khai
	public void setTKhaiPDFHeader(AcroFields fields, NNTBean user) throws Exception {
		// Khong co font thay the, iText bo mat chu tieng Viet trong gia tri cua truong
		fields.addSubstitutionFont(BaseFont.createFont(FONT_PATH, BaseFont.IDENTITY_H, BaseFont.EMBEDDED));
		fields.setField("tin", user.getTin());
		fields.setField("tenNNT", user.getTenNNT());
		fields.setField("diaChi", user.getDiaChi());
	}
}
