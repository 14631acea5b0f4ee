-- Danh muc bang ke (phu luc) cua tung to khai
CREATE TABLE DMUC_BKE (
	MA_TKHAI VARCHAR(10) NOT NULL,
	MA_BKE VARCHAR(10) NOT NULL,
	TEN_BKE VARCHAR(500) NOT NULL,
	PRIMARY KEY (MA_TKHAI, MA_BKE)
);

-- BC26/AC: Bao cao tinh hinh su dung hoa don (TT153)
INSERT INTO DMUC_BKE (MA_TKHAI, MA_BKE, TEN_BKE) VALUES ('102', '88', 'PL 01-1/BC26/AC: Danh sách thông báo phát hành hóa đơn nhưng chưa tạo hóa đơn trên hệ thống của Tổng cục Thuế');
INSERT INTO DMUC_BKE (MA_TKHAI, MA_BKE, TEN_BKE) VALUES ('102', '89', 'PL 01-2/BC26/AC: Danh sách các hóa đơn đã tạo và phát hành nhưng chưa gửi thông báo phát hành');
