/*
 * Request with no fields of its own; construction only sets the message id "searchSys".
 */
package net.quavalor.p2p.fep.message.protocol;

public class SearchSysRequest extends RequestSupport{

    public SearchSysRequest() {
        super();
        setMessageId("searchSys");
    }
}
