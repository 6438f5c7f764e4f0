/*
 * Paged request tagged "getRedMoneyList" that also carries redtype; redtype stays null and the int
 * paging fields stay 0 if the caller does not set them.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetRedMoneyListRequest extends RequestSupport {
    private String redtype;
    private int pageno;
    private int pagesize;

    public GetRedMoneyListRequest() {
        setMessageId("getRedMoneyList");
    }

    public void setRedtype(String redtype) {
        this.redtype = redtype;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
