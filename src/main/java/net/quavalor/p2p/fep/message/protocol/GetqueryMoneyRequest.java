/*
 * Request with no fields of its own; construction tags it "start-queryMoney".
 */
package net.quavalor.p2p.fep.message.protocol;

public class GetqueryMoneyRequest extends RequestSupport {
	
	public GetqueryMoneyRequest() {
		setMessageId("start-queryMoney");
	}
	
}
