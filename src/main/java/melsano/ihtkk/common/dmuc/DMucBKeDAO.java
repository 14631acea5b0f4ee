package melsano.ihtkk.common.dmuc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

// Danh muc bang ke (phu luc) cua tung to khai: bang DMUC_BKE
public class DMucBKeDAO {

	private static final String SQL_DMUC_BKE = "SELECT MA_TKHAI, MA_BKE, TEN_BKE FROM DMUC_BKE WHERE MA_TKHAI = ?";

	private Connection conn;

	public DMucBKeDAO(Connection conn) {
		this.conn = conn;
	}

	// Tat ca phu luc cua to khai de chon
	public Collection getDMucBKeChon(String maTKhai) throws Exception {
		return getDSachBKe(SQL_DMUC_BKE + " ORDER BY MA_BKE", maTKhai);
	}

	// Cac phu luc cua to khai co ma trong maPLucList ('88','89')
	public Collection getDMucBKe(String maTKhai, String maPLucList) throws Exception {
		return getDSachBKe(SQL_DMUC_BKE + " AND MA_BKE IN (" + maPLucList + ") ORDER BY MA_BKE", maTKhai);
	}

	private Collection getDSachBKe(String sql, String maTKhai) throws Exception {
		Collection bkeList = new ArrayList();
		PreparedStatement stmt = conn.prepareStatement(sql);
		try {
			stmt.setString(1, maTKhai);
			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				HashMap row = new HashMap();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					row.put(meta.getColumnLabel(i), rs.getString(i));
				}
				bkeList.add(row);
			}
			rs.close();
		} finally {
			stmt.close();
		}
		return bkeList;
	}
}
