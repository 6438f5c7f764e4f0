/*
 * Paged request tagged "searchMyInvestList": the caller sets searchtype plus pageno and pagesize,
 * which stay 0 if left unset.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchMyInvestListRequest extends RequestSupport {
    private String searchtype;
    private int pageno;
    private int pagesize;

    public SearchMyInvestListRequest() {
        setMessageId("searchMyInvestList");
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
