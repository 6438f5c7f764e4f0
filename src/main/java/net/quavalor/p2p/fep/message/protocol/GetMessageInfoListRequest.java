/*
 * Paged request tagged "getMessageInfoList"; pageno and pagesize are ints that hold 0 if the
 * caller never sets them.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetMessageInfoListRequest extends RequestSupport {
    private int pageno;
    private int pagesize;

    public GetMessageInfoListRequest() {
        setMessageId("getMessageInfoList");
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
