/*
 * Borrow-info search request with no fields; construction tags it "searchInputBorrowInfo".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchInputBorrowInfoRequest extends RequestSupport {
	public SearchInputBorrowInfoRequest() {
		setMessageId("searchInputBorrowInfo");
	}
}
