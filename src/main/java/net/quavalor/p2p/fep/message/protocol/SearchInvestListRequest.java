/*
 * Paged request tagged "searchInvestList"; besides pageno and pagesize it carries searchtype,
 * searchname and isindex as strings, so isindex holds whatever text the caller passes rather than
 * a boolean.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchInvestListRequest extends RequestSupport {
    private String searchtype;
    private String searchname;
    private String isindex;
    private int pageno;
    private int pagesize;

    public SearchInvestListRequest() {
        setMessageId("searchInvestList");
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }

    public void setSearchname(String searchname) {
        this.searchname = searchname;
    }

    public void setIsindex(String isindex) {
        this.isindex = isindex;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
