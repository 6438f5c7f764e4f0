/*
 * Reply to getBalamount carrying one value as an unparsed String, which stays null until its
 * setter fills it.
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetBalamountResponse extends ResponseSupport {
    /**
     * 账户余额
     */
    private String balamount;
    
    public GetBalamountResponse() {
        setMessageId("getBalamount");
    }

    public String getBalamount() {
        return balamount;
    }

    public void setBalamount(String balamount) {
        this.balamount = balamount;
    }
    
	
}
