/*
 * Paged request tagged "getScoreList" with no filter; pageno and pagesize hold 0 until set.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetScoreListRequest extends RequestSupport {
    private int pageno;
    private int pagesize;

    public GetScoreListRequest() {
        setMessageId("getScoreList");
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
