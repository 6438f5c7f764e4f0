/*
 * Response to "getUnReadMessageCount" carrying a single count.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetUnReadMessageCountResponse extends ResponseSupport {
    /**
     * Boxed Integer, so it is null until setCount runs, and unboxing it before then throws.
     */
    private Integer count;

    public GetUnReadMessageCountResponse(){
        setMessageId("getUnReadMessageCount");
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
