/*
 * Concatenates whole PDFs held in memory into one PDF in memory and keeps their form fields. Call
 * in this order: construct, add each input, close, then read the bytes, because the document's end
 * is only written on close.
 */
package melsano.ihtkk.common.pdfutils;

import java.io.ByteArrayOutputStream;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

// Ghep nhieu PDF thanh mot, giu cac truong; cac truong cung ten thanh mot truong
public class MergePdfByteArrays {

	/**
	 * The iText document and the copier share the one output stream, so every page added through
	 * the copier lands in outStream.
	 */
	private Document document;
	private PdfCopy copy;
	private ByteArrayOutputStream outStream;

	public MergePdfByteArrays() throws Exception {
		document = new Document();
		outStream = new ByteArrayOutputStream();
		copy = new PdfCopy(document, outStream);
		// This must be set before any addDocument call, so that the form fields of each input are
		// carried into the result.
		copy.setMergeFields();
		document.open();
	}

	public void add(byte[] pdfByteArray) throws Exception {
		copy.addDocument(new PdfReader(pdfByteArray));
	}

	public void close() {
		document.close();
	}

	public byte[] getMergedPdfByteArray() {
		return outStream.toByteArray();
	}
}
