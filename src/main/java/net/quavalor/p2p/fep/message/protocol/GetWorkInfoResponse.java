/*
 * Holds a borrower's work-organisation details as a response message: company name, address split
 * into province, city and county, kind, size, phone, department, join date and title. The
 * constructor tags each instance with the message id "getWorkInfo" through the inherited
 * setMessageId, so a new object is already labelled before any field is filled. Every field is a
 * plain String with no checks. Sizes, phone numbers and dates are therefore kept as text exactly
 * as given, and any field never set stays null.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetWorkInfoResponse extends ResponseSupport {

	//工作机构信息
		private String corpaddress	;
		private String corpcity	;
		private String corpcounty	;
		private String corpkind	;
		private String corpname	;
		/**
		 * The field and its accessors share the same spelling, getCorpprovice and setCorpprovice,
		 * so they must be renamed together.
		 */
		private String corpprovice	;
		private String corpsize	;
		private String corptel	;
		private String department	;
		/**
		 * Stored as text, so no date format is enforced here; any value set is returned unchanged.
		 */
		private String officejoindate	;
		private String title	;
		
		public GetWorkInfoResponse() {
			setMessageId("getWorkInfo");
		}

		public String getCorpaddress() {
			return corpaddress;
		}

		public void setCorpaddress(String corpaddress) {
			this.corpaddress = corpaddress;
		}

		public String getCorpcity() {
			return corpcity;
		}

		public void setCorpcity(String corpcity) {
			this.corpcity = corpcity;
		}

		public String getCorpcounty() {
			return corpcounty;
		}

		public void setCorpcounty(String corpcounty) {
			this.corpcounty = corpcounty;
		}

		public String getCorpkind() {
			return corpkind;
		}

		public void setCorpkind(String corpkind) {
			this.corpkind = corpkind;
		}

		public String getCorpname() {
			return corpname;
		}

		public void setCorpname(String corpname) {
			this.corpname = corpname;
		}

		public String getCorpprovice() {
			return corpprovice;
		}

		public void setCorpprovice(String corpprovice) {
			this.corpprovice = corpprovice;
		}

		public String getCorpsize() {
			return corpsize;
		}

		public void setCorpsize(String corpsize) {
			this.corpsize = corpsize;
		}

		public String getCorptel() {
			return corptel;
		}

		public void setCorptel(String corptel) {
			this.corptel = corptel;
		}

		public String getDepartment() {
			return department;
		}

		public void setDepartment(String department) {
			this.department = department;
		}

		public String getOfficejoindate() {
			return officejoindate;
		}

		public void setOfficejoindate(String officejoindate) {
			this.officejoindate = officejoindate;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		
	
	
	
}
