/*
 * Paged request tagged "searchDebtList" carrying searchname and searchtype strings and the int
 * paging fields pageno and pagesize; unset strings stay null and unset ints 0.
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchDebtListRequest extends RequestSupport {
    private String searchname;
    private String searchtype;
    private int pageno;
    private int pagesize;

    public SearchDebtListRequest() {
        setMessageId("searchDebtList");
    }

    public void setSearchname(String searchname) {
        this.searchname = searchname;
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
