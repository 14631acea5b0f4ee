/*
 * Lets the user pick a BC26/AC XML report file, reads it and returns the report as an HTML table
 * fragment of form inputs, or null when nothing is imported. The privileged entry method wraps the
 * import method and turns any exception into one error dialog. The import method flattens the XML
 * into a map, builds a detail bean for each ChiTiet element and a header bean from the top-level
 * totals, then hands that bean to getHtmlContent. Every value written into the markup passes
 * through escapeHtml. formatNumberBC26AC separately zero-pads invoice numbers, ranges and
 * semicolon lists to seven digits.
 */
package melsano.ihtkk.nnt.applet.bcaosdunghdon;

import java.awt.Component;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;

import melsano.ihtkk.nnt.applet.ExtensionFileFilter;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon.BCaoSDungHDonTT153Bean;
import melsano.ihtkk.nnt.noptkhai.tkhaionline.bcaohdon.bcaosdunghdon.BCaoSDungHDonTT153_Detail_Bean;

public class ImportDataFile extends JApplet {
    /**
     * Title shared by every message box the applet shows, including the error dialog raised inside
     * the privileged action.
     */
    private static final String MESSAGE_DIALOG_TITLE = "iHTKK";
    // Giới hạn số dòng dữ liệu nhập vào khi nhận dữ liệu
    private int maxRowNumber;
    // Thông báo vượt qua giới hạn số dòng dữ liệu nhập vào
    private String rowNumberMsg;

    /**
     * Runs the import inside AccessController.doPrivileged, so permission checks for the file
     * dialog and file reads stop at this frame rather than also checking whatever code called in.
     * Any Exception ends here, whether from parsing, a bad cast or a missing ChiTiet entry. It is
     * shown as one structure-error dialog, with the stack trace printed to the console. The method
     * then returns null, the same result as a cancel or a wrongly named file.
     */
    @SuppressWarnings("deprecation")
	public String javaScriptImport_BC26AC_FromDataFile(){
    	// Captured so the anonymous action can parent its dialog to the applet, because `this`
    	// inside the action refers to the action object.
    	Component appletCom = this;
    	String plucHTMLContent = (String) AccessController.doPrivileged
        (new PrivilegedAction() {
          public Object run() {
        	  String plucHTMLContent = null;
	          try {
		          plucHTMLContent = importBCaoSDungHDon_FromDataFile();
	          } catch (Exception ex) {
	              JOptionPane.showMessageDialog(appletCom, "Tệp tờ khai không đúng cấu trúc hoặc khuôn dạng dữ liệu", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
	              ex.printStackTrace();
	          }
	          return plucHTMLContent;
          }
        }
    );
    	return plucHTMLContent;
    }
    
    /**
     * new Integer throws NumberFormatException when the maxRowNumber parameter is absent or not an
     * integer, so the page embedding the applet must supply it. The message embeds the limit, e.g.
     * a value of 500 gives "Số lượng dòng kê khai vượt quá 500 dòng.".
     */
    public void init() {
        String maxRowNumberStr = getParameter("maxRowNumber");
        maxRowNumber = new Integer(maxRowNumberStr);
        rowNumberMsg = "Số lượng dòng kê khai vượt quá " + maxRowNumber + " dòng.";
    }
  
    /**
     * Returns the HTML fragment on success and null on cancel or a wrong file name. JDOM parse
     * errors and I/O errors propagate through the throws clause instead of being handled here.
     */
    public String importBCaoSDungHDon_FromDataFile() throws Exception {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new ExtensionFileFilter(".xml", new String[] { "XML" }));
        
        // Only APPROVE_OPTION proceeds; cancel or a dialog error falls through to the final return
        // null.
        if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        	String fileName = fileChooser.getSelectedFile().getAbsolutePath();
        	// The check is a case-sensitive substring test on the whole absolute path, so a folder
        	// whose name contains BC26_AC also passes it.
        	if(fileName.indexOf("BC26_AC") < 0) {
        		JOptionPane.showMessageDialog(this, "Phải chọn file tờ khai BC26/AC!", MESSAGE_DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        		return null;
        	}
            BCaoSDungHDonTT153Bean tkhaiBean = new BCaoSDungHDonTT153Bean();
            ArrayList bc26aclist = new ArrayList();
            
			// Holds two kinds of entries: element name to text for elements outside ChiTiet, and
			// "idN" to a map of child name to text for each ChiTiet.
			HashMap dataMap = new HashMap();
			try {
		    	SAXBuilder saxfac = new SAXBuilder();
		    	// Không nạp thực thể bên ngoài từ tệp XML
		    	saxfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    	saxfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        Document doc = saxfac.build(fileName);

		        // getDescendants walks elements depth-first in document order, root first; that
		        // order is what lets each child be attached to the ChiTiet visited just before it.
		        Iterator ir = doc.getDescendants(new ElementFilter());
		        
		        String chiTietId = "";
		        HashMap objChiTiet = new HashMap();
		        ArrayList idList = new ArrayList();
		        boolean isChild = false;
		        // p numbers ChiTiet elements, so ids run id1, id2, … in document order and idList
		        // order becomes the table's row order.
		        int p =0;
		        while (ir.hasNext()) {  
		        	isChild = false;
		            Element emt= (Element) ir.next();
		            // The root has no parent element, so it skips this block and is stored by name
		            // in the flat map.
		            if(emt.getParentElement() != null){	            	
		            	// The ChiTiet element itself gets a new id but is not a child. It reaches
		            	// the else branch below, which gives it a fresh map, and its own text is
		            	// stored flat under the key "ChiTiet".
		            	if(emt.getName().equals("ChiTiet")){
		            		chiTietId = "id"+(++p);
		            		idList.add(chiTietId);
		            	}
		            	// Only direct children of a ChiTiet count. A deeper element, like any
		            	// element outside ChiTiet, starts a new map in the else branch, so direct
		            	// children that follow it go into that new map, which replaces the earlier
		            	// one under the same id.
		            	if(emt.getParentElement().getName().equals("ChiTiet")){
		            		isChild = true;
		            	}
		            	if(isChild){
		                    objChiTiet.put(emt.getName(), emt.getText());
		                    // Putting the same map reference again for every child is harmless;
		                    // the first child creates the id entry. A ChiTiet with no child
		                    // elements never gets an entry, so the lookups below return null and
		                    // throw NullPointerException, which the privileged wrapper reports as
		                    // a malformed file.
		                    dataMap.put(chiTietId, objChiTiet);
		                    // Skipping the flat put keeps detail tags from overwriting top-level
		                    // keys of the same name.
		                    continue;
		            	} else {
		            		objChiTiet = new HashMap();		     	
		            	} 
		            }
		            
		            // A later element with the same name overwrites an earlier one; with two
		            // nguoiLapBieu tags, the last one's text wins.
		            dataMap.put(emt.getName(), emt.getText());
		        } 
		        
		        // Tạo các dòng chi tiết từ dữ liệu của từng thẻ ChiTiet
		        for(int k=0;k<idList.size();k++){
		        	String id = (String) idList.get(k);
		        	BCaoSDungHDonTT153_Detail_Bean detailBean = new BCaoSDungHDonTT153_Detail_Bean();
		        	// Keys are the file's exact, case-sensitive tag names; a tag absent from this
		        	// ChiTiet yields null.
		        	String mahdon = (String) ((HashMap)dataMap.get(id)).get("maHoaDon");
		        	String tenHDon = (String) ((HashMap)dataMap.get(id)).get("tenHDon");
		        	String kHieuMauHDon = (String) ((HashMap)dataMap.get(id)).get("kHieuMauHDon");
		        	String kHieuHDon = (String) ((HashMap)dataMap.get(id)).get("kHieuHDon");
		        	String soTonMuaTrKyTongSo = (String) ((HashMap)dataMap.get(id)).get("soTonMuaTrKy_tongSo");
		        	String soTonDauKyTuSo = (String) ((HashMap)dataMap.get(id)).get("soTonDauKy_tuSo");
		        	String soTonDauKyDenSo = (String) ((HashMap)dataMap.get(id)).get("soTonDauKy_denSo");
		        	String muaTrongKyTuSo = (String) ((HashMap)dataMap.get(id)).get("muaTrongKy_tuSo");
		        	String muaTrongKyDenSo = (String) ((HashMap)dataMap.get(id)).get("muaTrongKy_denSo");
		        	String tongSoSuDungTuSo = (String) ((HashMap)dataMap.get(id)).get("tongSoSuDung_tuSo");
		        	String tongSoSuDungDenSo = (String) ((HashMap)dataMap.get(id)).get("tongSoSuDung_denSo");
		        	String tongSoSuDungCong = (String) ((HashMap)dataMap.get(id)).get("tongSoSuDung_cong");
		        	String soDaSDung = (String) ((HashMap)dataMap.get(id)).get("soDaSDung");
		        	String xoaBoSoLuong = (String) ((HashMap)dataMap.get(id)).get("xoaBo_soLuong");
		        	String xoaBoSo = (String) ((HashMap)dataMap.get(id)).get("xoaBo_so");
		        	String matSoLuong = (String) ((HashMap)dataMap.get(id)).get("mat_soLuong");
		        	String matSo = (String) ((HashMap)dataMap.get(id)).get("mat_so");
		        	String huySoLuong = (String) ((HashMap)dataMap.get(id)).get("huy_soLuong");
		        	String huySo = (String) ((HashMap)dataMap.get(id)).get("huy_so");
		        	String tonCuoiKyTuSo = (String) ((HashMap)dataMap.get(id)).get("tonCuoiKy_tuSo");
		        	String tonCuoiKyDenSo = (String) ((HashMap)dataMap.get(id)).get("tonCuoiKy_denSo");
		        	String tonCuoiKySoLuong = (String) ((HashMap)dataMap.get(id)).get("tonCuoiKy_soLuong");
		        	
		        	// Each field is set and then, when missing, replaced with an empty string, so
		        	// the HTML shows a blank cell rather than the text "null" that escapeHtml
		        	// would produce.
		        	detailBean.setMaHDon(mahdon);
		        	if(mahdon  == null || mahdon  == "")
		        		detailBean.setMaHDon("");
		        	
		        	detailBean.setTenHDon(tenHDon);
		        	if(tenHDon  == null || tenHDon  == "")
		        		detailBean.setTenHDon("");
		        	
		        	detailBean.setKhieuMauHDon(kHieuMauHDon);
		        	if(kHieuMauHDon  == null || kHieuMauHDon  == "")
		        		detailBean.setKhieuMauHDon("");
		        	
		        	detailBean.setKhieuHDon(kHieuHDon);
		        	if(kHieuHDon  == null || kHieuHDon  == "")
		        		detailBean.setKhieuHDon("");
		        	
		        	// From here on, tag names and bean properties differ: soTonMuaTrKy_tongSo
		        	// fills TongSo_DKy and tongSoSuDung_cong fills Cong_SdungTrongKy. If either
		        	// side is renamed, the field is silently left blank.
		        	detailBean.setTongSo_DKy(soTonMuaTrKyTongSo);
		        	if(soTonMuaTrKyTongSo  == null || soTonMuaTrKyTongSo  == "")
		        		detailBean.setTongSo_DKy("");
		        	
		        	detailBean.setTuSo_DKy(soTonDauKyTuSo);
		        	if(soTonDauKyTuSo  == null || soTonDauKyTuSo  == "")
		        		detailBean.setTuSo_DKy("");
		        	
		        	detailBean.setDenSo_DKy(soTonDauKyDenSo);
		        	if(soTonDauKyDenSo  == null || soTonDauKyDenSo  == "")
		        		detailBean.setDenSo_DKy("");
		        	
		        	detailBean.setTuSo_MuaTrongKy(muaTrongKyTuSo);
		        	if(muaTrongKyTuSo  == null || muaTrongKyTuSo  == "")
		        		detailBean.setTuSo_MuaTrongKy("");
		        	
		        	detailBean.setDenSo_MuaTrongKy(muaTrongKyDenSo);
		        	if(muaTrongKyDenSo  == null || muaTrongKyDenSo  == "")
		        		detailBean.setDenSo_MuaTrongKy("");
		        	
		        	detailBean.setTuSo_SdungTrongKy(tongSoSuDungTuSo);
		        	if(tongSoSuDungTuSo  == null || tongSoSuDungTuSo  == "")
		        		detailBean.setTuSo_SdungTrongKy("");
		        	
		        	detailBean.setDenSo_SdungTrongKy(tongSoSuDungDenSo);
		        	if(tongSoSuDungDenSo  == null || tongSoSuDungDenSo  == "")
		        		detailBean.setDenSo_SdungTrongKy("");
		        	
		        	detailBean.setCong_SdungTrongKy(tongSoSuDungCong);
		        	if(tongSoSuDungCong  == null || tongSoSuDungCong  == "")
		        		detailBean.setCong_SdungTrongKy("");
		        	
		        	detailBean.setSoDaSDung_TrongKy(soDaSDung);
		        	if(soDaSDung  == null || soDaSDung  == "")
		        		detailBean.setSoDaSDung_TrongKy("");
		        	
		        	detailBean.setSoLuongXoa_TrongKy(xoaBoSoLuong);
		        	if(xoaBoSoLuong  == null || xoaBoSoLuong  == "")
		        		detailBean.setSoLuongXoa_TrongKy("");
		        	
		        	detailBean.setSoXoa_TrongKy(xoaBoSo);
		        	if(xoaBoSo  == null || xoaBoSo  == "")
		        		detailBean.setSoXoa_TrongKy("");
		        	
		        	detailBean.setSoLuongMat_TrongKy(matSoLuong);
		        	if(matSoLuong  == null || matSoLuong  == "")
		        		detailBean.setSoLuongMat_TrongKy("");
		        	
		        	detailBean.setSoMat_TrongKy(matSo);
		        	if(matSo  == null || matSo  == "")
		        		detailBean.setSoMat_TrongKy("");
		        	
		        	detailBean.setSoLuongHuy_TrongKy(huySoLuong);
		        	if(huySoLuong  == null || huySoLuong  == "")
		        		detailBean.setSoLuongHuy_TrongKy("");
		        	
		        	detailBean.setSoHuy_TrongKy(huySo);
		        	if(huySo  == null || huySo  == "")
		        		detailBean.setSoHuy_TrongKy("");
		        	
		        	detailBean.setTuSo_TonCKy(tonCuoiKyTuSo);
		        	if(tonCuoiKyTuSo  == null || tonCuoiKyTuSo  == "")
		        		detailBean.setTuSo_TonCKy("");
		        	
		        	detailBean.setDenSo_TonCKy(tonCuoiKyDenSo);
		        	if(tonCuoiKyDenSo  == null || tonCuoiKyDenSo  == "")
		        		detailBean.setDenSo_TonCKy("");
		        	
		        	detailBean.setSoLuong_TonCKy(tonCuoiKySoLuong);
		        	if(tonCuoiKySoLuong  == null || tonCuoiKySoLuong  == "")
		        		detailBean.setSoLuong_TonCKy("");
		        	        	
	                // Rows are appended in idList order, so the table lists ChiTiet elements in
	                // the order they appear in the file.
	                bc26aclist.add(detailBean);
	                
	                if(bc26aclist.isEmpty()) {   
	                	detailBean = new BCaoSDungHDonTT153_Detail_Bean();
	                    bc26aclist.add(detailBean);
	                }
		        }	
			} catch (JDOMException e) {
				// Both kinds of failure are rethrown unchanged, so the caller sees the original
				// exception type.
				throw e;
			} catch (IOException e) {
				throw e;
			}
            // Totals come from the flat map; an absent tag leaves null here, which escapeHtml
            // later renders as the text "null".
            tkhaiBean.setNguoiLapBieu((String)dataMap.get("nguoiLapBieu"));  
            tkhaiBean.setTongCongSoTonDKy((String)dataMap.get("tongCongSoTonDKy"));  
            tkhaiBean.setTongCongSDung((String)dataMap.get("tongCongSDung"));  
            tkhaiBean.setTongCongSoTonCKy((String)dataMap.get("tongCongSoTonCKy"));  
            tkhaiBean.setDetailList(bc26aclist);    	    
            // Tra ve noi dung bao cao
            
            return getHtmlContent(tkhaiBean);   
        }
        return null;
    }
       
    /**
     * Assembles the thead, then one tbody row per detail bean in list order, then a tfoot of
     * totals. The result is returned as a single string with no surrounding page.
     */
    public String getHtmlContent(BCaoSDungHDonTT153Bean tkhaiBean) {
		Iterator ir = tkhaiBean.getDetailList().iterator();
		// Four header rows build the nested headings, and a fifth numbers the columns (1) to (22).
		// Column (2) spans two cells, the choose button and the name, so every body row has 23
		// cells.
		String HTMLContent = ""
			+ "<table id=\"tbtkhai\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"
			+ "    <thead>\n"
			+ "        <tr class=\"header\">\n"
			+ "            <th rowspan=\"4\">STT</th>\n"
			+ "            <th rowspan=\"4\" colspan=\"2\">Tên loại hóa đơn</th>\n"
			+ "            <th rowspan=\"4\">Ký hiệu mẫu hóa đơn</th>\n"
			+ "            <th rowspan=\"4\">Ký hiệu hóa đơn</th>\n"
			+ "            <th colspan=\"5\">Số tồn đầu kỳ,mua/phát trong kỳ</th>\n"
			+ "            <th colspan=\"10\">Số sử dụng, xóa bỏ, mất, hủy trong kỳ</th>\n"
			+ "            <th rowspan=\"3\" colspan=\"3\">Tồn cuối kỳ </th>\n"
			+ "        </tr>\n"
			+ "        <tr class=\"header\">\n"
			+ "            <th rowspan=\"3\">Tổng số</th>\n"
			+ "            <th rowspan=\"2\" colspan=\"2\">Số tồn đầu kỳ</th>\n"
			+ "            <th rowspan=\"2\" colspan=\"2\">Số mua/phát hành trong kỳ</th>\n"
			+ "            <th rowspan=\"2\" colspan=\"3\">Tổng số sử dụng, xóa bỏ, mất, hủy</th>\n"
			+ "            <th colspan=\"7\" height=\"34\">Trong đó</th>         \n"
			+ "        </tr>        \n"
			+ "            <tr class=\"header\">         \n"
			+ "            <th rowspan=\"2\">Số lượng đã sử dụng</th>\n"
			+ "            <th colspan=\"2\">Xóa bỏ</th>\n"
			+ "            <th colspan=\"2\">Mất</th>\n"
			+ "            <th colspan=\"2\">Hủy</th>\n"
			+ "        </tr>       \n"
			+ "        <tr class=\"header\">\n"
			+ "            <th>Từ số</th>\n"
			+ "            <th>Đến Số</th>\n"
			+ "            <th>Từ số</th>\n"
			+ "            <th>Đến Số</th>\n"
			+ "            <th>Từ số</th>\n"
			+ "            <th>Đến Số</th>\n"
			+ "            <th>Cộng</th>\n"
			+ "            <th>Số lượng</th>\n"
			+ "            <th>Số</th>\n"
			+ "            <th>Số lượng</th>\n"
			+ "            <th>Số</th>\n"
			+ "            <th>Số lượng</th>\n"
			+ "            <th>Số</th>\n"
			+ "            <th>Từ số</th>\n"
			+ "            <th>Đến Số</th>\n"
			+ "            <th>Số lượng</th>\n"
			+ "            </tr>   \n"
			+ "            <tr class=\"header\">\n"
			+ "            <td>(1)</td>\n"
			+ "            <td colspan=\"2\">(2)</td>\n"
			+ "            <td>(3)</td>\n"
			+ "            <td>(4)</td>\n"
			+ "            <td>(5)</td>\n"
			+ "            <td>(6)</td>\n"
			+ "            <td>(7)</td>\n"
			+ "            <td>(8)</td>\n"
			+ "            <td>(9)</td> \n"
			+ "            <td>(10)</td>\n"
			+ "            <td>(11)</td>\n"
			+ "            <td>(12)</td>\n"
			+ "            <td>(13)</td>\n"
			+ "            <td>(14)</td>\n"
			+ "            <td>(15)</td>\n"
			+ "            <td>(16)</td>\n"
			+ "            <td>(17)</td>\n"
			+ "            <td>(18)</td>\n"
			+ "            <td>(19)</td>\n"
			+ "            <td>(20)</td>\n"
			+ "            <td>(21)</td>\n"
			+ "            <td>(22)</td>\n"
			+ "        </tr>\n"
			+ "    </thead>\n"
			+ "    <tbody>    \n";
		// One-based row number shown in column (1); it comes from list position, not from the id
		// numbers.
		int stt = 0;
		while(ir.hasNext()){	
			stt++;
			BCaoSDungHDonTT153_Detail_Bean detailBean = (BCaoSDungHDonTT153_Detail_Bean)ir.next();
			// Every row repeats the same input names, so rows differ only by position. Readonly
			// numberflat inputs only display values. The editable inputs and textareas call
			// chonHDon, AllowIntKey, checkTuSo6 and similar handlers, which this markup only
			// names, so the host page must define them. maHDon travels as a hidden input next to
			// the readonly name.
			HTMLContent += ""
			+ "        <tr>\n"
			+ "            <td class=\"align-c\">"+stt+"</td>\n"
			+ "            <td class=\"align-c\"><input class=\"btn_type1\" name=\"hdonSltBtn\" type=\"button\" value=\"...\" onclick=\"chonHDon(this)\"></td>\n"
			+ "            <td class=\"align-c\">\n"
			+ "                <input type=\"text\" size=\"30\" name=\"tenHDon\" readonly=\"true\" value=\""+escapeHtml(detailBean.getTenHDon())+"\"/>\n"
			+ "                <input type=\"hidden\" name=\"maHDon\" value=\""+escapeHtml(detailBean.getMaHDon())+"\"/>\n"
			+ "            </td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"15\" onkeypress=\"return notAllowPressSpeChar()\" name=\"khieuMauHDon\" value=\""+escapeHtml(detailBean.getKhieuMauHDon())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" size=\"10\" maxlength=\"15\" onkeypress=\"return notAllowPressSpeChar()\" name=\"khieuHDon\" value=\""+escapeHtml(detailBean.getKhieuHDon())+"\" /></td>     \n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\" size=\"10\"  name=\"tongSo_DKy\" value=\""+escapeHtml(detailBean.getTongSo_DKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"number\" size=\"10\" maxlength=\"7\" name=\"tuSo_DKy\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkTuSo6(this);\" value=\""+escapeHtml(detailBean.getTuSo_DKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"number\" size=\"10\" maxlength=\"7\" name=\"denSo_DKy\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkDenSo7(this);\" value=\""+escapeHtml(detailBean.getDenSo_DKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"number\" size=\"10\" maxlength=\"7\" name=\"tuSo_MuaTrongKy\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkTuSo8(this);\" value=\""+escapeHtml(detailBean.getTuSo_MuaTrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"number\" size=\"10\" maxlength=\"7\" name=\"denSo_MuaTrongKy\" onkeypress=\"return AllowIntKey(this,event)\" onblur=\"checkDenSo9(this);\" value=\""+escapeHtml(detailBean.getDenSo_MuaTrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\" size=\"10\" name=\"tuSo_SdungTrongKy\" value=\""+escapeHtml(detailBean.getTuSo_SdungTrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"denSo_SdungTrongKy\" value=\""+escapeHtml(detailBean.getDenSo_SdungTrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\"  name=\"cong_SdungTrongKy\" value=\""+escapeHtml(detailBean.getCong_SdungTrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"number\" size=\"10\" maxlength=\"15\" name=\"soDaSDung_TrongKy\" onkeypress=\"return AllowIntKey(this,event)\" onkeyup=\"return formatSoNguyenDuong(this)\" onblur=\"checkSoDaSDung_TrongKy(this);\" value=\""+escapeHtml(detailBean.getSoDaSDung_TrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"soLuongXoa_TrongKy\" value=\""+escapeHtml(detailBean.getSoLuongXoa_TrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><textarea class=\"textN\"  size=\"10\" name=\"soXoa_TrongKy\" onblur=\"checkSoXoa_TrongKy(this);collapseText(this)\" onfocus=\"expandText(this)\" cols=\"10\" rows=\"1\">"+escapeHtml(detailBean.getSoXoa_TrongKy())+"</textarea></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"soLuongMat_TrongKy\" value=\""+escapeHtml(detailBean.getSoLuongMat_TrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><textarea class=\"textN\" size=\"10\" name=\"soMat_TrongKy\" onblur=\"checkSoMat_TrongKy(this);collapseText(this)\" onfocus=\"expandText(this)\" cols=\"10\" rows=\"1\">"+escapeHtml(detailBean.getSoMat_TrongKy())+"</textarea></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"soLuongHuy_TrongKy\" value=\""+escapeHtml(detailBean.getSoLuongHuy_TrongKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><textarea class=\"textN\" size=\"10\" name=\"soHuy_TrongKy\" onblur=\"checkSoHuy_TrongKy(this);collapseText(this)\"  onfocus=\"expandText(this)\" cols=\"10\" rows=\"1\">"+escapeHtml(detailBean.getSoHuy_TrongKy())+"</textarea></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"tuSo_TonCKy\" value=\""+escapeHtml(detailBean.getTuSo_TonCKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"denSo_TonCKy\" value=\""+escapeHtml(detailBean.getDenSo_TonCKy())+"\"/></td>\n"
			+ "            <td class=\"align-c\"><input type=\"text\" class=\"numberflat\" readonly=\"true\"  size=\"10\" name=\"soLuong_TonCKy\" value=\""+escapeHtml(detailBean.getSoLuong_TonCKy())+"\"/></td>\n"
			+ "        </tr>\n";
		}
		// Footer cells line up with the 23 body cells: colspan 5 covers columns (1) to (4),
		// including the two-cell column (2). The totals sit under columns (5), (12) and (22), with
		// 6 and then 9 empty cells between them, so adding a column means adjusting these fillers.
		HTMLContent += ""
		+ "    </tbody>\n"
		+ "    <tfoot>      \n"
		+ "        <tr>\n"
		+ "            <td colspan=\"5\" class=\"align-c\"><b>Tổng</b></td>\n"
		+ "            <td class=\"align-c\"><input type=\"text\" name=\"tongCongSoTonDKy\" id=\"tongCongSoTonDKy\" name=\"tongCongSoTonDKy\" value=\""+escapeHtml(tkhaiBean.getTongCongSoTonDKy())+"\" size=\"10\" readonly=\"true\" class=\"numberflat\"  style=\"font-weight: bold;font-size:7pt;\" /></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td class=\"align-c\"><input type=\"text\" name=\"tongCongSDung\" id=\"tongCongSDung\" name=\"tongCongSDung\" readonly=\"true\" value=\""+escapeHtml(tkhaiBean.getTongCongSDung())+"\" size=\"10\" class=\"numberflat\"  style=\"font-weight: bold;font-size:7pt;\" /></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td></td>\n"
		+ "            <td class=\"align-c\"><input type=\"text\" name=\"tongCongSoTonCKy\" id=\"tongCongSoTonCKy\" name=\"tongCongSoTonCKy\" value=\""+escapeHtml(tkhaiBean.getTongCongSoTonCKy())+"\" readonly=\"true\" size=\"10\" class=\"numberflat\"  style=\"font-weight: bold;font-size:7pt;\" /></td>\n"
		+ "        </tr>\n"
		+ "    </tfoot>\n"
		+ "</table>\n";  		
		return HTMLContent;
	}
	
	/**
	 * Replaces the five characters that could close an attribute quote or open a tag, e.g. A<"B>
	 * becomes A&lt;&quot;B&gt;. This lets values sit inside value attributes and textarea content.
	 * String.valueOf turns null into the four letters null.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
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
	
	/**
	 * Runs the import without a browser: init is not called, so maxRowNumber stays 0, and there is
	 * no privileged wrapper, so exceptions escape main. It prints the HTML, or "null" after a
	 * cancel.
	 */
	public static void main(String args[]) throws Exception{		
		ImportDataFile importDataFile = new ImportDataFile();
		String htmlContent = importDataFile.importBCaoSDungHDon_FromDataFile();
		System.out.println(htmlContent);
	}
	
	/**
	 * Works recursively: a single value is padded, a range is split on the hyphen, and a list is
	 * split on semicolons, with each part formatted again. A null argument throws
	 * NullPointerException at the first indexOf.
	 */
	public String formatNumberBC26AC(String valueFormat) {
		// 0000123 => 0000123
		// 0000123-0000456 => 0000123-0000456
		// 123-456 => 0000123-0000456
		// 0000123-456 => 0000123-0000456
		// 123-0000456 => 0000123-0000456
		// 0000123-0000456;0000457 => 0000123-0000456;0000457
		// 0000123-0000456;457 => 0000123-0000456;0000457
		// 123-456;0000457 => 0000123-0000456;0000457
		// 123-456;457 => 0000123-0000456;0000457
	    String valueTemp = "";
	    
	    // "" and "0" are left as they are, and values longer than seven characters are not
	    // truncated, e.g. 12345678 stays as is. A list without a hyphen is padded as a whole
	    // first, which is harmless: "12;34" becomes "0012;34" and then "0000012;0000034" below.
	    if(!"".equals(valueFormat) && !"0".equals(valueFormat) && valueFormat.indexOf("-") < 0){
	        while(valueFormat.length() < 7){
	            valueFormat = "0" + valueFormat;
	        }
	    }
	    // Only the first two parts are used, so "1-2-3" gives "0000001-0000002". With a trailing
	    // hyphen, "5-" splits into one part, and reading the second part throws
	    // ArrayIndexOutOfBoundsException.
	    if(valueFormat.indexOf("-") != -1 && valueFormat.indexOf(";") < 0){
	        String[] arrTruongSo = valueFormat.split("-");
	        valueFormat = formatNumberBC26AC(arrTruongSo[0].trim()) + "-" + formatNumberBC26AC(arrTruongSo[1].trim());
	    }
	    // Handles lists, which may contain ranges. For "123-456;457" the range branch above is
	    // skipped because of the semicolon, and the part "123-456" goes through the range branch
	    // in the recursive call. Empty middle parts stay empty, e.g. "1;;2" gives
	    // "0000001;;0000002", while split drops a trailing empty part, so "1;" gives "0000001".
	    if(valueFormat.indexOf(";") != -1){
	        String[] arrTruongSo = valueFormat.split(";");
	        int len = arrTruongSo.length;
	        for(int i=0; i<len; i++){
	            if(i<len-1){
	                valueTemp += formatNumberBC26AC(arrTruongSo[i].trim()) + ";";
	            }else{
	                valueTemp += formatNumberBC26AC(arrTruongSo[i].trim());
	            }
	        }
	        // Returns the rebuilt list directly, because valueFormat itself was only padded, never
	        // rebuilt.
	        return valueTemp;
	    }
	    return valueFormat;
	}  
}
